/*
 * Builds the side menu: when a stored login exists it shows the member's avatar, name and
 * profession, starts two unread counters, and then routes taps on six menu rows. Profile and Home
 * open activities and finish this one, Notifications, Inbox and Search swap a fragment into
 * R.id.frame_container, and Logout clears the login and restarts at LoginActivity.
 */
package asia.cyberlabs.kkp.pages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asia.cyberlabs.kkp.HomeActivity;
import asia.cyberlabs.kkp.LoginActivity;
import asia.cyberlabs.kkp.ProfileActivity;
import asia.cyberlabs.kkp.R;
import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.Notifikasi;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import com.nostra13.universalimageloader.core.ImageLoader;

public class MenuMenu extends Fragment implements View.OnClickListener{
    private static String server= App.server;
    private static String berkas= App.berkas;

    private tb_LoginModel model;
    /**
     * Member code as a decimal string, set only when CekLogin() succeeds; on a fresh fragment
     * without a login it stays null.
     */
    private String kodemem;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_menu, container, false);

        model = new tb_LoginModel();
        model.initLogin(getActivity());
        if (model.CekLogin()){
            kodemem = Integer.toString(model.getKode());

            TextView nama = (TextView) v.findViewById(R.id.menu_nama);
            TextView profesi = (TextView) v.findViewById(R.id.menu_profesi);
            ImageView ava = (ImageView) v.findViewById(R.id.menu_ava);

            // The avatar URL is the file host prefix plus "ava/" plus the stored file name, e.g. a
            // stored name "m1.jpg" gives berkas + "ava/m1.jpg".
            String gambar_ava = berkas+"ava/"+model.getAva();
            // The shared Universal Image Loader instance loads the picture asynchronously into
            // ava; it must already have been initialised with a configuration, or displayImage
            // throws.
            ImageLoader imageLoader= ImageLoader.getInstance();
            imageLoader.displayImage(gambar_ava, ava);

            nama.setText(model.getNama());
            profesi.setText(model.getProfesi());
        }else{
            // Without a login, LoginActivity is started but this fragment is not finished, so the
            // rest of the view is still built and returned.
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivity(i);
        }

        TextView notif_notif = (TextView) v.findViewById(R.id.notif_notif);
        // Each Notifikasi gets the activity, a counter endpoint, the member code and its badge
        // TextView: the thread endpoint for notif_notif, the private-message endpoint for
        // notif_inbox.
        new Notifikasi(getActivity(), server+"thread.php?c=notif", kodemem, notif_notif);

        TextView notif_inbox = (TextView) v.findViewById(R.id.notif_inbox);
        new Notifikasi(getActivity(), server+"pm.php?c=notif", kodemem, notif_inbox);

        RelativeLayout home = (RelativeLayout) v.findViewById(R.id.home_menu);
        home.setOnClickListener(this);

        RelativeLayout notification = (RelativeLayout) v.findViewById(R.id.notif_menu);
        notification.setOnClickListener(this);

        RelativeLayout inbox = (RelativeLayout) v.findViewById(R.id.inbox_menu);
        inbox.setOnClickListener(this);

        RelativeLayout search = (RelativeLayout) v.findViewById(R.id.search_menu);
        search.setOnClickListener(this);

        RelativeLayout logout = (RelativeLayout) v.findViewById(R.id.logout_menu);
        logout.setOnClickListener(this);

        RelativeLayout profile = (RelativeLayout) v.findViewById(R.id.menu_profile);
        profile.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.menu_profile){
            Intent i = new Intent(getActivity(), ProfileActivity.class);
            // The member code travels under "kodemem", the extra name that ProfileAbout and
            // ProfileThread read from their host activity's intent.
            i.putExtra("kodemem",kodemem);
            startActivity(i);
            getActivity().finish();
        }else if (v.getId()==R.id.home_menu){
            Intent i = new Intent(getActivity(), HomeActivity.class);
            startActivity(i);
            getActivity().finish();
        }else if (v.getId()==R.id.notif_menu){
            displayView(1);
        }else if (v.getId()==R.id.inbox_menu){
            displayView(2);
        }else if (v.getId()==R.id.search_menu){
            displayView(3);
        }else if (v.getId()==R.id.logout_menu){
            displayView(4);
        }
    }

    /**
     * Positions 1 to 3 pick notifications, inbox and search, and 0 a fresh menu; the chosen
     * fragment replaces R.id.frame_container with a plain commit, without a back stack entry.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = new MenuMenu();
        } else if (position == 1) {
            fragment = new MenuNotif();
        } else if (position == 2) {
            fragment = new MenuInbox();
        } else if (position == 3) {
            fragment = new MenuSearch();
        } else if (position == 4) {
            // Position 4 clears the stored login, starts LoginActivity and finishes this activity;
            // fragment stays null, so this path also reaches the log branch below.
            model.Logout();
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // NEW_TASK with CLEAR_TASK makes LoginActivity the root of a fresh task, so Back
            // cannot return to the logged-in screens.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            getActivity().finish();
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        } else {
            Log.e("MenuActivity", "Fragment not found!");
        }
    }
}
