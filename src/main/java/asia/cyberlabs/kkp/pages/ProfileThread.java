/*
 * Shows a member's threads in a list that loads further pages as the user scrolls. The first page
 * uses offset "0"; reaching the last row makes the scroll listener wait five seconds and request
 * the page after the rows already shown. Each result is appended to mItems and shown through a
 * fresh adapter, and the list is scrolled back to where the user was. The shared loadmore flag
 * allows one pending page request at a time and ends paging after an empty page.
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

public class ProfileThread extends Fragment {
    private static String apikey=App.api;
    private static String server= App.server;

    private String kodemem;
    private ListView mPostsList;
    private ArrayList<ThreadModel> mItems;
    private ThreadAdapter adapter;
    /**
     * A progress row at the end of the list; it is removed on every result and added again only
     * when the page had rows.
     */
    View footer;
    private boolean loadmore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.profile_thread, container, false);

        mPostsList = (ListView) v.findViewById(R.id.profile_posts);
        kodemem = getActivity().getIntent().getStringExtra("kodemem");
        mItems = new ArrayList<>();
        footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress, null, false);
        mPostsList.addFooterView(footer, null, false);
        new JSONParse("0",0).execute();
        return v;
    }

    private class mItemScrollListener implements AbsListView.OnScrollListener{

        private int total;
        private int awal;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // total is the position just past the last visible row, so it equals totalItemCount
            // once the footer is on screen; awal is the first-visible position that keeps the
            // current last rows at the bottom.
            total = firstVisibleItem + visibleItemCount;
            awal = totalItemCount - visibleItemCount;
            if (loadmore){
                // Example: 10 threads plus the footer give totalItemCount 11; with
                // firstVisibleItem 6 and visibleItemCount 5, total is 11, so the next request
                // sends offset "10" and awal 6.
                if (total ==  totalItemCount){
                    loadmore = false;
                    Handler handler = new Handler();
                    // The runnable reads awal when it fires five seconds later and sends the
                    // count of loaded threads as the offset; loadmore is already false, so
                    // scrolling during the wait schedules nothing more.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new JSONParse(Integer.toString(mItems.size()),awal).execute();
                        }
                    }, 5000);
                }
            }
        }
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, final View v, int position, long row_id) {
            Intent i = new Intent(getActivity(), ThreadDetailActivity.class);
            i.putExtra("kode", ((ThreadModel)mPostsList.getAdapter().getItem(position)).getKode());
            startActivity(i);
        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private String offset;
        private int awal;

        public JSONParse(String offset, int awal){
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
            params.add(new BasicNameValuePair("api", apikey));
            params.add(new BasicNameValuePair("offset", offset));
            params.add(new BasicNameValuePair("kodemem", kodemem));

            String url = server+"thread.php?c=profile";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            // A page that arrives after the fragment left its activity is dropped.
            if (getActivity() == null) {
                return;
            }
            // The footer is removed first, so it never appears twice and an empty page leaves no
            // spinner.
            mPostsList.removeFooterView(footer);
            try {
                if (json.length()>0){
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);
                        mItems.add(new ThreadModel(c.getString("judulth"),c.getString("namamem"),c.getString("kodeth"),c.getString("avamem"),c.getString("datetimeth")));
                    }
                    adapter = new ThreadAdapter(getActivity(), mItems);
                    // The new footer is added before setAdapter, so the list wraps the new adapter
                    // with the footer row.
                    footer = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.progress, null, false);
                    mPostsList.addFooterView(footer, null, false);
                    adapter.notifyDataSetChanged();
                    // Setting a new adapter resets the scroll position, which setSelection(awal)
                    // below restores.
                    mPostsList.setAdapter(adapter);
                    loadmore = true;
                }else{
                    // An empty page ends paging for this fragment: loadmore stays false and no
                    // footer is shown.
                    loadmore = false;
                }
                mPostsList.setSelection(awal);
                mPostsList.setOnItemClickListener(new mItemClickListener());
                // A new scroll listener is set after every result; it starts with total and awal
                // at zero until the next scroll event.
                mPostsList.setOnScrollListener(new mItemScrollListener());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
