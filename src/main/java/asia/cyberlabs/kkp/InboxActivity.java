/*
 * Displays one private message, chosen by the "kodepes" extra, and lets a logged-in member reply
 * to its sender; a logged-out user is sent to LoginActivity instead. JSONParse runs in one of two
 * modes. "detail" fetches the message, fills the read-only text and stores the sender's code in
 * tujuan. Any other mode posts the member code, tujuan and the typed text as a reply, so a reply
 * relies on the detail response having arrived first, since tujuan is set only there.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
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

public class InboxActivity extends RootActivity implements View.OnClickListener {
    private static String server = App.server;
    private static String apikey = App.api;
    private tb_LoginModel model;
    /**
     * kodemem is the logged-in member, kodepes the message shown, and tujuan the reply recipient
     * filled from the detail response.
     */
    private String kodemem, kodepes, tujuan;
    private EditText masuk, member;
    private String pesan;

    private Button kirim;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inbox_detail);

        model = new tb_LoginModel();
        model.initLogin(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Login is checked before the extras are read. Without a login the screen opens
        // LoginActivity, and return stops the rest of onCreate, so no request is sent.
        if(model.CekLogin()==true){
            kodemem=Integer.toString(model.getKode());
        } else {
            Intent i = new Intent(InboxActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        //handle the intent
        final Bundle b = getIntent().getExtras();
        kodepes = b.getString("kodepes");

        kirim=(Button)findViewById(R.id.pm_kirim);
        kirim.setOnClickListener(this);

        new JSONParse("detail").execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            // action_share is consumed here with no further action, so the base class does not
            // handle it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.pm_kirim){
            EditText pesan2 = (EditText) findViewById(R.id.pm_pesan);
            // The text is copied into a field on the UI thread so the background request reads a
            // plain string, not the view.
            this.pesan=pesan2.getText().toString();
            new JSONParse("kirim").execute();
        }
    }
    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;
        /**
         * TIPE selects the endpoint, the parameters sent and how the response is handled.
         */
        private String TIPE;

        public JSONParse(String TIPE){
            this.TIPE=TIPE;

        }

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(InboxActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog only hides it; the request keeps running and onPostExecute
            // still dismisses it.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", InboxActivity.apikey));

            String url;

            if(TIPE=="detail"){
                params.add(new BasicNameValuePair("kodepes", InboxActivity.this.kodepes));
                url = InboxActivity.server + "pm.php?c=detail";
            } else{
                // Reply mode: the sender is kodemem, the recipient is tujuan from the detail
                // response, and the body is pesan.
                params.add(new BasicNameValuePair("kodemem", InboxActivity.this.kodemem));
                params.add(new BasicNameValuePair("to", InboxActivity.this.tujuan));
                params.add(new BasicNameValuePair("pesan", InboxActivity.this.pesan));
                url = InboxActivity.server + "pm.php?c=kirim";
            }

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected  void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            JSONObject c= null;

            if(TIPE=="detail"){
                try {
                    c = json.getJSONObject(0);
                    // The sender code from the message becomes the reply's recipient.
                    InboxActivity.this.tujuan=c.getString("kodemempes");
                    InboxActivity.this.masuk=(EditText)findViewById(R.id.pm_masuk);
                    InboxActivity.this.masuk.setText(c.getString("isipes"));

                    // A kodebppes of "0" shows the sender's name. Any other value hides the
                    // recipient, message box, send button and both labels, so no reply can be
                    // written.
                    if(c.getString("kodebppes").equals("0")){
                        InboxActivity.this.member=(EditText)findViewById(R.id.pm_to);
                        InboxActivity.this.member.setText(c.getString("namamem"));
                    } else{
                        InboxActivity.this.member=(EditText)findViewById(R.id.pm_to);
                        InboxActivity.this.member.setVisibility(View.GONE);

                        EditText pesan2 = (EditText) findViewById(R.id.pm_pesan);
                        pesan2.setVisibility(View.GONE);

                        Button kirim = (Button) findViewById(R.id.pm_kirim);
                        kirim.setVisibility(View.GONE);

                        TextView lbl = (TextView) findViewById(R.id.pm_lbl_to);
                        lbl.setVisibility(View.GONE);

                        TextView lbl2 = (TextView) findViewById(R.id.pm_lbl_pesan);
                        lbl2.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else{
                try {
                    c = json.getJSONObject(0);
                    // Only a status of "berhasil" counts as sent and closes the screen. Any other
                    // status shows a failure toast and keeps the typed text for another try.
                    if( c.getString("status").equals("berhasil")){
                        Toast.makeText(InboxActivity.this,"Berhasil dikirim", Toast.LENGTH_SHORT).show();
                        InboxActivity.super.finish();
                    } else {
                        Toast.makeText(InboxActivity.this,"Gagal dikirim", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
