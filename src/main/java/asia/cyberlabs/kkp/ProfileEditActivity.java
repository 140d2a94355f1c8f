/*
 * Runs a one-shot AsyncTask for each tap of the save button. The four fields are read on the UI
 * thread in onPreExecute and posted with the member's code to member.php?c=edit in the background.
 * The first object of the reply decides the outcome. Only when its status is "berhasil" are the
 * new values written into tb_LoginModel and saved through UpdateLogin before the screen closes.
 * Otherwise the server's "pesan" text is toasted and the form stays open.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the logged-in member's name, email, profession and about text. The form is prefilled from
 * the stored login; on success the stored login is updated too.
 */
public class ProfileEditActivity extends RootActivity {
    private static String apikey = App.api;
    private static String server = App.server;
    /**
     * Loaded from the stored login in onCreate; doInBackground reads its code, and onPostExecute
     * writes the saved fields back into it.
     */
    private tb_LoginModel model;
    private EditText nama, email, profesi, about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_edit);

        model = new tb_LoginModel();
        model.initLogin(this);
        model.CekLogin();

        nama = (EditText) findViewById(R.id.edit_nama);
        email = (EditText) findViewById(R.id.edit_email);
        profesi = (EditText) findViewById(R.id.edit_profesi);
        about = (EditText) findViewById(R.id.edit_about);
        nama.setText(model.getNama());
        email.setText(model.getEmail());
        profesi.setText(model.getProfesi());
        about.setText(model.getAbout());

        Button simpan = (Button) findViewById(R.id.edit_simpan);
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task for each click, since an AsyncTask instance can run only once;
                // tapping twice sends two requests.
                new JSONParse().execute();
            }
        });
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;
        private String Nama, Email, Profesi, About;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read here, on the UI thread, because doInBackground must not touch the EditText
            // views; these copies are what get sent and, on success, stored.
            Nama = nama.getText().toString();
            Email = email.getText().toString();
            Profesi = profesi.getText().toString();
            About = about.getText().toString();
            pDialog = new ProgressDialog(ProfileEditActivity.this);
            pDialog.setMessage("Menyimpan ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            // getKode is an int, sent as its decimal text, so 17 becomes "17".
            params.add(new BasicNameValuePair("kodemem", Integer.toString(model.getKode())));
            params.add(new BasicNameValuePair("nama", Nama));
            params.add(new BasicNameValuePair("email", Email));
            params.add(new BasicNameValuePair("profesi", Profesi));
            params.add(new BasicNameValuePair("about", About));

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(server + "member.php?c=edit", "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            try {
                // If the request failed, JSONParser returns an empty array and this throws
                // JSONException, which is only printed: the dialog is already gone, no toast
                // appears and the screen stays open.
                JSONObject c = json.getJSONObject(0);
                if (c.getString("status").equals("berhasil")) {
                    model.setNama(Nama);
                    model.setEmail(Email);
                    model.setProfesi(Profesi);
                    model.setAbout(About);
                    // The setters come first so the model carries the new values when UpdateLogin
                    // is called with the same member code.
                    model.UpdateLogin(model.getKode());
                    Toast.makeText(getApplicationContext(), "Profil berhasil disimpan", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), c.getString("pesan"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
