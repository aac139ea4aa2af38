/*
 * handle ignores its arguments, loads a class by an encoded name, creates it with its no-arg
 * constructor and calls a declared no-arg method. It returns a fixed encoded string only when that
 * method returns true; otherwise, or on any Throwable, it returns null.
 */
package app.device.probe;

import java.lang.reflect.Method;

public final class ServiceHandlerG extends ServiceRegistry.ServiceBase {
    ServiceHandlerG() {}

    @Override
    public Object handle(int commandId, long arg0, String arg1, Object arg2) throws Throwable {
        try {
            Class<?> cls = Class.forName((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            Method m = cls.getDeclaredMethod((String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}));
            m.setAccessible(true);
            Object obj = cls.newInstance();

            boolean isMux = false;
            if (obj != null)
                isMux = ((Boolean) m.invoke(obj)).booleanValue();
            if (isMux){
               return (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{});
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }
}
