package scaling;

import java.util.HashMap;
import java.util.Map;

/**
 * RotationSolver's results, one per set of view and frame sizes (truncated to ints), shared by
 * every solver in the process.
 */
public final class ResultCache {
    private static final Map<String, CachedResult> RESULTS = new HashMap<>();

    private ResultCache() {
    }

    public static synchronized CachedResult lookup(int posX, int posY, int sizeX, int sizeY) {
        return RESULTS.get(key(posX, posY, sizeX, sizeY));
    }

    public static synchronized void store(double angle, double radius, int posX, int posY, int sizeX, int sizeY) {
        RESULTS.put(key(posX, posY, sizeX, sizeY), new CachedResult(angle, radius));
    }

    private static String key(int posX, int posY, int sizeX, int sizeY) {
        return posX + "x" + posY + "/" + sizeX + "x" + sizeY;
    }
}
