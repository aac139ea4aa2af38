/*
 * Registry handler that returns null for any id and arguments; only this package creates it.
 */
package app.device.probe;

public final class ServiceHandlerE extends ServiceRegistry.ServiceBase {
    ServiceHandlerE() {}

    @Override
    public Object handle(int commandId, long arg0, String arg1, Object arg2) throws Throwable {
        return null;
    }
}
