/*
 * Builds a form-encoded body from the name/value pairs and sends it with the given method over
 * HttpURLConnection. It reads the whole reply into memory and parses it as a top-level JSON array.
 * Every exception ends in the catch and an empty array, including an error status, an unreachable
 * host, or a reply that is a JSON object rather than an array.
 */
package asia.cyberlabs.kkp.json;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;

/**
 * Sends the params form-encoded to the server and returns its reply as a JSONArray. On a network
 * or parse failure it logs and returns an empty array, so the callers' own empty-result and
 * JSONException paths apply.
 */
public class JSONParser {

    public JSONArray makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair p : params) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // A null value is sent as an empty one, so a missing notif becomes "notif=". Names
                // and values are each URL-encoded, so the pairs api=k and nama="A B" give
                // "api=k&nama=A+B".
                String value = p.getValue() == null ? "" : p.getValue();
                body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            byte[] data = body.toString().getBytes("UTF-8");

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();

            // getInputStream throws for an HTTP error status, so an error reply's body is never
            // parsed.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            return new JSONArray(reply.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "Request to " + url + " failed", e);
            return new JSONArray();
        }
    }
}
