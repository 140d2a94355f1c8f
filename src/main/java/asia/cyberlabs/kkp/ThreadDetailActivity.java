/*
 * Loads and posts through one AsyncTask class whose TIPE picks the request. "detail" fetches the
 * thread's posts from thread.php?c=detail, and "komentar" posts the typed comment to
 * thread.php?c=komentar. A successful comment clears the input and starts a new detail task, so
 * the list is rebuilt from the server rather than patched locally. The member, thread and
 * notification codes are fixed in onCreate and shared by every task through the activity's fields.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import asia.cyberlabs.kkp.adapter.KomentarAdapter;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.KomentarModel;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a thread (intent extra "kode") with its posts, the opening post first, and lets the member
 * comment on it. The "notif" extra, a notification code, goes with the detail request so the
 * server marks that notification read. Tapping a post opens its author's profile.
 */
public class ThreadDetailActivity extends RootActivity {
    private static String apikey = App.api;
    private static String server = App.server;
    private tb_LoginModel model;
    private String kode, notif, kodemem, isi;
    private Toolbar toolbar;
    private ListView mPostsList;
    private ArrayList<KomentarModel> mItems;
    private KomentarAdapter adapter;
    private EditText txtKomentar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread_detail);

        model = new tb_LoginModel();
        model.initLogin(this);
        if (model.CekLogin()) {
            kodemem = Integer.toString(model.getKode());
        } else {
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        Bundle b = getIntent().getExtras();
        // Both come from the launching intent's extras; notif is sent only with detail requests.
        kode = b.getString("kode");
        notif = b.getString("notif");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mPostsList = (ListView) findViewById(R.id.detail_list);
        txtKomentar = (EditText) findViewById(R.id.detail_komentar);
        Button kirim = (Button) findViewById(R.id.detail_kirim);
        kirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured on the UI thread before the task starts, because doInBackground reads
                // this field.
                isi = txtKomentar.getText().toString();
                new JSONParse("komentar").execute();
            }
        });

        // The first load runs as soon as the views exist; its result fills the list and the title.
        new JSONParse("detail").execute();
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent i = new Intent(ThreadDetailActivity.this, ProfileActivity.class);
            // Looks the row up through the list's current adapter, so it follows the latest
            // reload.
            i.putExtra("kodemem", ((KomentarModel) mPostsList.getAdapter().getItem(position)).getKodemem());
            startActivity(i);
        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;
        private String TIPE;

        /**
         * TIPE is "komentar" or "detail"; any other value takes the detail branch in both steps.
         */
        public JSONParse(String TIPE) {
            this.TIPE = TIPE;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ThreadDetailActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("kode", kode));
            String url;
            if (TIPE == "komentar") {
                params.add(new BasicNameValuePair("kodemem", kodemem));
                params.add(new BasicNameValuePair("isi", isi));
                url = server + "thread.php?c=komentar";
            } else {
                // notif is null when the extra is absent, and JSONParser then sends it as an empty
                // value.
                params.add(new BasicNameValuePair("notif", notif));
                url = server + "thread.php?c=detail";
            }

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            try {
                if (TIPE == "komentar") {
                    // An empty reply from a failed request makes this throw, so neither branch
                    // runs and only the stack trace is printed.
                    JSONObject c = json.getJSONObject(0);
                    if (c.getString("status").equals("berhasil")) {
                        txtKomentar.setText("");
                        // Reloads the thread so the list shows the new comment as the server
                        // returns it.
                        new JSONParse("detail").execute();
                    } else {
                        Toast.makeText(ThreadDetailActivity.this, c.getString("pesan"), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Each detail load builds a new list and adapter that replace the old ones
                    // entirely. An empty reply gives an empty list and leaves the toolbar title
                    // unchanged. A missing field in any object throws before setAdapter, so the
                    // previous list stays.
                    mItems = new ArrayList<KomentarModel>();
                    for (int j = 0; j < json.length(); j++) {
                        JSONObject c = json.getJSONObject(j);
                        if (j == 0) {
                            // Only the first object's title is used, because the opening post
                            // comes first.
                            toolbar.setTitle(c.getString("judulth"));
                        }
                        mItems.add(new KomentarModel(c.getString("namamem"), c.getString("isikom"), c.getString("kodekom"),
                                c.getString("kodemem"), c.getString("avamem"), c.getString("gambarkom"), c.getString("datetimekom")));
                    }
                    adapter = new KomentarAdapter(ThreadDetailActivity.this, mItems);
                    mPostsList.setAdapter(adapter);
                    mPostsList.setOnItemClickListener(new mItemClickListener());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
