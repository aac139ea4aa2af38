package app.device.probe;

import android.content.Context;

import java.io.Closeable;
import java.io.File;

public final class SdkBootstrap {

    public static void registerAll() {
        ServiceRegistry.register(65537, new ServiceHandlerA());
        ServiceRegistry.register(65538, new ServiceHandlerB());
        ServiceRegistry.register(65539, new ServiceHandlerC());
        ServiceRegistry.register(65540, new ServiceHandlerD());
        ServiceRegistry.register(65541, new ServiceHandlerE());
        ServiceRegistry.register(65542, new ServiceHandlerF());
        ServiceRegistry.register(65543, new ServiceHandlerG());

        ProcessHandler proc = new ProcessHandler();
        ServiceRegistry.register(196609, proc);
        ServiceRegistry.register(196610, proc);
        ServiceRegistry.register(196611, proc);

        MonitorBase monitor = FeatureGate.isEnabled() ? new MonitorAdapter() : new NoopMonitor();
        MonitorBase.install(monitor);
        ServiceRegistry.register(131073, monitor);
        ServiceRegistry.register(131074, monitor);
        String installedMsg = (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{});
        monitor.getClass().toString();
    }

    static boolean copyAssets(Context context, String fromFullName, String toFullName) {
        try {
            String[] fileList = context.getAssets().list(fromFullName);
            if (fileList.length <= 0) {
                // no entries: the null throw ends in the catch below and reports failure
                try {
                    throw null;
                } finally {
                    IoUtils.close((Closeable) null);
                    IoUtils.close((Closeable) null);
                }
            }
            File file = new File(toFullName);
            file.mkdirs();
            for (String fileName : fileList) {
                copyAssets(context,
                        fromFullName + (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}) + fileName,
                        toFullName + (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}) + fileName);
            }
            return true;
        } catch (Exception e) {
            String msg = (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{});
            return false;
        }
    }
}
