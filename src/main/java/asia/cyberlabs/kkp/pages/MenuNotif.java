/*
 * Lists the member's thread notifications. onCreateView reads the member code from the stored
 * login and starts a background POST to the daftar_notif endpoint. onPostExecute turns each JSON
 * object into a MenuModel row. Tapping a row opens ThreadDetailActivity, and the back row swaps
 * MenuMenu into R.id.frame_container.
 */
package asia.cyberlabs.kkp.pages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import asia.cyberlabs.kkp.LoginActivity;
import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.ThreadDetailActivity;
import asia.cyberlabs.kkp.adapter.MenuAdapter;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.MenuModel;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuNotif extends Fragment implements View.OnClickListener{
    private static String apikey=App.api;
    private static String server= App.server;

    private tb_LoginModel model;
    private String kodemem;
    private ListView mMenuList;
    private ArrayList<MenuModel> mItems;
    private MenuAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_notif, container, false);

        model = new tb_LoginModel();
        model.initLogin(getActivity());
        if (model.CekLogin()){
            kodemem = Integer.toString(model.getKode());
        }else{
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
            getActivity().finish();
            return v;
        }

        mMenuList = (ListView) v.findViewById(R.id.notif_list);
        // The request runs off the UI thread; the list stays empty until onPostExecute fills it.
        new JSONParse().execute();

        LinearLayout back = (LinearLayout) v.findViewById(R.id.notif_back);
        back.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.notif_back){
            // Back builds a new MenuMenu instead of popping a back stack, so its header and
            // counters are loaded again.
            Fragment fragment = new MenuMenu();
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {

        private MenuModel item;
        public void onItemClick(AdapterView<?> parent, final View v, int position, long row_id) {
            // The model is taken from the list's adapter at the tapped position; the host activity
            // is finished after ThreadDetailActivity starts, so Back does not return here.
            item = (MenuModel) mMenuList.getAdapter().getItem(position);
            Intent i = new Intent(getActivity(), ThreadDetailActivity.class);
            i.putExtra("notif", item.getKode());
            i.putExtra("kode", item.getKodeth());
            startActivity(i);
            getActivity().finish();
        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            // Being cancelable lets Back close the dialog, but the request keeps running and
            // onPostExecute still fills the list.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api", apikey));
            // The API key and member code are sent as POST form fields; the c query parameter in
            // the URL selects the endpoint.
            params.add(new BasicNameValuePair("kodemem", kodemem));

            String url = server+"thread.php?c=daftar_notif";

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            // mItems is rebuilt on every result, so each response replaces the rows rather than
            // adding to them.
            mItems = new ArrayList<MenuModel>();
            try {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject c = json.getJSONObject(i);
                    // The row text joins two fields, e.g. namamem "N" and judulth "T" give "N
                    // commented on T".
                    String isi = c.getString("namamem")+" commented on "+c.getString("judulth");
                    // getString throws JSONException on a missing key, which ends the loop at that
                    // object and skips setting the adapter, so none of this response is shown.
                    mItems.add(new MenuModel(c.getString("kodenot"),c.getString("kodememnot"),c.getString("avamem"),c.getString("namamem"),isi,c.getString("datetimenot"),c.getString("statusnot"),c.getString("kodeth")));
                }
                adapter = new MenuAdapter(getActivity(), mItems);
                mMenuList.setAdapter(adapter);
                mMenuList.setOnItemClickListener(new mItemClickListener());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
