/*
 * Checks the home screen and the forum screens against the forum server started in AppTestBase,
 * each test logging in a freshly registered member first. The tests drive the real activities and
 * read what they start through nextStarted. Robolectric records a started activity without running
 * it, so the next screen is built from that intent by hand with start. Lists are awaited by their
 * row count, because their data arrives from background requests.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import asia.cyberlabs.kkp.tabs.SlidingTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

/** The home tabs, the forums and their sub-forums. */
public class HomeTest extends AppTestBase {

    @Test
    public void homeShowsThreeTabsAndATappedTabShowsItsPage() {
        logIn(register("Fajar"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tab strip is the first child of the SlidingTabLayout, and each tab title is one
        // TextView in it, so its child count is the number of tabs.
        LinearLayout strip = (LinearLayout) ((SlidingTabLayout) home.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);

        assertEquals(3, strip.getChildCount());
        assertEquals("Forum", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Trending", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("Latest", ((TextView) strip.getChildAt(2)).getText().toString());
        assertTrue(strip.getChildAt(0).isSelected());
        assertNotNull(home.findViewById(R.id.gridView1));

        strip.getChildAt(2).performClick();
        // The pager builds a page only when it is shown or next to the shown one, so the Latest
        // page's list view appears some time after the tap; the test waits for it before checking
        // the selection.
        waitFor(() -> home.findViewById(R.id.home_latest_posts) != null);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void leavingHomeBeforeItsListsLoadCrashesNothing() throws Exception {
        String username = register("Hendra");
        newThread(kodeOf(username), "101", "Sanitasi dapur " + System.nanoTime());
        logIn(username);
        // From here on the app's background requests are queued instead of run, so the screen can
        // be torn down while they are pending; answer then runs them and hands their results to a
        // destroyed activity, and the test passes only if nothing throws.
        PausedExecutorService requests = holdRequests();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((ViewPager) home.get().findViewById(R.id.pager)).setCurrentItem(2);
        home.pause().stop().destroy();
        answer(requests);
    }

    @Test
    public void aTappedForumListsItsSubForumsAndASubForumOpensItsThreads() {
        logIn(register("Gita"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.gridView1);
        // Position 1 is the second forum in the grid; the test expects it to be the one titled
        // HACCP.
        grid.performItemClick(null, 1, 1);
        Intent forum = nextStarted(home);
        assertEquals(KategoriActivity.class.getName(), forum.getComponent().getClassName());
        assertEquals("HACCP", forum.getStringExtra("judul"));

        KategoriActivity kategori = start(KategoriActivity.class, forum);
        ListView list = (ListView) kategori.findViewById(R.id.kategori_list);
        // Waits for the two sub-forum rows, progress footer excluded, to arrive from the server.
        waitFor(() -> rows(list) == 2);
        assertEquals("HACCP", ((TextView) kategori.findViewById(R.id.kategori_judul)).getText().toString());

        // Taps the second sub-forum; its code and title must reach ThreadActivity as the kode and
        // judul extras.
        list.performItemClick(null, 1, 1);
        Intent threads = nextStarted(kategori);
        assertEquals(ThreadActivity.class.getName(), threads.getComponent().getClassName());
        assertEquals("202", threads.getStringExtra("kode"));
        assertEquals("Titik Kendali Kritis", threads.getStringExtra("judul"));
    }

    @Test
    public void outsideLinksOpenTheBrowser() {
        logIn(register("Hadi"));
        // a forum that is an outside link: the browser opens and the sub-forum screen closes
        KategoriActivity linked = start(KategoriActivity.class, new Intent().putExtra("kode", "4").putExtra("judul", "Info Regulasi"));
        // The screen for forum 4 finishes itself after it loads, so the wait ends on isFinishing
        // and the browser intent is read back afterwards.
        waitFor(linked::isFinishing);
        Intent browser = nextStarted(linked);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://regulasi.example.org/", browser.getDataString());

        // a sub-forum that is an outside link
        KategoriActivity kategori = start(KategoriActivity.class, new Intent().putExtra("kode", "5").putExtra("judul", "Jejaring"));
        ListView list = (ListView) kategori.findViewById(R.id.kategori_list);
        waitFor(() -> rows(list) == 2);
        list.performItemClick(null, 1, 1);
        browser = nextStarted(kategori);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://jejaring.example.org/direktori", browser.getDataString());
    }
}
