/*
 * Sends the email typed on this screen, together with the API key, as a POST to the member.php
 * lupapassword endpoint and reports the server's reply. Tapping the send button starts a JSONParse
 * task. Its onPreExecute reads the field and shows a progress dialog on the UI thread, and
 * doInBackground performs the request through JSONParser. Then onPostExecute dismisses the dialog
 * and checks the first reply object's status: success closes the screen, anything else shows the
 * server's pesan text.
 */
package asia.cyberlabs.kkp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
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

public class LupaActivity extends ActionBarActivity implements View.OnClickListener{

    JSONArray arr = null;
    private tb_LoginModel model;
    private EditText txtemail;
    private Button kirim;
    /**
     * apikey and url are static and built once when the class loads, by concatenating App values,
     * so every request goes to the same endpoint.
     */
    private static String apikey = App.api;
    private static String url = App.server+"member.php?c=lupapassword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lupa_activity);

        txtemail = (EditText) findViewById(R.id.lupa_email);
        kirim = (Button) findViewById(R.id.lupa_kirim);

        kirim.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.lupa_kirim){
            // A new task is created per tap, because an AsyncTask instance can be executed only
            // once.
            new JSONParse().execute();
        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private Activity activity;
        private String email;
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity = LupaActivity.this;
            // The email is copied here on the UI thread, so doInBackground works with the plain
            // string and never touches the view.
            email = txtemail.getText().toString();

            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Mengirim ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email",email));
            params.add(new BasicNameValuePair("api",apikey));

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();

            try {
                // Only the first element of the returned array is read. A missing index or key
                // throws JSONException, which is printed, and no toast is shown.
                JSONObject c= json.getJSONObject(0);
                if (c.getString("status").equals("berhasil")) {
                    Toast.makeText(getApplicationContext(), "Info Akun KKP telah dikirim ke Email Anda", Toast.LENGTH_SHORT).show();
                    // On success the activity finishes, returning to whichever screen started it.
                    finish();
                }else{
                    Toast.makeText(getApplicationContext(), c.getString("pesan"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
