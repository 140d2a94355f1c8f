/*
 * Drives the forum's thread screens under Robolectric, against data each test creates first: paged
 * thread lists with a footer progress row, the home screen's trending and latest tabs, adding a
 * thread, commenting, and title search. Titles carry System.nanoTime so threads left by other
 * tests cannot match. Screens are started directly with the intents the app sends, because
 * Robolectric does not launch started activities. waitFor polls until the asynchronous loads land.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import asia.cyberlabs.kkp.model.KomentarModel;
import asia.cyberlabs.kkp.model.ThreadModel;

import java.time.Duration;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Thread lists and their paging, new threads, comments, search. */
public class ThreadTest extends AppTestBase {

    /**
     * Positions count from the first thread row. When the progress footer is present, the
     * adapter's getCount() includes it, so index getCount() - 1 is the footer, not a thread.
     */
    private static ThreadModel row(ListView list, int position) {
        return (ThreadModel) list.getAdapter().getItem(position);
    }

    /**
     * Scrolls to the last thread row, which brings the progress row into view, and lets the app's
     * five-second wait before the next page pass.
     */
    private static void scrollToEnd(ListView list) {
        // getCount() includes the one footer row, so getCount() - 2 is the last thread row. Idling
        // six seconds clears the five-second wait with a second to spare, letting the delayed load
        // run.
        list.setSelection(list.getAdapter().getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void threadListLoadsPagesAndStopsAtAnEmptyPage() throws Exception {
        String kode = kodeOf(register("Indah"));
        // Twelve threads in sub-forum 702 make a full first page of ten and a second page of two,
        // so a third request comes back empty.
        for (int i = 1; i <= 12; i++) {
            post("thread.php?c=tambah", "kodemem", kode, "kode", "702", "judul", "Media " + i, "isi", "Isi");
        }
        logIn(register("Joko"));
        ThreadActivity threads = start(ThreadActivity.class, new Intent().putExtra("kode", "702").putExtra("judul", "Media Penyuluhan"));
        ListView list = (ListView) threads.findViewById(R.id.posts_list);
        waitFor(() -> rows(list) == 10);
        // The list is newest first: the last thread posted, Media 12, heads page one.
        assertEquals("Media 12", row(list, 0).getJudul());
        assertEquals(1, list.getFooterViewsCount());

        // the progress row opens nothing, and going back up during the wait keeps the next page
        list.setSelection(list.getAdapter().getCount() - 2);
        // The tap lands on the footer position, which must start no activity.
        tapLastRow(list);
        assertNull(nextStarted(threads));
        // Scrolling back to the top before the six-second idle still lets the pending page load
        // run.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> rows(list) > 10);
        // After the second page there are 12 rows, and the oldest thread, Media 1, is last at
        // index 11.
        assertEquals(12, rows(list));
        assertEquals("Media 1", row(list, 11).getJudul());

        // the third page is empty: the progress row goes and no further page is asked for
        scrollToEnd(list);
        // The footer disappearing is the sign that the empty third page arrived. The unchanged
        // count of 12 shows that nothing was appended.
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(12, rows(list));

        // Index 11 is the last thread row, since the footer follows it. Clicking it must open
        // ThreadDetailActivity with that row's kode.
        list.performItemClick(null, 11, 11);
        Intent detail = shadowOf(threads).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(list, 11).getKode(), detail.getStringExtra("kode"));
    }

    @Test
    public void homeListsShowTheLatestAndTheMostCommentedThreadsFirst() throws Exception {
        String kode = kodeOf(register("Kartika"));
        // The busy thread is created first, so only its comment count, not its age, can put it at
        // the top of trending.
        String ramai = newThread(kode, "801", "Ramai " + System.nanoTime());
        for (int i = 0; i < 9; i++) {
            newThread(kode, "801", "Sepi " + i);
        }
        // This thread is created last, which makes it the newest, so it must head the latest tab.
        String baru = newThread(kode, "801", "Baru " + System.nanoTime());
        for (int i = 0; i < 30; i++) {
            post("thread.php?c=komentar", "kodemem", kode, "kode", ramai, "isi", "komentar " + i);
        }
        logIn(register("Lukman"));
        HomeActivity home = start(HomeActivity.class, new Intent());
        ListView trending = (ListView) home.findViewById(R.id.home_trending_posts);
        // This test alone adds eleven threads, so a full first page of ten still leaves rows for a
        // second page.
        waitFor(() -> rows(trending) == 10);
        assertEquals(ramai, row(trending, 0).getKode());

        // the progress row opens nothing, and going back up during the wait keeps the next page
        trending.setSelection(trending.getAdapter().getCount() - 2);
        tapLastRow(trending);
        assertNull(nextStarted(home));
        trending.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> rows(trending) > 10);
        // The distinct count of kode values equals the row count, so the second page repeats no
        // thread from the first.
        assertEquals(rows(trending), IntStream.range(0, rows(trending)).mapToObj(i -> row(trending, i).getKode()).distinct().count());

        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
        waitFor(() -> home.findViewById(R.id.home_latest_posts) != null);
        ListView latest = (ListView) home.findViewById(R.id.home_latest_posts);
        waitFor(() -> rows(latest) > 0);
        assertEquals(baru, row(latest, 0).getKode());
        // The same footer check is repeated on the latest list.
        latest.setSelection(latest.getAdapter().getCount() - 2);
        tapLastRow(latest);
        assertNull(nextStarted(home));
    }

    @Test
    public void aNewThreadIsInTheListAfterReload() throws Exception {
        String maya = register("Maya");
        // A thread is created beforehand so the list has rows, which lets the rows(list) > 0 wait
        // return before the new thread exists.
        newThread(kodeOf(maya), "901", "Kantin lama " + System.nanoTime());
        logIn(maya);
        ThreadActivity threads = start(ThreadActivity.class, new Intent().putExtra("kode", "901").putExtra("judul", "Kader Sekolah"));
        ListView list = (ListView) threads.findViewById(R.id.posts_list);
        waitFor(() -> rows(list) > 0);

        // The add button only starts ThreadTambahActivity. The test then starts that activity
        // itself with the captured intent.
        threads.findViewById(R.id.posts_tambah).performClick();
        Intent add = shadowOf(threads).getNextStartedActivity();
        assertEquals(ThreadTambahActivity.class.getName(), add.getComponent().getClassName());
        ThreadTambahActivity tambah = start(ThreadTambahActivity.class, add);
        String judul = "Kantin sehat " + System.nanoTime();
        type(tambah, R.id.tambah_judul, judul);
        type(tambah, R.id.tambah_isi, "Bagaimana memulainya?");
        tambah.findViewById(R.id.tambah_simpan).performClick();
        // The form finishing is the sign that the save went through.
        waitFor(tambah::isFinishing);

        // The reload action brings in the new thread. As the newest thread it must be row 0, and
        // the progress footer is shown again.
        shadowOf(threads).clickMenuItem(R.id.action_reload);
        waitFor(() -> rows(list) > 0 && row(list, 0).getJudul().equals(judul));
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void aThreadWithoutTitleIsRefused() {
        logIn(register("Nanda"));
        ThreadTambahActivity tambah = start(ThreadTambahActivity.class, new Intent().putExtra("kode", "901").putExtra("judul", "Kader Sekolah"));
        // Only the body is filled and the title is left empty. The refusal toast appears, and the
        // form must stay open.
        type(tambah, R.id.tambah_isi, "Tanpa judul");
        assertEquals("Judul dan isi thread harus diisi", toastAfterTapping(tambah.findViewById(R.id.tambah_simpan)));
        assertFalse(tambah.isFinishing());
    }

    @Test
    public void aCommentAppearsUnderThePostAndNotifiesTheAuthor() throws Exception {
        // The author and the reader are different members, so the reader's comment should notify
        // the author.
        String author = kodeOf(register("Oki"));
        String judul = "Label gizi " + System.nanoTime();
        String thread = newThread(author, "601", judul);
        String reader = register("Putri");
        logIn(reader);
        ThreadDetailActivity detail = start(ThreadDetailActivity.class, new Intent().putExtra("kode", thread));
        ListView posts = (ListView) detail.findViewById(R.id.detail_list);
        // The single row is the thread's opening post. Its body is expected to be "Isi " plus the
        // title, and the toolbar shows the title.
        waitFor(() -> rows(posts) == 1);
        assertEquals(judul, ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Isi " + judul, ((KomentarModel) posts.getAdapter().getItem(0)).getIsi());

        type(detail, R.id.detail_komentar, "Lihat tabel AKG di https://gizi.example.org/akg");
        detail.findViewById(R.id.detail_kirim).performClick();
        waitFor(() -> rows(posts) == 2);
        assertEquals("Lihat tabel AKG di https://gizi.example.org/akg", ((KomentarModel) posts.getAdapter().getItem(1)).getIsi());
        // getView renders row 1 so the test can check that the comment's text view turned the URL
        // into a link span.
        TextView isi = (TextView) posts.getAdapter().getView(1, null, posts).findViewById(R.id.komentar_isi);
        assertEquals("https://gizi.example.org/akg", isi.getUrls()[0].getURL());
        // The author's unread notification count comes back as the string "1" in pesan.
        assertEquals("1", post("thread.php?c=notif", "kodemem", author).getJSONObject(0).getString("pesan"));

        // a post, its link aside, leads to its author's profile
        tapLastRow(posts);
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(kodeOf(reader), profile.getStringExtra("kodemem"));
    }

    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        String author = kodeOf(register("Rina"));
        String thread = newThread(author, "601", "Izin edar " + System.nanoTime());
        logIn(register("Sari"));
        ThreadDetailActivity detail = start(ThreadDetailActivity.class, new Intent().putExtra("kode", thread));
        ListView posts = (ListView) detail.findViewById(R.id.detail_list);
        waitFor(() -> rows(posts) == 1);

        // Tapping send with the comment field untouched gives the "Komentar kosong" toast, and
        // only the opening post remains.
        assertEquals("Komentar kosong", toastAfterTapping(detail.findViewById(R.id.detail_kirim)));
        assertEquals(1, rows(posts));
    }

    @Test
    public void searchListsThreadsWhoseTitleHoldsTheText() throws Exception {
        String kode = kodeOf(register("Tono"));
        // nanoTime makes the word unique, so exactly one thread can hold it. The second thread
        // shares the sub-forum but not the word.
        String word = "Boraks" + System.nanoTime();
        newThread(kode, "1001", "Bahaya " + word + " pada bakso");
        newThread(kode, "1001", "Ciri tahu berformalin");
        logIn(register("Umar"));
        MenuActivity menu = start(MenuActivity.class, new Intent());
        settle();
        menu.findViewById(R.id.search_menu).performClick();
        waitFor(() -> menu.findViewById(R.id.search_text) != null);
        // The word is typed in lower case while the stored title starts with a capital B, so the
        // match must ignore case.
        type(menu, R.id.search_text, word.toLowerCase());
        menu.findViewById(R.id.search_kirim).performClick();
        Intent search = shadowOf(menu).getNextStartedActivity();
        assertEquals(CariActivity.class.getName(), search.getComponent().getClassName());

        CariActivity cari = start(CariActivity.class, search);
        ListView list = (ListView) cari.findViewById(R.id.posts_list);
        waitFor(() -> rows(list) == 1);
        assertEquals("Bahaya " + word + " pada bakso", row(list, 0).getJudul());
    }

    @Test
    public void searchWithoutMatchShowsAnEmptyList() {
        logIn(register("Vina"));
        CariActivity cari = start(CariActivity.class, new Intent().putExtra("cari", "tidak ada judul seperti ini"));
        ListView list = (ListView) cari.findViewById(R.id.posts_list);
        // With no match the first page is empty, so the progress footer goes away as it does at
        // the end of paging, and no rows remain.
        waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(0, rows(list));
    }
}
