/*
 * Immutable value holding four network flags, set once in the constructor. equals and hashCode
 * both use all four flags, so two instances built from the same flags are equal and hash alike.
 */
package app.network;

public final class NetworkState {
    public final boolean getConnected() {
        return connected;
    }
    public final boolean getMetered() {
        return metered;
    }
    public final boolean getNotRoaming() {
        return notRoaming;
    }
    public final boolean getValidated() {
        return validated;
    }

    private final boolean connected;
    private final boolean validated;
    private final boolean metered;
    private final boolean notRoaming;

    public NetworkState(boolean connected, boolean validated, boolean metered, boolean notRoaming) {
        this.connected = connected;
        this.validated = validated;
        this.metered = metered;
        this.notRoaming = notRoaming;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }

        NetworkState networkState = (NetworkState) other;
        // Flags are compared in declaration order, and the first difference returns false.
        if (this.connected != networkState.connected) {
            return false;
        } else if (this.validated != networkState.validated) {
            return false;
        } else if (this.metered != networkState.metered) {
            return false;
        } else if (this.notRoaming != networkState.notRoaming) {
            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        // Each flag becomes 0 or 1 and is folded in with a factor of 31 per step. All true gives
        // ((31+1)*31+1)*31+1 = 30784, and all false gives 0.
        byte b = connected ? (byte) 1 : (byte) 0;

        int and = b * 31;
        byte b2 = validated ? (byte) 1 : (byte) 0;
        and = (and + b2) * 31;
        byte b3 = metered ? (byte) 1 : (byte) 0;
        and = (and + b3) * 31;
        byte b4 = notRoaming ? (byte) 1 : (byte) 0;
        return and + b4;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + connected + ", isValidated=" + validated + ", isMetered=" + metered + ", isNotRoaming=" + notRoaming + ")";
    }
}
