/*
 * Shows a paged list of threads for the category code passed in the intent, loading more pages as
 * the user scrolls to the end. Each JSONParse task posts kode and an offset to thread.php daftar
 * and appends the returned rows as ThreadModel objects to the shared mItems list. It then rebuilds
 * the adapter and reinstalls the click and scroll listeners. The loadmore flag links task and
 * scroll listener: the listener clears it when it schedules the next page, and the task sets it
 * again only when that page returned rows. An empty page therefore stops further loading, and the
 * progress footer is removed when results arrive and re-added only after non-empty pages.
 */
package asia.cyberlabs.kkp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

public class ThreadActivity extends RootActivity {
    private Toolbar toolbar;
    /**
     * kode is sent with every list request, and both kode and judul are forwarded to
     * ThreadTambahActivity; judul also becomes the toolbar title.
     */
    private String kode ,judul;
    View footer;
    private static String apikey = App.api;
    private static String server = App.server;
    private ListView mPostsList;
    private ArrayList<ThreadModel> mItems;
    private ThreadAdapter adapter;
    /**
     * Starts true so that the first time the list end comes into view, a page request can be
     * scheduled.
     */
    private boolean loadmore = true;
    ImageButton FAB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thread_activity);

        Bundle b = getIntent().getExtras();
        judul = b.getString("judul");
        kode = b.getString("kode");

        // Put Toolbar into the action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(judul);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThreadActivity.this, MenuActivity.class);
                startActivity(i);
            }
        });

        FAB = (ImageButton) findViewById(R.id.posts_tambah);
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThreadActivity.this, ThreadTambahActivity.class);
                i.putExtra("kode",kode);
                i.putExtra("judul",judul);
                startActivity(i);
            }
        });

        //--------------------------------------
        //LIST
        //--------------------------------------
        mPostsList = (ListView) findViewById(R.id.posts_list);
        mItems = new ArrayList<ThreadModel>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater.inflate(R.layout.progress, null, false);
        // The progress footer sits at the end of the list until the first page arrives.
        mPostsList.addFooterView(footer, null, false);

        // The first page uses offset "0" and restores the selection to position 0.
        new JSONParse("0",0).execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_thread, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean cek = true;

        if (id == R.id.action_drawer) {
            Intent i = new Intent(this, MenuActivity.class);
            startActivity(i);
        }else if (id == R.id.action_reload) {

            mPostsList = (ListView) findViewById(R.id.posts_list);
            // Reload starts a new empty list, so old rows are dropped and the new task refills it
            // from offset 0. The old progress footer goes before the new one is added.
            mItems = new ArrayList<ThreadModel>();
            mPostsList.removeFooterView(footer);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footer = inflater.inflate(R.layout.progress, null, false);
            mPostsList.addFooterView(footer, null, false);

            new JSONParse("0",0).execute();

        }else{
            cek = super.onOptionsItemSelected(item);
        }
        return cek;
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private String offset;
        private int awal;

        public JSONParse(String offset,int awal){
            this.offset = offset;
            this.awal = awal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",apikey));
            params.add(new BasicNameValuePair("kode",kode));
            params.add(new BasicNameValuePair("offset",offset));

            String url = server+"thread.php?c=daftar";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            // The progress footer is removed first; it is added back below only when the page had
            // rows.
            mPostsList.removeFooterView(footer);
            try {
                if(json.length() > 0){
                    for (int j = 0; j < json.length(); j++) {
                        JSONObject c= json.getJSONObject(j);
                        // Each object must carry judulth, namamem, kodeth, avamem and datetimeth.
                        // A missing key throws, and the rest of this handler, including the
                        // adapter and listener setup, is skipped.
                        mItems.add(new ThreadModel(c.getString("judulth"),c.getString("namamem"),c.getString("kodeth"),c.getString("avamem"),c.getString("datetimeth")));
                    }

                    // A new adapter is built over the whole accumulated mItems each time. Because
                    // setAdapter resets the scroll position, setSelection below restores it.
                    adapter = new ThreadAdapter(ThreadActivity.this, mItems);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    footer = inflater.inflate(R.layout.progress, null, false);

                    mPostsList.addFooterView(footer, null, false);
                    adapter.notifyDataSetChanged();

                    mPostsList.setAdapter(adapter);
                    loadmore=true;
                }else{
                    loadmore=false;
                }

                // awal is the row index to show after the refresh: 0 for the first page, or the
                // value the scroll listener computed for later pages.
                mPostsList.setSelection(this.awal);
                mPostsList.setOnItemClickListener(new mItemClickListener());
                mPostsList.setOnScrollListener(new mItemScrollListener());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            Intent i = new Intent(ThreadActivity.this, ThreadDetailActivity.class);
            // Looks up the tapped row through the list's adapter and passes that thread's code to
            // ThreadDetailActivity.
            i.putExtra("kode",((ThreadModel) mPostsList.getAdapter().getItem(position)).getKode());
            startActivity(i);

        }
    }

    // Loads the next page after a delay once the end of the list becomes visible
    private class mItemScrollListener implements AbsListView.OnScrollListener {
        /**
         * total counts rows up to and including the last visible one; awal is the first-visible
         * index that keeps the same bottom rows in view after reloading.
         */
        private int total,awal;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstItem, int visibleItemCount, int totalItems) {
            // Example: firstItem 15, visibleItemCount 6 and totalItems 21 give total 21, equal to
            // totalItems, so the end is visible; awal becomes 15.
            total = firstItem + visibleItemCount;
            awal = totalItems - visibleItemCount;
            if(loadmore) {
                if (total == totalItems) {
                    // loadmore is cleared at once, so further onScroll calls during the 5 second
                    // wait do not schedule more requests.
                    loadmore=false;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // The offset is the number of rows already loaded, so scrolling
                            // during the wait does not change it: 20 rows send offset "20".
                            new JSONParse(Integer.toString(mItems.size()),awal).execute();
                        }
                    }, 5000);
                }
            }
        }
    }

}
