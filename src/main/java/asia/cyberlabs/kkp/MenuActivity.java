package asia.cyberlabs.kkp;

import android.os.Bundle;

import asia.cyberlabs.kkp.pages.MenuMenu;

/**
 * Holds the side menu: MenuMenu, MenuNotif, MenuInbox and MenuSearch replace each other in
 * R.id.frame_container.
 */
public class MenuActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.frame_container, new MenuMenu()).commit();
        }
    }
}
