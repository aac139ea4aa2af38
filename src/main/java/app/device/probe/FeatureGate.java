/*
 * Tells at run time whether an optional monitor library is linked, by trying to load one of its
 * classes.
 */
package app.device.probe;

public final class FeatureGate {
    /**
     * True when the SDK monitor classes are on the class path.
     */
    public static boolean isEnabled() {
        try {
            Class.forName("com.bytedance.framwork.core.sdkmonitor.SDKMonitor");
            return true;
        } catch (ClassNotFoundException e) {
            // A missing class is the expected case when the library is not bundled, not an error.
            return false;
        }
    }
}
