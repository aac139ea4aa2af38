/*
 * Routes numeric commands to handlers. register stores one handler per id, and dispatch looks it
 * up and calls its handle with the same arguments, returning whatever that gives.
 */
package app.device.probe;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a handler for each command id; the native side asks through dispatch.
 */
public final class ServiceRegistry {
    /**
     * Guarded by the class lock. Registering the same id again replaces the earlier handler.
     */
    private static final Map<Integer, ServiceBase> handlers = new HashMap<>();

    public static abstract class ServiceBase {
        public abstract Object handle(int commandId, long arg0, String arg1, Object arg2) throws Throwable;
    }

    public static synchronized void register(int commandId, ServiceBase handler) {
        handlers.put(commandId, handler);
    }

    /**
     * Answers a command id with its handler; null when none is registered.
     */
    public static Object dispatch(int commandId, long arg0, String arg1, Object arg2) throws Throwable {
        ServiceBase handler;
        // Only the lookup is locked. The handler runs outside the lock, so a slow handler does not
        // hold up other registrations or dispatches.
        synchronized (ServiceRegistry.class) {
            handler = handlers.get(commandId);
        }
        // Anything the handler throws passes straight to the caller.
        return handler == null ? null : handler.handle(commandId, arg0, arg1, arg2);
    }
}
