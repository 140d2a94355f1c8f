/*
 * Opens a forum category given by the "kode" and "judul" extras and lists its subcategories.
 * Loading runs in two steps. JSONParse_checking first asks the server whether the category points
 * to an external URL; if it does, it closes this screen and opens that URL. Otherwise it starts
 * JSONParse, which fetches the subcategory rows into mItems and attaches a KategoriAdapter. Each
 * subcategory opens ThreadActivity or, when it carries a URL, a viewer for that URL.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import asia.cyberlabs.kkp.adapter.KategoriAdapter;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.KategoriModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoriActivity extends ActionBarActivity {

    private static String server = App.server;
    private static String apikey = App.api;
    private String kode;

    ListView mPostsList;
    private ArrayList<KategoriModel> mItems;
    private KategoriAdapter adapter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kategori_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon opens MenuActivity on top of this screen without finishing this one.
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Open the menu screen
                Intent i = new Intent(KategoriActivity.this, MenuActivity.class);
                startActivity(i);

            }
        });

        mPostsList = (ListView)findViewById(R.id.kategori_list);
        mItems = new ArrayList<>();

        //handle the intent
        final Bundle b = getIntent().getExtras();
        final String judul = b.getString("judul");
        // kode must be set before prepareListData, because both background tasks send it.
        this.kode = b.getString("kode");
        prepareListData();

        TextView txtJudul=(TextView)findViewById(R.id.kategori_judul);
        txtJudul.setText(judul);
    }

    /**
     * Rounds by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // The list is filled only after the URL check finishes, and only if that check finds no
        // URL.
        new JSONParse_checking().execute();
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
        {
            final KategoriModel item = (KategoriModel) mPostsList.getAdapter().getItem(position);
            // An empty url marks an internal subcategory, which opens as a thread list with its
            // name and code. Otherwise the url is handed to any app that can view it.
            if(item.getUrl().isEmpty()){
                Intent i = new Intent(KategoriActivity.this, ThreadActivity.class);
                i.putExtra("judul",item.getNama());
                i.putExtra("kode",item.getKode());
                startActivity(i);
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                startActivity(browserIntent);
            }
        }

    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(KategoriActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Cancelling the dialog hides it but does not stop the request.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",KategoriActivity.apikey));
            params.add(new BasicNameValuePair("kode",KategoriActivity.this.kode));
            String url = server + "forum.php?c=sub";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected  void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            JSONObject c= null;
            try {

                    // Rows are added only when the response is non-empty; with none, no adapter is
                    // set and the list stays blank.
                    if(json.length()>0){
                        for (int j=0;j<json.length();j++){
                            c = json.getJSONObject(j);
                            // Each row needs namafok, kodefok and urlfok. A missing key throws
                            // JSONException, which leaves the loop and skips both setting the
                            // adapter and attaching the click listener.
                            KategoriActivity.this.mItems.add(new KategoriModel(c.getString("namafok"), c.getString("kodefok"),c.getString("urlfok")));
                        }

                        KategoriActivity.this.adapter=new KategoriAdapter(KategoriActivity.this,
                                KategoriActivity.this.mItems);

                        KategoriActivity.this.adapter.notifyDataSetChanged();
                        KategoriActivity.this.mPostsList.setAdapter(KategoriActivity.this.adapter);
                    }

                    KategoriActivity.this.mPostsList.setOnItemClickListener(new mItemClickListener());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs without a progress dialog and decides whether this screen shows a list at all.
     */
    private class JSONParse_checking extends AsyncTask<String, String, JSONArray> {

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",KategoriActivity.apikey));
            params.add(new BasicNameValuePair("kode",KategoriActivity.this.kode));
            String url = server + "forum.php?c=data_checking";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected  void onPostExecute(JSONArray json) {
            JSONObject c= null;
            try {

                // An empty response starts nothing: neither the browser nor JSONParse.
                if(json.length()>0){
                    c=json.getJSONObject(0);
                    // A non-empty urlfos on the first row sends the whole category to that
                    // address. finish only marks this activity to close, so startActivity on the
                    // next line still runs.
                    if(!c.getString("urlfos").isEmpty()){
                        finish();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(c.getString("urlfos")));
                        startActivity(browserIntent);

                    } else {
                        // Only an empty urlfos leads on to the subcategory request.
                        new JSONParse().execute();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
