package helper;

/**
 * The server's clock: this device's clock corrected by the offset seen in the last answer of the
 * app's server (its Date header).
 */
public class ServerTime {

    private static long offset;

    public static long currentTimeMillis() {
        return System.currentTimeMillis() + offset;
    }

    /** Called with the server's time when one of its answers arrives. */
    public static void update(long serverTimeMillis) {
        if (serverTimeMillis > 0) {
            offset = serverTimeMillis - System.currentTimeMillis();
        }
    }
}
