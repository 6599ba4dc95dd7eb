/*
 * Sends form POSTs for the screens. sendReport starts a new thread for each call, builds the
 * url-encoded body with form and sends it with post. It then posts either the answer or the
 * failure's message to the main thread's handler, so exactly one ResponseListener method runs, on
 * the main thread, for each request. A status outside 2xx counts as a failure.
 */
package talneza.esignsm.ining.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts a form to the backend off the main thread and hands the answer back on the main thread.
 */
public class ReportSender {
    /**
     * Bound to the main looper, so callbacks land on the UI thread no matter which thread created
     * the sender.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ReportSender(Context context) {
    }

    public static String getOwnerTagTwo() {
        return "sender";
    }

    /**
     * Sends keys.get(i) = values.get(i) for each position as a form body. clientInfo and ssn go
     * with the request as headers.
     */
    public void sendReport(final String url, final List<String> keys, final List<String> values, final String clientInfo,
                           final String ssn, final ResponseListener listener) {
        // Each request gets its own thread and nothing queues them, so two calls can finish in
        // either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = post(url, form(keys, values), clientInfo, ssn);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception reaches onError, including a timeout, a refused connection or
                    // a non-2xx status. String.valueOf turns a null message into "null".
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Pairs keys and values by index; fewer values than keys throws IndexOutOfBoundsException. For
     * example, keys [name, phone] with values ["a b", null] give "name=a+b&phone=".
     */
    static String form(List<String> keys, List<String> values) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
                    .append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), "UTF-8"));
        }
        return form.toString();
    }

    private static String post(String url, String form, String clientInfo, String ssn) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Allows 15 seconds to connect and 15 seconds to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // String.valueOf sends a null header value as the text "null".
            connection.setRequestProperty("Client-Info", String.valueOf(clientInfo));
            connection.setRequestProperty("Ssn", String.valueOf(ssn));
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // Uses integer division, so only 200 to 299 give 2. Any other status becomes an
            // exception before the body is read.
            if (code / 100 != 2) {
                throw new Exception("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Collects the whole body in 4 KB chunks and decodes it as UTF-8 in one step, so a
            // multibyte character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs after both success and failure.
            connection.disconnect();
        }
    }
}
