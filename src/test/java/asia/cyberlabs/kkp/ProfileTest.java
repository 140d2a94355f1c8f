/*
 * Tests the profile screen: the data shown for a member, the toolbar actions offered on one's own
 * profile and on another's, sending a private message from the popup, and editing one's own
 * profile. Each test registers members and sets up their data by posting to the forum server, logs
 * one in, then opens the profile with openProfile. Results are checked on screen and also by
 * asking the server and the stored login directly.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asia.cyberlabs.kkp.model.ThreadModel;
import asia.cyberlabs.kkp.model.tb_LoginModel;
import asia.cyberlabs.kkp.tabs.SlidingTabLayout;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A member's profile, a private message from it, editing one's own. */
public class ProfileTest extends AppTestBase {

    /**
     * Passes the member's code as the kodemem extra, then waits for every loading dialog to close.
     */
    private static ProfileActivity openProfile(String kodemem) {
        ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra("kodemem", kodemem));
        settle();
        return profile;
    }

    /**
     * The profile's actions live in the toolbar's menu, whose items the tests read for visibility.
     */
    private static Menu actions(ProfileActivity profile) {
        return ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Takes a view rather than an activity, so it also serves the popup's content view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileShowsTheMemberItsThreadsAndAboutAndOffersEdit() throws Exception {
        String username = register("Hana");
        String kode = kodeOf(username);
        post("member.php?c=edit", "kodemem", kode, "nama", "Hana", "email", username + "@kkp.test", "profesi", "Peneliti", "about", "Suka riset");
        String judul = "Analisis risiko " + System.nanoTime();
        newThread(kode, "201", judul);
        logIn(username);

        ProfileActivity profile = openProfile(kode);
        assertEquals("Hana", text(profile.getWindow().getDecorView(), R.id.profile_nama));
        assertEquals("Peneliti", text(profile.getWindow().getDecorView(), R.id.profile_profesi));
        LinearLayout strip = (LinearLayout) ((SlidingTabLayout) profile.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("Threads", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("About", ((TextView) strip.getChildAt(1)).getText().toString());

        ListView threads = (ListView) profile.findViewById(R.id.profile_posts);
        // One thread is expected: the one just started in sub-forum 201.
        waitFor(() -> rows(threads) == 1);
        assertEquals(judul, ((ThreadModel) threads.getAdapter().getItem(0)).getJudul());
        // tapLastRow clears the recorded activity starts first, so the null below means the tap on
        // the member's own thread started nothing.
        tapLastRow(threads);
        assertNull(nextStarted(profile));

        ((ViewPager) profile.findViewById(R.id.pager)).setCurrentItem(1);
        // The About page is built only when the pager shows it and filled by a later request, so
        // the wait needs the username field both present and non-empty.
        waitFor(() -> profile.findViewById(R.id.about_username) != null
                && ((EditText) profile.findViewById(R.id.about_username)).length() > 0);
        assertEquals(username, text(profile.getWindow().getDecorView(), R.id.about_username));
        assertEquals("Suka riset", text(profile.getWindow().getDecorView(), R.id.about_about));

        // On one's own profile only the edit action shows; on another member's it is the reverse.
        assertTrue(actions(profile).findItem(R.id.action_edit).isVisible());
        assertFalse(actions(profile).findItem(R.id.action_pm).isVisible());
    }

    @Test
    public void aProfileOpenedLoggedOutLeadsToLoginAndLoadsNothing() {
        // No logIn here, so no login is stored; the screen finishes during setup and starts
        // LoginActivity.
        ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra("kodemem", "1"));
        assertTrue(profile.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingAProfileBeforeItsThreadsLoadCrashesNothing() throws Exception {
        String username = register("Gilang");
        String kode = kodeOf(username);
        newThread(kode, "301", "Uji cemaran " + System.nanoTime());
        logIn(username);
        // Requests are queued from here; the profile is created and destroyed at once, and answer
        // then delivers the held results to the destroyed screen, which must not throw.
        PausedExecutorService requests = holdRequests();
        Robolectric.buildActivity(ProfileActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("kodemem", kode)).setup().pause().stop().destroy();
        answer(requests);
    }

    @Test
    public void anotherMembersProfileOffersAMessageAndItReachesThem() throws Exception {
        String other = kodeOf(register("Irfan"));
        String username = register("Jihan");
        logIn(username);

        ProfileActivity profile = openProfile(other);
        assertTrue(actions(profile).findItem(R.id.action_pm).isVisible());
        assertFalse(actions(profile).findItem(R.id.action_edit).isVisible());

        // popupWindow and popupWindow2 are fields of ProfileActivity reached from the same
        // package; the first holds the message form.
        shadowOf(profile).clickMenuItem(R.id.action_pm);
        View popup = profile.popupWindow.getContentView();
        assertEquals("Irfan", text(popup, R.id.pm_to2));
        ((EditText) popup.findViewById(R.id.pm_pesan2)).setText("Boleh minta modulnya?");
        popup.findViewById(R.id.pm_kirim2).performClick();
        // The test waits for the second popup, which carries the status of the send.
        waitFor(() -> profile.popupWindow2 != null);

        assertEquals("Berhasil Dikirim", text(profile.popupWindow2.getContentView(), R.id.pm_status));
        assertFalse(profile.popupWindow.isShowing());
        JSONArray inbox = post("pm.php?c=daftar", "kodemem", other);
        // Position 0 of the recipient's inbox is expected to hold this message, with the sender's
        // code as kodemempes.
        assertEquals("Boleh minta modulnya?", inbox.getJSONObject(0).getString("isipes"));
        assertEquals(kodeOf(username), inbox.getJSONObject(0).getString("kodemempes"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        String other = kodeOf(register("Krisna"));
        logIn(register("Lala"));

        ProfileActivity profile = openProfile(other);
        shadowOf(profile).clickMenuItem(R.id.action_pm);
        // The form is sent empty, and the toast is read without waiting because the check is
        // expected to happen before any request.
        profile.popupWindow.getContentView().findViewById(R.id.pm_kirim2).performClick();

        assertEquals("Lengkapi form dengan benar!", ShadowToast.getTextOfLatestToast());
        // One message means only the one the recipient got on registering; the empty form added
        // nothing.
        assertEquals(1, post("pm.php?c=daftar", "kodemem", other).length());
    }

    @Test
    public void editingTheProfileUpdatesTheServerTheStoredLoginAndTheMenu() throws Exception {
        String username = register("Indra");
        String kode = kodeOf(username);
        logIn(username);

        ProfileActivity profile = openProfile(kode);
        shadowOf(profile).clickMenuItem(R.id.action_edit);
        // The edit action starts ProfileEditActivity, built by hand below from the recorded
        // intent.
        Intent edit = nextStarted(profile);
        assertEquals(ProfileEditActivity.class.getName(), edit.getComponent().getClassName());

        ProfileEditActivity form = start(ProfileEditActivity.class, edit);
        assertEquals("Indra", text(form.getWindow().getDecorView(), R.id.edit_nama));
        type(form, R.id.edit_nama, "Indra Kusuma");
        type(form, R.id.edit_profesi, "Dosen");
        form.findViewById(R.id.edit_simpan).performClick();
        waitFor(form::isFinishing);

        // The server, the stored login and a newly opened menu must all show the new values, while
        // the username stays as it was.
        assertEquals("Dosen", post("member.php?c=data", "kodemem", kode).getJSONObject(0).getString("profesimem"));
        tb_LoginModel model = new tb_LoginModel();
        model.initLogin(RuntimeEnvironment.getApplication());
        assertTrue(model.CekLogin());
        assertEquals("Indra Kusuma", model.getNama());
        assertEquals(username, model.getUsername());

        MenuActivity menu = start(MenuActivity.class, new Intent());
        settle();
        assertEquals("Indra Kusuma", text(menu.getWindow().getDecorView(), R.id.menu_nama));
        assertEquals("Dosen", text(menu.getWindow().getDecorView(), R.id.menu_profesi));
    }
}
