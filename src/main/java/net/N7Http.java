/*
 * Makes a fire-and-forget HTTP GET. JThread_get starts a thread that builds the query string,
 * reads the whole response, and passes either the body or an "error:" string to the callback. The
 * callback therefore runs on that worker thread, not the main thread.
 */
package net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class N7Http {

    /**
     * Receives either the response body or text starting with "error:". Callers can tell the two
     * apart only by that prefix.
     */
    public interface GetCallBack {
        void callback(String ret);
    }

    /**
     * Sends a GET of url?params (URL-encoded) on a new thread and hands the body to cb, which may
     * be null. A failed request hands on its error text instead.
     */
    public static void JThread_get(final String url, final Map<String, String> params, final GetCallBack cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ret;
                try {
                    ret = get(url, params);
                } catch (Exception e) {
                    SDKWrapper.n7jlog("N7Http:error:" + url + ":" + e);
                    // getMessage may be null, which gives "error:null".
                    ret = "error:" + e.getMessage();
                }
                if (cb != null) {
                    cb.callback(ret);
                }
            }
        }).start();
    }

    private static String get(String url, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        // The first pair opens with "?" and later ones with "&", so url must not already carry a
        // query. For example, {a=1, b="x y"} gives ?a=1&b=x+y.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
        // The limits are 10 s to connect and 10 s between reads, so a slow but steady body can
        // take longer overall.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // try-with-resources closes the stream, and the finally block disconnects even when
        // reading throws.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
