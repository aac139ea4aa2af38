/*
 * Registry handler answering every command with null; construction is limited to this package.
 */
package app.device.probe;

public final class ServiceHandlerC extends ServiceRegistry.ServiceBase {
    ServiceHandlerC() {}

    @Override
    public Object handle(int commandId, long arg0, String arg1, Object arg2) throws Throwable {
        return null;
    }
}
