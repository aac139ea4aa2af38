/*
 * Serializable description of one scheduled notification, with helpers that turn it into
 * Java-serialized bytes or a String. The String form maps each byte to one char through
 * ISO-8859-1, which round-trips every byte value, so from(to(x)) gives back an equal object.
 */
package push.utils;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NotifyObject implements Serializable {

    /**
     * Boxed type, so it is null when never assigned.
     */
    public Integer type;

    public String title;

    public String content;

    public String subText;

    public Class<? extends Activity> activityClass;

    public String param;

    /** 通知的首次执行开始时间，毫秒 */
    public Long firstTime;

    /** 通知的图标 */
    public int icon;

    /**
     * Accepts only strings produced by to(). Other text fails with an IOException from the stream
     * header, or with a ClassCastException if it holds a different serialized class.
     */
    public static NotifyObject from(String string) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
        ObjectInputStream ois = new ObjectInputStream(bais);
        NotifyObject object = (NotifyObject)ois.readObject();

        ois.close();
        bais.close();
        return object;
    }

    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);

        // Closing first flushes ObjectOutputStream's buffered block data. Without it, reading the
        // bytes early could miss the tail of the object.
        oos.close();
        String string = new String(baos.toByteArray(),"ISO-8859-1");
        baos.close();
        return string;

    }

    /**
     * Same serialization as to(), but returns the raw bytes without a String conversion.
     */
    public static byte[] toBytes(NotifyObject object) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(object);

        oos.close();
        byte[] bytes = baos.toByteArray();
        baos.close();
        return bytes;

    }
}
