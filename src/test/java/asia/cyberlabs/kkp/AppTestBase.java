package asia.cyberlabs.kkp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import asia.cyberlabs.kkp.config.App;
import asia.cyberlabs.kkp.json.JSONParser;

import forumserver.ForumServer;

import java.net.BindException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Starts the stub forum server once and drives the app the way a member does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PASSWORD = "rahasia";

    @BeforeClass
    public static void startServer() throws Exception {
        try {
            ForumServer.start(Integer.parseInt(System.getProperty("kkp.port")), App.api,
                    Paths.get("stubs/server/forumserver/forums.txt"), Paths.get("stubs/server/forumserver/uploads"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class in this JVM
        }
    }

    /** Posts to the server as the app does; fields are name, value pairs. */
    static JSONArray post(String endpoint, String... fields) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("api", App.api));
        for (int i = 0; i < fields.length; i += 2) {
            params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
        }
        return new JSONParser().makeHttpRequest(App.server + endpoint, "POST", params);
    }

    /** Registers a member with a fresh username made from name; returns that username. */
    static String register(String name) {
        String username = name + Long.toString(System.nanoTime(), 36);
        post("member.php?c=register", "nama", name, "email", username + "@kkp.test", "username", username, "password", PASSWORD);
        return username;
    }

    static String kodeOf(String username) throws Exception {
        return post("member.php?c=login", "username", username, "password", PASSWORD).getJSONObject(0).getString("kodemem");
    }

    /** Logs in through LoginActivity, as a member does. */
    static void logIn(String username) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
    }

    /** Starts a thread in sub-forum sub as member kodemem; returns its code. */
    static String newThread(String kodemem, String sub, String judul) throws Exception {
        post("thread.php?c=tambah", "kodemem", kodemem, "kode", sub, "judul", judul, "isi", "Isi " + judul);
        return post("thread.php?c=profile", "kodemem", kodemem, "offset", "0").getJSONObject(0).getString("kodeth");
    }

    /** The data rows a list shows, its progress footer left out. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Waits until every progress dialog shown so far is closed: the screen's requests are done. */
    static void settle() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Taps the view and waits for the toast that the app shows in answer; returns its text. */
    static String toastAfterTapping(View view) {
        Toast before = ShadowToast.getLatestToast();
        view.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out and taps the last row it shows near its left edge, as a finger does. */
    static void tapLastRow(ListView list) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getChildCount() - 1);
        float x = 20;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Holds the app's requests from now on until answer, so a screen can be left before then. */
    static PausedExecutorService holdRequests() {
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        return requests;
    }

    /** Runs the held requests and hands their answers to the app. */
    static void answer(PausedExecutorService requests) {
        requests.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Runs the main looper until done holds, while the app's requests finish in the background. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }
}
