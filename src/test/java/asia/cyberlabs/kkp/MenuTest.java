/*
 * Tests the side menu screen: the member's name, job and avatar, the unread notification and inbox
 * counters, where each menu row leads, the notification and message lists, replying to a message
 * and logging out. Data is set up by posting straight to the forum server as other members, then
 * the member logs in through LoginActivity and the menu is opened with openMenu. Notifications and
 * the inbox are shown inside MenuActivity itself, so those tests wait for their list view to
 * appear in that activity before reading it.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asia.cyberlabs.kkp.model.MenuModel;
import asia.cyberlabs.kkp.model.tb_LoginModel;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The side menu, notifications, inbox and reply, log out. */
public class MenuTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The menu starts with an empty intent, and settle holds until every progress dialog shown so
     * far is closed, so the menu's requests are answered when this returns.
     */
    private static MenuActivity openMenu() {
        MenuActivity menu = start(MenuActivity.class, new Intent());
        settle();
        return menu;
    }

    /** Reads every message the member has, so nothing is unread. */
    private static void readAllMessages(String kodemem) throws Exception {
        // Lists the member's messages, then asks for each one's details by its kodepes; the tests
        // rely on that detail request marking the message read, so the inbox counter starts at
        // zero.
        JSONArray inbox = post("pm.php?c=daftar", "kodemem", kodemem);
        for (int i = 0; i < inbox.length(); i++) {
            post("pm.php?c=detail", "kodepes", inbox.getJSONObject(i).getString("kodepes"));
        }
    }

    @Test
    public void theToolbarIconOpensTheMenu() {
        logIn(register("Wawan"));
        Activity[] screens = {
                start(HomeActivity.class, new Intent()),
                start(ThreadActivity.class, new Intent().putExtra("kode", "101").putExtra("judul", "Sanitasi")),
                start(KategoriActivity.class, new Intent().putExtra("kode", "1").putExtra("judul", "GMP"))};
        for (Activity screen : screens) {
            Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // A Toolbar's navigation icon is an ImageButton child, so tapping every
                // ImageButton reaches it without knowing its index; nextStarted then returns the
                // first activity those taps started.
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
            assertEquals(MenuActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        }
    }

    @Test
    public void menuShowsTheMemberAndItsUnreadCounters() throws Exception {
        String username = register("Wati");
        String kode = kodeOf(username);
        post("member.php?c=edit", "kodemem", kode, "nama", "Wati", "email", username + "@kkp.test", "profesi", "Guru", "about", "");
        // Another member comments on a new thread of Wati's in sub-forum 301, which the test
        // expects to give her exactly one unread notification.
        post("thread.php?c=komentar", "kodemem", kodeOf(register("Yoga")), "kode", newThread(kode, "301", "Sertifikat"), "isi", "Ya");
        logIn(username);

        MenuActivity menu = openMenu();
        assertEquals("Wati", text(menu, R.id.menu_nama));
        // the avatar is fetched from the server's uploads
        waitFor(() -> ((ImageView) menu.findViewById(R.id.menu_ava)).getDrawable() != null);
        assertEquals("Guru", text(menu, R.id.menu_profesi));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.notif_notif).getVisibility());
        assertEquals("1", text(menu, R.id.notif_notif));
        // the administrator's activation message is still unread
        assertEquals(View.VISIBLE, menu.findViewById(R.id.notif_inbox).getVisibility());
        assertEquals("1", text(menu, R.id.notif_inbox));
    }

    @Test
    public void countersStayHiddenWithNothingUnread() throws Exception {
        String username = register("Zaki");
        // With every message read and no comment on any thread of hers, the menu is expected to
        // hide both counter views.
        readAllMessages(kodeOf(username));
        logIn(username);

        MenuActivity menu = openMenu();
        assertEquals(View.GONE, menu.findViewById(R.id.notif_notif).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.notif_inbox).getVisibility());
    }

    @Test
    public void eachMenuRowGoesWhereItSays() throws Exception {
        String username = register("Adi");
        logIn(username);

        MenuActivity menu = openMenu();
        menu.findViewById(R.id.menu_profile).performClick();
        // The member's own code must reach ProfileActivity as the string extra kodemem, and the
        // menu finishes.
        Intent profile = nextStarted(menu);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kodeOf(username), profile.getStringExtra("kodemem"));
        assertTrue(menu.isFinishing());

        // A finishing menu can't be used again, so a new one is opened for each row that leaves
        // the screen.
        menu = openMenu();
        menu.findViewById(R.id.home_menu).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // notifications, inbox and search replace the menu in the same screen; their back row returns
        int[][] rowAndView = {{R.id.notif_menu, R.id.notif_list}, {R.id.inbox_menu, R.id.notif_list}, {R.id.search_menu, R.id.search_text}};
        // same exists because menu is reassigned above and so can't be captured by the lambdas;
        // pair is a new variable on each pass, so it can be. Each pair holds a menu row and a view
        // only the screen it opens has.
        MenuActivity same = openMenu();
        for (int[] pair : rowAndView) {
            same.findViewById(pair[0]).performClick();
            // Waits for the opened view and its loading dialogs before tapping back, and does the
            // same after returning to the menu, so no request from one row is still running when
            // the next row is tapped.
            waitFor(() -> same.findViewById(pair[1]) != null);
            settle();
            same.findViewById(R.id.notif_back).performClick();
            waitFor(() -> same.findViewById(R.id.menu_nama) != null);
            settle();
        }
        assertFalse(same.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensTheThreadAndIsMarkedRead() throws Exception {
        String username = register("Bayu");
        String kode = kodeOf(username);
        String judul = "Hama gudang " + System.nanoTime();
        String thread = newThread(kode, "103", judul);
        post("thread.php?c=komentar", "kodemem", kodeOf(register("Candra")), "kode", thread, "isi", "Pakai perangkap");
        // Reads the activation message so that only the notification is unread.
        readAllMessages(kode);
        logIn(username);

        MenuActivity menu = openMenu();
        menu.findViewById(R.id.notif_menu).performClick();
        waitFor(() -> menu.findViewById(R.id.notif_list) != null);
        ListView list = (ListView) menu.findViewById(R.id.notif_list);
        waitFor(() -> rows(list) == 1);
        assertEquals("Candra commented on " + judul, ((MenuModel) list.getAdapter().getItem(0)).getIsi());
        // getView builds a row for position 0 afresh so its title's typeface can be checked; the
        // unread notification is expected in bold.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Typeface.BOLD, ((TextView) row.findViewById(R.id.menu_row_isi)).getTypeface().getStyle());

        // Position 0 is the notification; tapping it opens ThreadDetailActivity for its thread and
        // finishes the menu.
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(menu);
        assertEquals(ThreadDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(thread, open.getStringExtra("kode"));
        assertTrue(menu.isFinishing());
        // Opening the thread and letting its requests finish is what the rest of the test expects
        // to mark the notification read.
        start(ThreadDetailActivity.class, open);
        settle();

        MenuActivity after = openMenu();
        assertEquals(View.GONE, after.findViewById(R.id.notif_notif).getVisibility());
        after.findViewById(R.id.notif_menu).performClick();
        waitFor(() -> after.findViewById(R.id.notif_list) != null);
        ListView read = (ListView) after.findViewById(R.id.notif_list);
        waitFor(() -> rows(read) == 1);
        row = read.getAdapter().getView(0, null, read);
        Typeface plain = ((TextView) row.findViewById(R.id.menu_row_isi)).getTypeface();
        // A TextView may hold no typeface at all, which counts as plain here, as a non-bold one
        // does.
        assertTrue(plain == null || !plain.isBold());
    }

    @Test
    public void aMessageOpensWithItsSenderAndTheReplyReachesThem() throws Exception {
        String sender = register("Dian");
        String username = register("Erna");
        String kode = kodeOf(username);
        // With the activation message read, the inbox counter below counts only Dian's new
        // message.
        readAllMessages(kode);
        post("pm.php?c=kirim", "kodemem", kodeOf(sender), "to", kode, "pesan", "Apa kabar?");
        logIn(username);

        MenuActivity menu = openMenu();
        assertEquals("1", text(menu, R.id.notif_inbox));
        menu.findViewById(R.id.inbox_menu).performClick();
        waitFor(() -> menu.findViewById(R.id.notif_list) != null);
        ListView list = (ListView) menu.findViewById(R.id.notif_list);
        // Two rows: Dian's message and the read activation message, with Dian's expected at
        // position 0.
        waitFor(() -> rows(list) == 2);
        assertEquals("Dian - Apa kabar?", ((MenuModel) list.getAdapter().getItem(0)).getIsi());
        list.performItemClick(null, 0, 0);
        Intent open = nextStarted(menu);
        assertEquals(InboxActivity.class.getName(), open.getComponent().getClassName());

        InboxActivity inbox = start(InboxActivity.class, open);
        settle();
        assertEquals("Dian", text(inbox, R.id.pm_to));
        assertEquals("Apa kabar?", text(inbox, R.id.pm_masuk));
        assertEquals("", post("pm.php?c=notif", "kodemem", kode).getJSONObject(0).getString("pesan"));

        type(inbox, R.id.pm_pesan, "Baik, terima kasih");
        inbox.findViewById(R.id.pm_kirim).performClick();
        waitFor(inbox::isFinishing);
        // The toast is read only after the screen finishes, so it is the one shown for the sent
        // reply.
        assertEquals("Berhasil dikirim", ShadowToast.getTextOfLatestToast());
        JSONArray reply = post("pm.php?c=daftar", "kodemem", kodeOf(sender));
        // Position 0 of the sender's list holds the reply, whose kodemempes is the replying
        // member's code.
        assertEquals("Baik, terima kasih", reply.getJSONObject(0).getString("isipes"));
        assertEquals(kode, reply.getJSONObject(0).getString("kodemempes"));
    }

    @Test
    public void aMessageFromTheAdministratorHasNoReplyForm() throws Exception {
        String username = register("Fikri");
        logIn(username);
        // Right after registration the only message is the administrator's activation message, so
        // position 0 is that one.
        String kodepes = post("pm.php?c=daftar", "kodemem", kodeOf(username)).getJSONObject(0).getString("kodepes");

        InboxActivity inbox = start(InboxActivity.class, new Intent().putExtra("kodepes", kodepes));
        settle();
        assertEquals(View.GONE, inbox.findViewById(R.id.pm_pesan).getVisibility());
        assertEquals(View.GONE, inbox.findViewById(R.id.pm_kirim).getVisibility());
        assertTrue(text(inbox, R.id.pm_masuk).contains("telah aktif"));
    }

    @Test
    public void theInboxOpenedLoggedOutLeadsToLoginAndLoadsNothing() {
        MenuActivity menu = openMenu();
        // Counts the dialogs shown so far; any loading dialog from the inbox request would raise
        // it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        menu.findViewById(R.id.inbox_menu).performClick();
        // No member is logged in: the inbox view is still put in place, but the screen finishes
        // without loading, so the dialog count stays the same.
        waitFor(() -> menu.findViewById(R.id.notif_list) != null);
        assertTrue(menu.isFinishing());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void logOutForgetsTheLoginAndStartsANewTask() {
        logIn(register("Gilang"));
        MenuActivity menu = openMenu();
        menu.findViewById(R.id.logout_menu).performClick();

        Intent login = nextStarted(menu);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly these two, so the login screen starts a new task with the old
        // one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(menu.isFinishing());
        tb_LoginModel model = new tb_LoginModel();
        model.initLogin(RuntimeEnvironment.getApplication());
        assertFalse(model.CekLogin());
    }
}
