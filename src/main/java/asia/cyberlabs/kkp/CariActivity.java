/*
 * Shows search results for the term in the "cari" extra as a thread list that loads more pages as
 * the user scrolls. Each JSONParse task posts the term, the API key and an offset equal to the
 * number of rows already held. It then appends the returned rows to mItems and rebuilds the
 * adapter. The scroll listener schedules the next task when the last row is on screen, and the
 * loadmore flag keeps a second request from being scheduled while one is pending.
 */
package asia.cyberlabs.kkp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import asia.cyberlabs.kkp.adapter.ThreadAdapter;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.ThreadModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CariActivity extends RootActivity {
    private static String server = App.server;
    private static String apikey = App.api;

    private ArrayList<ThreadModel> mItems;
    private ListView mPostsList;
    private ThreadAdapter adapter;
    private String cari;
    /**
     * Gate for paging. It is cleared when a request is scheduled, set again after a non-empty
     * page, and left false after an empty page so scrolling stops asking for more.
     */
    private boolean loadmore = true;
    View footer;

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.thread_activity);

        final Bundle b = getIntent().getExtras();
        cari = b.getString("cari");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ImageButton add=(ImageButton)findViewById(R.id.posts_tambah);
        add.setVisibility(View.GONE);

        mPostsList = (ListView)findViewById(R.id.posts_list);
        mItems = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) CariActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The progress row is a non-selectable footer shown while the first page loads.
        footer = inflater.inflate(R.layout.progress, null, false);
        mPostsList.addFooterView(footer, null, false);

        // First page: offset "0" and scroll position 0.
        new JSONParse("0",0).execute();
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
        {
            Intent i = new Intent(CariActivity.this, ThreadDetailActivity.class);
            ThreadModel item=(ThreadModel)mPostsList.getAdapter().getItem(position);
            i.putExtra("kode",item.getKode());
            startActivity(i);
        }
    }

    private class mItemScrollListener implements AbsListView.OnScrollListener
    {
        private int awal;
        private int total;
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
        }

        @Override
        public void onScroll(AbsListView absListView, int first, int visible, int total2) {

            // total counts the rows up to the last visible one, and awal is the index that keeps
            // the final screenful in view. Example: first=10, visible=5, total2=15 gives total=15
            // and awal=10.
            this.total=first+visible;
            this.awal=total2-visible;

            if (loadmore == true){
                // The last row is on screen (the footer counts as a row), so the next page is due.
                if ( this.total==total2 )
                {
                    // Cleared before the delay so scroll events during the wait do not schedule
                    // duplicate requests.
                    loadmore=false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The offset is read when the delay ends, so it equals the rows held
                            // at that moment, e.g. "20" if 20 rows are loaded.
                            new JSONParse(Integer.toString(mItems.size()),awal).execute();
                        }
                    }, 5000);
                }
            }

        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private int awal;
        private String offset;

        public JSONParse(String offset, int awal) {
            this.offset=offset;
            this.awal=awal;
        }

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", CariActivity.apikey));
            params.add(new BasicNameValuePair("offset",offset));
            params.add(new BasicNameValuePair("cari",CariActivity.this.cari));
            String url = CariActivity.server + "thread.php?c=cari";
            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected  void onPostExecute(JSONArray json) {
            // Removed first so no progress row remains when the page comes back empty.
            mPostsList.removeFooterView(footer);
            JSONObject c= null;
            try {
                if(json.length()>0){
                    for (int j=0;j<json.length();j++){
                        c = json.getJSONObject(j);
                        CariActivity.this.mItems.add(new ThreadModel(c.getString("judulth"), c.getString("namamem"),c.getString("kodeth"),c.getString("avamem"),c.getString("datetimeth")));
                    }

                    // A new adapter over the same growing list replaces the old one each time,
                    // which resets the scroll position; setSelection below restores it.
                    CariActivity.this.adapter=new ThreadAdapter(CariActivity.this,
                            CariActivity.this.mItems);

                    LayoutInflater inflater = (LayoutInflater) CariActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    // A fresh footer is added before setAdapter so the progress row sits under the
                    // new adapter's rows.
                    footer = inflater.inflate(R.layout.progress, null, false);
                    mPostsList.addFooterView(footer, null, false);

                    CariActivity.this.adapter.notifyDataSetChanged();
                    CariActivity.this.mPostsList.setAdapter(CariActivity.this.adapter);

                    CariActivity.this.loadmore=true;
                } else {
                    // An empty page ends paging: the footer stays removed and no later scroll
                    // schedules a request.
                    CariActivity.this.loadmore=false;
                }

                // Returns to the row the user had reached before the reload, or 0 on the first
                // page.
                mPostsList.setSelection(awal);
                // Listeners are attached only after a response, so scrolling cannot trigger paging
                // before the first page has loaded.
                CariActivity.this.mPostsList.setOnItemClickListener(new mItemClickListener());
                CariActivity.this.mPostsList.setOnScrollListener(new mItemScrollListener());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
