/*
 * Shows trending forum threads as a paged list that grows as the user scrolls down. JSONParse
 * posts the api key and an offset to the trending endpoint in the background. It then appends the
 * returned rows to mItems, rebuilds the adapter and restores the scroll position. Once the last
 * row is visible, the scroll listener waits 5 seconds and requests the next page. The loadmore
 * flag allows only one pending request and stays false after a page with no rows.
 */
package asia.cyberlabs.kkp.pages;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.ThreadDetailActivity;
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

public class HomeTrending extends Fragment {

    private static String apikey = App.api;
    private static String server = App.server;
    private ListView mPostsList;
    private ThreadAdapter adapter;
    /**
     * Grows by one page per request; its size is the next page's offset.
     */
    private ArrayList<ThreadModel> mItems;

    /**
     * Progress row shown under the list while a page is awaited.
     */
    View footer;
    /**
     * Cleared when a request starts or an empty page returns; set again only when a page with rows
     * arrives.
     */
    private boolean loadmore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_trending, container, false);

        mPostsList = (ListView) v.findViewById(R.id.home_trending_posts);
        mItems = new ArrayList<ThreadModel>();

        LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footer = inflater2.inflate(R.layout.progress, null, false);
        // The false flag makes the footer unselectable, so clicks never reach it.
        mPostsList.addFooterView(footer, null, false);

        // Loads the first page from offset "0" with selection at position 0.
        new JSONParse("0",0).execute();

        return v;
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {

        /**
         * Sent to the server as the number of threads already loaded.
         */
        private String offset;
        /**
         * Position to scroll the list back to after this page is shown.
         */
        private int awal;

        public JSONParse(String offset, int awal) {
            this.offset = offset;
            this.awal = awal;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("offset", offset));

            // Getting JSON from URL
            String url = server + "thread.php?c=trending";
            JSONParser jParser = new JSONParser();
            // The api key and offset are sent as POST fields; the reply is an array of thread
            // objects.
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            // A page that arrives after the fragment left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            // Removing the footer first means an empty final page leaves no progress row.
            mPostsList.removeFooterView(footer);
            try {
                String judulth;
                String namamem;
                String kodeth;
                String avamem;
                String datetimeth;

                // Example: after pages of 10 and 7 rows, mItems holds 17 and the next offset is
                // "17".
                if(json.length() > 0) {

                    for(int i=0; i < json.length(); i++) {

                        JSONObject c = json.getJSONObject(i);

                        judulth = c.getString("judulth");
                        namamem = c.getString("namamem");
                        kodeth = c.getString("kodeth");
                        avamem = c.getString("avamem");
                        datetimeth = c.getString("datetimeth");

                        mItems.add(new ThreadModel(judulth, namamem, kodeth, avamem, datetimeth));
                    }

                    // Each page sets a new adapter over the whole list, which jumps to the top
                    // until setSelection runs.
                    adapter = new ThreadAdapter(getActivity(),mItems);

                    LayoutInflater inflater2 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    footer =  inflater2.inflate(R.layout.progress, null, false);
                    // A fresh footer is added so the next load shows progress.
                    mPostsList.addFooterView(footer, null, false);

                    adapter.notifyDataSetChanged();
                    mPostsList.setAdapter(adapter);
                    loadmore = true;
                } else {
                    // Paging stops here; nothing sets loadmore true again after an empty page.
                    loadmore = false;
                }
                // awal is 0 for the first page and the scroll-derived position for later ones.
                mPostsList.setSelection(awal);
                mPostsList.setOnItemClickListener(new mItemClickListener());
                // Both listeners are replaced after every page, empty or not.
                mPostsList.setOnScrollListener(new mItemScrollListener());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class mItemScrollListener implements AbsListView.OnScrollListener {

        private int awal;
        private int total;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstItem, int visibleItemCount, int totalItems) {
            // The check fires when the last visible item, footer included, is the list's last
            // item. Example: 11 items with 4 visible from item 7 give total 11, and awal becomes
            // 11 - 4 = 7.
            total = firstItem+visibleItemCount;
            awal = totalItems-visibleItemCount;

            if(loadmore && (total == totalItems)){
                // Cleared before the delay so repeated onScroll calls start only one request.
                loadmore = false;

                // The next page is requested after 5 seconds. Its offset is the count of thread
                // rows already loaded, whatever the list is scrolled to by then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // awal is taken when the runnable fires, after any scrolling during the
                        // 5-second wait.
                        new JSONParse(Integer.toString(mItems.size()), awal).execute();
                    }
                }, 5000);
            }
        }
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {

        public mItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // ListView Clicked item value
            ThreadModel data = (ThreadModel) mPostsList.getAdapter().getItem(position);

            Intent i = new Intent(getActivity(), ThreadDetailActivity.class);
            // ThreadDetailActivity receives just the thread code.
            i.putExtra("kode", data.getKode());
            startActivity(i);
        }
    }
}
