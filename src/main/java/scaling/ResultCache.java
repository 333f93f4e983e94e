package scaling;

import java.util.HashMap;
import java.util.Map;

/**
 * RotationSolver's results by the four dimensions (position x and y, size x and y) they were
 * computed for; store replaces the entry for those dimensions.
 */
public final class ResultCache {
    private static final Map<String, CachedResult> results = new HashMap<>();

    private ResultCache() {
    }

    public static synchronized CachedResult lookup(int posX, int posY, int sizeX, int sizeY) {
        return results.get(key(posX, posY, sizeX, sizeY));
    }

    public static synchronized void store(double angle, double radius, int posX, int posY, int sizeX, int sizeY) {
        results.put(key(posX, posY, sizeX, sizeY), new CachedResult(angle, radius));
    }

    private static String key(int posX, int posY, int sizeX, int sizeY) {
        return posX + "x" + posY + ":" + sizeX + "x" + sizeY;
    }
}
