/*
 * Sets up the numbered services and provides an asset-copy helper. registerAll adds seven separate
 * handler objects to ServiceRegistry and one ProcessHandler under three ids. It also adds a
 * monitor chosen by FeatureGate, which is both installed through MonitorBase.install and
 * registered under two ids. copyAssets copies an asset path, file or directory tree, to a file
 * system path by calling itself for each directory entry.
 */
package app.device.probe;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SdkBootstrap {

    public static void registerAll() {
        ServiceRegistry.register(65537, new ServiceHandlerA());
        ServiceRegistry.register(65538, new ServiceHandlerB());
        ServiceRegistry.register(65539, new ServiceHandlerC());
        ServiceRegistry.register(65540, new ServiceHandlerD());
        ServiceRegistry.register(65541, new ServiceHandlerE());
        ServiceRegistry.register(65542, new ServiceHandlerF());
        ServiceRegistry.register(65543, new ServiceHandlerG());

        // One instance serves all three ids, so any state it keeps is shared across them.
        ProcessHandler proc = new ProcessHandler();
        ServiceRegistry.register(196609, proc);
        ServiceRegistry.register(196610, proc);
        ServiceRegistry.register(196611, proc);

        // When the gate is off, NoopMonitor goes through the same install and register steps.
        MonitorBase monitor = FeatureGate.isEnabled() ? new MonitorAdapter() : new NoopMonitor();
        MonitorBase.install(monitor);
        ServiceRegistry.register(131073, monitor);
        ServiceRegistry.register(131074, monitor);
    }

    static boolean copyAssets(Context context, String fromFullName, String toFullName) {
        try {
            String[] fileList = context.getAssets().list(fromFullName);
            // An empty listing is taken as a single file; if the path does not exist, open throws
            // and the result is false.
            if (fileList.length <= 0) {
                // no entries: the path is a single file, and its bytes are copied
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = context.getAssets().open(fromFullName);
                    out = new FileOutputStream(toFullName);
                    // Bytes are copied in 1 KB chunks; for example, a 2500-byte asset is written
                    // as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    return true;
                } finally {
                    // Both streams are closed even when the copy throws part way.
                    IoUtils.close(in);
                    IoUtils.close(out);
                }
            }
            File file = new File(toFullName);
            // The result of mkdirs is not checked; a missing directory shows up later as a failed
            // stream open, which gives false.
            file.mkdirs();
            boolean copied = true;
            for (String fileName : fileList) {
                // The compound &= always runs the recursive call, so later entries are still
                // copied after a failure; for example, results true, false, true give false.
                copied &= copyAssets(context,
                        fromFullName + (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}) + fileName,
                        toFullName + (String) StringDecryptor.decrypt(16777217, 0, 0L, "", new byte[]{}) + fileName);
            }
            return copied;
        } catch (Exception e) {
            // Any exception, including one from listing, gives false, and files copied before it
            // stay in place.
            return false;
        }
    }
}
