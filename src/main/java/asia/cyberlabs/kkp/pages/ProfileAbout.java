/*
 * Shows one member's profile fields. The member code comes from the host activity's "kodemem"
 * intent extra. A background POST to member.php?c=data fetches that member, and onPostExecute
 * copies the first returned object's fields into eight EditText views.
 */
package asia.cyberlabs.kkp.pages;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAbout extends Fragment {
    private static String apikey=App.api;
    private static String server= App.server;

    /**
     * One EditText per profile field, filled from the JSON keys namamem, emailmem, profesimem,
     * namakad, tahunkadermem, jkmem, aboutmem and usernamemem.
     */
    private EditText nama,email,profesi,kelkader,tahunkader,jk,about,username;
    private String kodemem;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_about, container, false);
        // Read from the activity's intent rather than from fragment arguments, so every fragment
        // in that activity sees the same member code; MenuMenu's profile tap sets this extra.
        kodemem = getActivity().getIntent().getStringExtra("kodemem");

        nama = (EditText) v.findViewById(R.id.about_nama);
        email = (EditText) v.findViewById(R.id.about_email);
        Linkify.addLinks(email, Linkify.ALL);
        profesi = (EditText) v.findViewById(R.id.about_profesi);
        Linkify.addLinks(profesi, Linkify.ALL);
        kelkader = (EditText) v.findViewById(R.id.about_kelkader);
        tahunkader = (EditText) v.findViewById(R.id.about_tahunkader);
        jk = (EditText) v.findViewById(R.id.about_jk);
        about = (EditText) v.findViewById(R.id.about_about);
        Linkify.addLinks(about, Linkify.ALL);
        username = (EditText) v.findViewById(R.id.about_username);

        // Started after every view is bound, because onPostExecute writes into them.
        new JSONParse().execute();
        return v;
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The member code goes with the API key as POST form fields; if the intent had no
            // "kodemem" extra, kodemem is null here.
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("kodemem", kodemem));

            String url = server+"member.php?c=data";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            pDialog.dismiss();
            try {
                // An empty array leaves every field as inflated; only the first object is read,
                // even if more arrive.
                if (json.length()>0) {
                    JSONObject c = json.getJSONObject(0);
                    nama.setText(c.getString("namamem"));
                    email.setText(c.getString("emailmem"));
                    profesi.setText(c.getString("profesimem"));
                    kelkader.setText(c.getString("namakad"));
                    tahunkader.setText(c.getString("tahunkadermem"));
                    jk.setText(c.getString("jkmem"));
                    about.setText(c.getString("aboutmem"));
                    // A missing key throws JSONException at that field, so fields set before it
                    // keep their new text and the rest stay as inflated.
                    username.setText(c.getString("usernamemem"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
