/*
 * Shows the logged-in member's private-message list and also sends a private message. onCreateView
 * checks the login and, without one, opens LoginActivity and finishes the host. Otherwise it
 * starts a list request. JSONParse runs in one of two modes chosen by TIPE. "pm" posts a message
 * to the send endpoint and shows a status popup. Any other value fetches the list and fills
 * mMenuList. The back row swaps in MenuMenu, and tapping a message opens InboxActivity with that
 * message's code.
 */
package asia.cyberlabs.kkp.pages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import asia.cyberlabs.kkp.InboxActivity;
import asia.cyberlabs.kkp.LoginActivity;
import asia.cyberlabs.kkp.R;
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

public class MenuInbox extends Fragment implements View.OnClickListener {

    private static String apikey = App.api;
    private static String server = App.server;

    /**
     * The logged-in member's code as a decimal string, sent as "kodemem" in both request modes.
     */
    private String kodemem;
    private tb_LoginModel model;

    private ListView mMenuList;
    private ArrayList<MenuModel> mItems;
    private MenuAdapter adapter;

    private EditText pesan;
    /**
     * The compose popup; a "pm" request dismisses it on success, so it must be showing before such
     * a request is started.
     */
    public PopupWindow popupWindow;
    /**
     * Status popup created after a successful send and closed by its own OK button.
     */
    public PopupWindow popupWindow2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_inbox, container, false);

        model = new tb_LoginModel();
        model.initLogin(getActivity());
        // When not logged in, LoginActivity opens, the host finishes and no list is requested.
        if (model.CekLogin()) {
            // Set only on the logged-in path; both request modes send it.
            kodemem = Integer.toString(model.getKode());
        } else {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
            getActivity().finish();
            // Returning early leaves mMenuList unset and skips both the request and the
            // back-button listener.
            return v;
        }

        mMenuList = (ListView) v.findViewById(R.id.notif_list);

        // "tampil" is not "pm", so this runs the list branch; it passes no recipient and no text.
        new JSONParse("tampil", null, null).execute();

        LinearLayout back = (LinearLayout) v.findViewById(R.id.notif_back);
        back.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notif_back:
                // Replaces whatever is in frame_container with a new MenuMenu. No back-stack entry
                // is added, so Back does not return here.
                Fragment fragment = new MenuMenu();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {

        /**
         * Mode switch: "pm" sends a message, any other value loads the list.
         */
        private String TIPE;
        private String Kodememto;
        /**
         * Message text copied when the task is built, so later edits in the field are not sent.
         */
        private String Pesan;
        private ProgressDialog pDialog;

        public JSONParse(String TIPE, String Kodemem, EditText pesan) {
            this.TIPE = TIPE;

            Kodememto = Kodemem;

            // In list mode pesan is null and Pesan stays null.
            if(pesan != null) {
                Pesan = pesan.getText().toString();
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is shown before the request and dismissed first in onPostExecute. Being
            // cancelable, Back can hide it while the request keeps running.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {

            // Building Parameters
            String url;

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",apikey));

            // Send mode posts the sender code, the recipient under "to" and the message text.
            if(TIPE=="pm") {
                params.add(new BasicNameValuePair("kodemem",kodemem));
                params.add(new BasicNameValuePair("to",Kodememto));
                params.add(new BasicNameValuePair("pesan",Pesan));
                url = server + "pm.php?c=kirim";

            } else {
                // List mode posts only the api key and the member code.
                params.add(new BasicNameValuePair("kodemem",kodemem));
                url = server + "pm.php?c=daftar";
            }

            // Getting JSON from URL
            JSONParser jParser = new JSONParser();
            JSONArray json = jParser
                    .makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();

            if(TIPE=="pm") {
                try {
                    // A send counts as successful only if the first element's "status" equals
                    // "berhasil". Any other value shows the failure toast.
                    if(json.getJSONObject(0).getString("status").equals("berhasil")) {
                        popupWindow.dismiss();

                        LayoutInflater layoutInflater
                                = (LayoutInflater)getActivity().getBaseContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.popup_pm_status, null);
                        // The popup fills the screen, and the final true makes it focusable so it
                        // takes input until dismissed.
                        popupWindow2 = new PopupWindow(
                                popupView,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                true);

                        TextView status = (TextView) popupView.findViewById(R.id.pm_status);
                        status.setText("Berhasil Dikirim");

                        Button btnOk = (Button) popupView.findViewById(R.id.pm_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                popupWindow2.dismiss();
                            }
                        });

                        popupWindow2.setAnimationStyle(R.style.PopupAnimation);
                        popupWindow2.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    } else {
                        Toast.makeText(getActivity(), "Gagal dikirim", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The list is rebuilt from scratch on each load rather than appended to.
                mItems = new ArrayList<MenuModel>();
                try {
                    for( int i=0; i < json.length(); i++) {
                        JSONObject c = json.getJSONObject(i);

                        String isi;
                        String gambar;
                        String nama;

                        // When "kodebppes" is "0", the row shows the member's name and avatar.
                        // Otherwise it shows the admin name with the fixed image
                        // "administrator.png". Example: namaadm "Admin" and isipes "Halo" give the
                        // text "Admin - Halo".
                        if(c.getString("kodebppes").equals("0")) {
                            isi = c.getString("namamem") +" - "+ c.getString("isipes");
                            gambar = c.getString("avamem");
                            nama = c.getString("namamem");
                        } else {
                            isi = c.getString("namaadm") +" - "+ c.getString("isipes");
                            gambar = "administrator.png";
                            nama = c.getString("namaadm");
                        }

                        // Every row gets the constant type "pm" as its last argument, whichever
                        // sender branch was taken.
                        mItems.add(new MenuModel(
                                c.getString("kodepes"),
                                c.getString("kodemempes"),
                                gambar,
                                nama,
                                isi,
                                c.getString("datetimepes"),
                                c.getString("statuspes"),
                                "pm"
                        ));
                    }

                    adapter = new MenuAdapter(getActivity(),mItems);

                    mMenuList.setAdapter(adapter);
                    // Clicks are handled only after a list has loaded, since the listener is
                    // attached here.
                    mMenuList.setOnItemClickListener(new mItemClickListener());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class mItemClickListener implements AdapterView.OnItemClickListener {

        private MenuModel item;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The field is overwritten on each click and only used to build the intent.
            item = (MenuModel) mMenuList.getAdapter().getItem(position);

            Intent i = new Intent(getActivity(), InboxActivity.class);
            // InboxActivity receives the clicked message's code under "kodepes".
            i.putExtra("kodepes", item.getKode());
            startActivity(i);
        }
    }
}
