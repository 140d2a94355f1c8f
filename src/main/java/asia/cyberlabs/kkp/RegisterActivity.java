/*
 * Collects name, email, username and password from the registration form and posts them with the
 * API key to member.php register. The button starts a JSONParse task whose onPreExecute reads the
 * four fields on the UI thread, and doInBackground sends the request through JSONParser.
 * onPostExecute inspects the first object of the reply. Success opens LoginActivity and closes
 * this screen, while any other status shows a generic toast and logs the server's pesan.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class RegisterActivity extends RootActivity {

    private tb_LoginModel model;
    private static String apikey = App.api;
    private static String server = App.server;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        model = new tb_LoginModel();
        model.initLogin(this);

        Button reg_daftar = (Button) findViewById(R.id.reg_daftar);
        reg_daftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh task is created per tap, because an AsyncTask instance can be executed
                // only once.
                new JSONParse().execute();
            }
        });

    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        /**
         * These fields hold copies of the form text taken before the request, so the background
         * thread never reads the views.
         */
        private String nama,email,username,password;
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(RegisterActivity.this);

            // The local EditText variables shadow the task's String fields of the same names,
            // which is why this.nama and the others are needed to store the text.
            EditText nama = (EditText) findViewById(R.id.reg_nama);
            this.nama = nama.getText().toString();
            EditText email = (EditText) findViewById(R.id.reg_email);
            this.email = email.getText().toString();

            EditText username = (EditText) findViewById(R.id.reg_username);
            this.username = username.getText().toString();
            EditText password = (EditText) findViewById(R.id.reg_password);
            this.password = password.getText().toString();

            pDialog.setMessage("Menyimpan ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",apikey));
            params.add(new BasicNameValuePair("nama",nama));
            params.add(new BasicNameValuePair("email",email));
            params.add(new BasicNameValuePair("username",username));
            params.add(new BasicNameValuePair("password",password));

            // The endpoint is built per request from App.server, and the five parameters above are
            // sent as a POST body.
            String url = server+"member.php?c=register";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();

            try {
                JSONObject c= json.getJSONObject(0);
                if (c.getString("status").equals("berhasil")) {

                    // LoginActivity is started before finish(). The toast uses the application
                    // context, so it can still appear after this activity closes.
                    Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                    Toast.makeText(getApplicationContext(), "Registrasi Berhasil Disimpan. Mohon tunggu konfirmasi dari Administrator", Toast.LENGTH_SHORT).show();
                }else{
                    // The user sees only a generic failure message; the server's pesan goes to
                    // logcat under the tag Error.
                    Toast.makeText(getApplicationContext(), "GAGAL! Terjadi kesalahan", Toast.LENGTH_SHORT).show();
                    Log.e("Error","JSON Error : "+c.getString("pesan"));
                }
            } catch (JSONException e) {
                // Parse failures are only printed. The dialog has already been dismissed, so the
                // form stays open with its input intact.
                e.printStackTrace();
            }
        }
    }
}
