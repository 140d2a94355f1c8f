/*
 * Fetches a notice for one member from the server and shows it in a given TextView. The
 * constructor stores its inputs and at once starts an AsyncTask, so it has to be called on the UI
 * thread. The task shows a progress dialog, then posts the api key and member code to url through
 * JSONParser off the main thread. Afterwards it dismisses the dialog and reads the first object of
 * the returned array. A status of berhasil with a non-empty pesan shows that text; any other
 * status logs the pesan instead.
 */
package asia.cyberlabs.kkp.json;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import asia.cyberlabs.kkp.config.App;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifikasi {
    private Activity activity;
    private String apikey = App.api;
    private String url;
    private String kodemem;
    private TextView notif;

    public Notifikasi(Activity activity, String url, String kodemem, TextView notif) {
        this.activity = activity;
        this.url = url;
        this.kodemem = kodemem;
        this.notif = notif;
        // The constructor returns before the request finishes; the notice appears later, from
        // onPostExecute.
        new JSONParse().execute();
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Being cancelable, the dialog can be closed with back, which closes only the dialog
            // while the request keeps running.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("kodemem", kodemem));
            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            try {
                JSONObject c = json.getJSONObject(0);
                if (c.getString("status").equals("berhasil")) {
                    // An empty pesan leaves the TextView as it was, keeping its earlier visibility
                    // and text.
                    if (!c.getString("pesan").equals("")){
                        notif.setVisibility(View.VISIBLE);
                        notif.setText(c.getString("pesan"));
                    }
                }else{
                    Log.e("Error", "Error : " + c.getString("pesan"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
