/*
 * Signs a member in with username and password, or forwards straight to HomeActivity when
 * tb_LoginModel already reports a stored login. The login button starts JSONParse, which reads
 * both fields on the UI thread and posts them with the API key. It treats any non-empty response
 * as success: the first row's member data is copied into the model, SimpanLogin is called, and
 * HomeActivity opens. The other two links open LupaActivity and RegisterActivity.
 */
package asia.cyberlabs.kkp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class LoginActivity extends ActionBarActivity implements View.OnClickListener{
    private static String apikey= App.api;
    private  static String url=App.server + "member.php?c=login";

    JSONArray arr = null;
    private EditText txtusername, txtpassword;
    private Button login;
    private tb_LoginModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        final Bundle b = getIntent().getExtras();
        // notif stays empty when the activity starts without extras. It is passed on only on the
        // already-logged-in path.
        String notif = "";
        if (b != null) {
            notif = b.getString("notif");
        }

        model=new tb_LoginModel();
        model.initLogin(this);

        // No return follows finish(), so the rest of onCreate still binds views and listeners on
        // this closing activity.
        if(model.CekLogin()==true){
            Intent i = new Intent(LoginActivity.this, HomeActivity.class);
            i.putExtra("notif",notif);
            startActivity(i);
            finish();
        }

        txtusername=(EditText)findViewById(R.id.login_username);
        txtpassword=(EditText)findViewById(R.id.login_password);
        login=(Button)findViewById(R.id.login_login);


        TextView register=(TextView)findViewById(R.id.login_register);
        register.setOnClickListener(this);

        TextView lupa=(TextView)findViewById(R.id.login_lupa);
        lupa.setOnClickListener(this);

        login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.login_login){
            new JSONParse().execute();

        } else if( v.getId() ==R.id.login_lupa){
            Intent i = new Intent(LoginActivity.this, LupaActivity.class);
            startActivity(i);
        }  else if( v.getId() ==R.id.login_register){
            Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(i);
        }
    }
    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private Activity activity;
        private ProgressDialog pDialog;
        private String username, password;


        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
            // Both fields are read here on the UI thread, and doInBackground uses these copies
            // rather than the views.
            this.activity=LoginActivity.this;
            this.username = txtusername.getText().toString();
            this.password = txtpassword.getText().toString();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Loging in ...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog hides it, but the request still completes and its result is
            // still applied.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("username", this.username));
            params.add(new BasicNameValuePair("password", this.password));
            params.add(new BasicNameValuePair("api", apikey));

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected  void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            JSONObject c= null;
            try {
                Integer jumlah=json.length();
                // Logs the row count under the tag "Error" at error level, whatever the result.
                Log.e("Error",jumlah.toString());
                // A non-empty array means the credentials matched, and its first row is taken as
                // the member record. An empty array shows the wrong-credentials toast and leaves
                // the screen open.
                if(jumlah>0){
                    //login
                    c = json.getJSONObject(0);
                    // kodemem is read as an int and the rest as strings. A missing key throws
                    // JSONException before SimpanLogin is reached, so that call and the move to
                    // HomeActivity are skipped.
                    model.setKode(c.getInt("kodemem"));
                    model.setUsername(c.getString("usernamemem"));
                    model.setPassword(c.getString("passwordmem"));
                    model.setEmail(c.getString("emailmem"));
                    model.setNama(c.getString("namamem"));
                    model.setAva(c.getString("avamem"));
                    model.setProfesi(c.getString("profesimem"));
                    model.setAbout(c.getString("aboutmem"));
                    // Called after all the setters so it sees every field copied above.
                    model.SimpanLogin();
                    Intent i = new Intent(activity, HomeActivity.class);
                    startActivity(i);
                    // Closing the login screen means Back from HomeActivity does not return here.
                    finish();
                    Toast.makeText(LoginActivity.this,"Login berhasil..", Toast.LENGTH_LONG).show();
                } else {
                    //notif login salah
                    Toast.makeText(activity,"Username atau Password salah", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
