/*
 * Mutable holder of a name and a byte array, both null until set, carried to hub listeners.
 */
package app.browser;

public final class PageSnapshot {
    String name = null;
    byte[] bytes = null;

    public final byte[] getBytes() {
        return this.bytes;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
