/*
 * Reads the title and body from the form when the save button starts a task. It posts them with
 * the member code and sub-forum code to thread.php?c=tambah and acts on the first object of the
 * reply. A status of "berhasil" shows a confirmation and closes the screen. Any other status shows
 * the server's "pesan" and leaves the form filled so it can be sent again. The member and
 * sub-forum codes are set once in onCreate and read by every task.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

/**
 * Posts a new thread to the sub-forum of the "kode" extra (named by "judul") with the logged-in
 * member's code; on success it finishes back to the thread list.
 */
public class ThreadTambahActivity extends RootActivity {
    private static String apikey = App.api;
    private static String server = App.server;
    private tb_LoginModel model;
    /**
     * kode is the sub-forum code from the intent, and kodemem is the member code as decimal text.
     */
    private String kode, kodemem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread_tambah);

        model = new tb_LoginModel();
        model.initLogin(this);
        if (model.CekLogin()) {
            kodemem = Integer.toString(model.getKode());
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
        }

        Bundle b = getIntent().getExtras();
        kode = b.getString("kode");
        TextView forum = (TextView) findViewById(R.id.tambah_forum);
        // Shows the sub-forum name passed as "judul", so the member sees where the thread will go.
        forum.setText(b.getString("judul"));

        Button simpan = (Button) findViewById(R.id.tambah_simpan);
        simpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap needs a new task instance, so two taps post the thread twice.
                new JSONParse().execute();
            }
        });
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;
        private String judul, isi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Looked up and read on the UI thread before the background step, which uses only
            // these copies.
            judul = ((EditText) findViewById(R.id.tambah_judul)).getText().toString();
            isi = ((EditText) findViewById(R.id.tambah_isi)).getText().toString();
            pDialog = new ProgressDialog(ThreadTambahActivity.this);
            pDialog.setMessage("Menyimpan ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("kodemem", kodemem));
            params.add(new BasicNameValuePair("kode", kode));
            params.add(new BasicNameValuePair("judul", judul));
            params.add(new BasicNameValuePair("isi", isi));

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(server + "thread.php?c=tambah", "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            try {
                // A failed request yields an empty array, so this throws JSONException, which is
                // only printed; no toast is shown and the form stays open.
                JSONObject c = json.getJSONObject(0);
                if (c.getString("status").equals("berhasil")) {
                    Toast.makeText(getApplicationContext(), "Thread berhasil disimpan", Toast.LENGTH_SHORT).show();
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
