/*
 * Gives the running Application context without being handed one. It calls the framework's
 * current-application method by reflection and is reached through one shared instance.
 */
package app.device.probe;

import android.content.Context;

public final class AppContextProvider {
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider instance() {
        return INSTANCE;
    }

    /**
     * The running Application, found through the framework's current activity thread.
     */
    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure, such as the method being absent on this platform, yields
            // null, so callers must check the result.
            return null;
        }
    }
}
