/*
 * Shows a member's profile, identified by the kodemem intent extra, in a two-tab pager. It lets
 * the logged-in user edit their own profile or send a private message to another member. onCreate
 * compares the logged-in code from tb_LoginModel with kodemem to set the PM and EDIT flags, which
 * onCreateOptionsMenu reads to hide menu items; when CekLogin is false it redirects to
 * LoginActivity instead. One inner task class serves both network calls: type "tampil" posts
 * kodemem to member.php data and fills the name, profession and avatar views. Type "pm" posts the
 * message to pm.php kirim and swaps the compose popup for a status popup, sharing the popupWindow,
 * pesan and nama fields with the menu handler.
 */
package asia.cyberlabs.kkp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;
import asia.cyberlabs.kkp.model.tb_LoginModel;
import asia.cyberlabs.kkp.tabs.SlidingTabLayout;
import asia.cyberlabs.kkp.tabs.ViewPagerAdapterProfile;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends RootActivity {
    private Toolbar toolbar;
    ViewPagerAdapterProfile adapter;
    SlidingTabLayout tabs;
    /**
     * Titles and Numboftabs are passed together to ViewPagerAdapterProfile, so they must stay in
     * step: two titles for two tabs.
     */
    CharSequence Titles[]={"Threads","About"};
    int Numboftabs = 2;
    public PopupWindow popupWindow;
    public  PopupWindow popupWindow2;
    /**
     * kodemem is the profiled member's code from the intent. kodememlogin is the logged-in
     * member's code as a decimal string, set only when CekLogin returns true.
     */
    public String kodemem;
    public String kodememlogin;
    private EditText pesan;
    private tb_LoginModel model;
    private static String apikey = App.api;
    private static String server = App.server;
    private static String berkas = App.berkas;
    private TextView nama;
    /**
     * PM and EDIT start true and are overwritten in onCreate; onCreateOptionsMenu reads them to
     * decide which action items stay visible.
     */
    public Boolean PM = true;
    public Boolean EDIT = true;

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_activity);

        // Put Toolbar into the action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle b = getIntent().getExtras();
        // getExtras() returns null when the starting intent carries no extras, so callers must
        // always pass kodemem.
        kodemem = b.getString("kodemem");
        this.nama = (TextView) findViewById(R.id.profile_nama);

        model = new tb_LoginModel();
        model.initLogin(this);
        if(model.CekLogin() == true){
            // The model's integer code is turned into a string to compare it with the string
            // extra. For example, code 42 becomes "42" and matches kodemem "42", meaning the user
            // is viewing their own profile: messaging is hidden and editing is shown.
            String kode= Integer.toString(model.getKode());
            if(kode.equals(kodemem)){
                PM = false;
                EDIT = true;
            }else{
                PM = true;
                EDIT = false;
            }
            kodememlogin = kode;
        }else{
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            // finish() does not return from onCreate, so onCreate returns here and loads nothing.
            finish();
            return;
        }

        // Passing null instead of an EditText leaves Pesan unset, which the profile load never
        // uses.
        new JSONParse("tampil",null).execute();

        // Create an adapter that knows which fragment should be shown on each page
        adapter = new ViewPagerAdapterProfile(getSupportFragmentManager(), Titles, Numboftabs);

        // Assigning the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        // Assigning ViewPager View and setting the adapter
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setViewPager(pager); // Sets ViewPager to Tab Layout
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_profile, menu);

        // Own profile hides the PM item; another member's profile hides the edit item.
        if(PM == false) {
            MenuItem pm = menu.findItem(R.id.action_pm);
            pm.setVisible(false);
        }
        if(EDIT == false) {
            MenuItem edit = menu.findItem(R.id.action_edit);
            edit.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // cek stays true for the two items handled here, so the event counts as consumed; every
        // other item is passed to the superclass.
        boolean cek = true;

        if (id == R.id.action_edit) {
            Intent i = new Intent(this, ProfileEditActivity.class);
            startActivity(i);
        }else if(id == R.id.action_pm){
            // Inflate the layout for the popup
            LayoutInflater inflater = (LayoutInflater) this.getBaseContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.popup_pm, null);
            // The final true makes the popup focusable, so its EditText can receive keyboard
            // input.
            popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, true);

            EditText editTo = (EditText) popupView.findViewById(R.id.pm_to2);
            // The recipient field is prefilled from the nama view, which holds the member's name
            // only after the profile load has finished.
            editTo.setText(nama.getText());

            // pesan is kept in a field so the send button's listener hands the popup's current
            // message field to the task.
            pesan = (EditText) popupView.findViewById(R.id.pm_pesan2);

            Button btnTutup = (Button) popupView.findViewById(R.id.pm_tutup);
            btnTutup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();

                }
            });

            Button btnSend = (Button) popupView.findViewById(R.id.pm_kirim2);
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty message is rejected locally with a toast, and no request is sent.
                    if(pesan.getText().toString().isEmpty()){
                        Toast.makeText(ProfileActivity.this, "Lengkapi form dengan benar!", Toast.LENGTH_SHORT).show();
                    }else {
                        // The task's constructor copies the message text on the UI thread, before
                        // the background work begins.
                        new JSONParse("pm",pesan).execute();
                    }
                }
            });

            popupWindow.setAnimationStyle(R.style.PopupAnimation);

            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }else{
            cek = super.onOptionsItemSelected(item);
        }
        return cek;
    }

    private class JSONParse extends AsyncTask<String, String, JSONArray> {
        private String TIPE,Pesan;
        private ProgressDialog pDialog;
        /**
         * TIPE selects both the endpoint and the result handling. When an EditText is given, its
         * text is read at once so doInBackground never touches the view.
         */
        public JSONParse(String TIPE,EditText pesan){
            this.TIPE = TIPE;
            if(pesan != null) {
                this.Pesan = pesan.getText().toString();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProfileActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONArray doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("api",apikey));
            String url = "";

            // A "pm" request carries sender kodememlogin, recipient kodemem and the text to pm.php
            // kirim. Any other type posts only kodemem to member.php data.
            if(TIPE == "pm"){
                params.add(new BasicNameValuePair("kodemem",kodememlogin));
                params.add(new BasicNameValuePair("to",kodemem));
                params.add(new BasicNameValuePair("pesan",Pesan));
                url  = server+"pm.php?c=kirim";
            }else {
                params.add(new BasicNameValuePair("kodemem", kodemem));
                url = server + "member.php?c=data";
            }

            JSONParser jParser = new JSONParser();
            JSONArray json = jParser.makeHttpRequest(url, "POST", params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONArray json) {
            pDialog.dismiss();
            if(TIPE == "pm"){
                try {
                    JSONObject c= json.getJSONObject(0);
                    if (c.getString("status").equals("berhasil")) {
                        // On success the compose popup is closed before the status popup opens,
                        // since both are shown centered over the screen.
                        popupWindow.dismiss();

                        // Inflate the layout for the popup
                        LayoutInflater inflater = (LayoutInflater) ProfileActivity.this.getBaseContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = inflater.inflate(R.layout.popup_pm_status, null);
                        popupWindow2 = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT, true);

                        TextView labelhasil = (TextView) popupView.findViewById(R.id.pm_status);
                        labelhasil.setText("Berhasil Dikirim");

                        Button btnOk = (Button) popupView.findViewById(R.id.pm_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                popupWindow2.dismiss();
                            }
                        });

                        popupWindow2.setAnimationStyle(R.style.PopupAnimation);

                        popupWindow2.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    }else{
                        Toast.makeText(ProfileActivity.this, "Gagal dikirim", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //profil
                try {
                    // Only the first returned object is used. Filling nama here is also what
                    // supplies the recipient name for the PM popup.
                    JSONObject c = json.getJSONObject(0);
                    TextView profesi = (TextView) findViewById(R.id.profile_profesi);
                    nama.setText(c.getString("namamem"));
                    profesi.setText(c.getString("profesimem"));

                    ImageView avatar = (ImageView) ProfileActivity.this.findViewById(R.id.profile_ava);
                    // The avatar URL is App.berkas followed by "ava/" and the avamem file name;
                    // for example, avamem "x.jpg" gives berkas+"ava/x.jpg". ImageLoader then loads
                    // that URL asynchronously into the avatar view.
                    String gambar_ava = berkas+"ava/" + c.getString("avamem");
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(gambar_ava, avatar);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
