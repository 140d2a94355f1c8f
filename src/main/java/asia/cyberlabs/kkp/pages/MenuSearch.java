/*
 * Both the send button and the back row go to the single onClick, which tells them apart by view
 * id. Sending starts CariActivity with the typed text. The back row replaces this fragment with a
 * fresh MenuMenu in the activity's frame.
 */
package asia.cyberlabs.kkp.pages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import asia.cyberlabs.kkp.CariActivity;
import asia.cyberlabs.kkp.R;

/**
 * Search form of the side menu: the text typed is handed to CariActivity as the "cari" extra; the
 * back row swaps MenuMenu into R.id.frame_container.
 */
public class MenuSearch extends Fragment implements View.OnClickListener {
    private EditText cari;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.menu_search, container, false);

        cari = (EditText) v.findViewById(R.id.search_text);
        Button kirim = (Button) v.findViewById(R.id.search_kirim);
        kirim.setOnClickListener(this);

        LinearLayout back = (LinearLayout) v.findViewById(R.id.notif_back);
        back.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_kirim) {
            Intent i = new Intent(getActivity(), CariActivity.class);
            // The text is sent as typed, including an empty string; nothing checks it here.
            i.putExtra("cari", cari.getText().toString());
            startActivity(i);
        } else if (v.getId() == R.id.notif_back) {
            Fragment fragment = new MenuMenu();
            FragmentManager fragmentManager = getFragmentManager();
            // Not added to the back stack, so the system back key leaves MenuActivity instead of
            // returning to this form.
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }
}
