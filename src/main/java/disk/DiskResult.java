package disk;

/**
 * The outcome of a cache lookup or edit: a stream, or nothing.
 */
public final class DiskResult {
    private final Object value;

    DiskResult(Object value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public Object get() {
        return value;
    }
}
