/*
 * Tests the login, registration and forgotten-password screens by typing into their fields,
 * tapping their buttons and checking the toast, the next screen and the login the app stores.
 * Every member gets a name made unique with nanoTime, since the one forum server keeps its members
 * for the whole JVM. The stored login is read back through tb_LoginModel, so a test sees what a
 * later start of the app would see.
 */
package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import asia.cyberlabs.kkp.model.tb_LoginModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgotten password. */
public class LoginTest extends AppTestBase {

    /**
     * Loads the login the app kept into a fresh model, using the application context.
     */
    private static tb_LoginModel stored() {
        tb_LoginModel model = new tb_LoginModel();
        model.initLogin(RuntimeEnvironment.getApplication());
        return model;
    }

    @Test
    public void logInStoresTheLoginAndOpensHome() throws Exception {
        String username = register("Ani");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, PASSWORD);
        login.findViewById(R.id.login_login).performClick();
        // waitFor keeps the main looper running until the screen finishes after the answer to its
        // background login request.
        waitFor(login::isFinishing);

        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        tb_LoginModel model = stored();
        assertTrue(model.CekLogin());
        assertEquals(username, model.getUsername());
        // The server sends kodemem as text and the model returns a number, so it is parsed before
        // comparing.
        assertEquals(Integer.parseInt(kodeOf(username)), model.getKode());

        // started again with the stored login, it goes straight to Home
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // setup runs onCreate through onResume and the screen is already finishing by then, so
        // with a stored login it never waits for input.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStoresNothing() {
        String username = register("Budi");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, "salah");
        // toastAfterTapping waits for a toast other than the one that was latest before the tap,
        // so the text read is the answer to this tap.
        assertEquals("Username atau Password salah", toastAfterTapping(login.findViewById(R.id.login_login)));
        assertFalse(login.isFinishing());
        // Robolectric gives each test a fresh application, so a stored login here could only have
        // come from this failed attempt.
        assertFalse(stored().CekLogin());
    }

    @Test
    public void registerCreatesAMemberWhoCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button only starts RegisterActivity, which is recorded and not run, so the test
        // builds the register screen itself.
        login.findViewById(R.id.login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        String username = "citra" + System.nanoTime();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.reg_nama, "Citra");
        type(reg, R.id.reg_email, username + "@kkp.test");
        type(reg, R.id.reg_username, username);
        type(reg, R.id.reg_password, PASSWORD);
        reg.findViewById(R.id.reg_daftar).performClick();
        waitFor(reg::isFinishing);

        assertEquals(LoginActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
        // Logging in directly with the server shows the member exists, with the name typed into
        // the form.
        assertEquals("Citra", post("member.php?c=login", "username", username, "password", PASSWORD)
                .getJSONObject(0).getString("namamem"));
    }

    @Test
    public void takenUsernameKeepsTheRegisterForm() {
        String taken = register("Dewi");
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.reg_nama, "Dewi Lain");
        // The email differs from the taken member's, so only the username clashes.
        type(reg, R.id.reg_email, "lain" + taken + "@kkp.test");
        type(reg, R.id.reg_username, taken);
        type(reg, R.id.reg_password, PASSWORD);
        assertEquals("GAGAL! Terjadi kesalahan", toastAfterTapping(reg.findViewById(R.id.reg_daftar)));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgottenPasswordForAKnownEmailClosesTheScreen() {
        String username = register("Eko");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_lupa).performClick();
        assertEquals(LupaActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        LupaActivity lupa = Robolectric.buildActivity(LupaActivity.class).setup().get();
        type(lupa, R.id.lupa_email, username + "@kkp.test");
        lupa.findViewById(R.id.lupa_kirim).performClick();
        waitFor(lupa::isFinishing);
        // The toast is read only after the screen has finished, so it is the one shown for the
        // successful request.
        assertEquals("Info Akun KKP telah dikirim ke Email Anda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordForAnUnknownEmailShowsTheServersAnswer() {
        LupaActivity lupa = Robolectric.buildActivity(LupaActivity.class).setup().get();
        type(lupa, R.id.lupa_email, "tidak.ada@kkp.test");
        // The screen is expected to show this text for an address the server does not know, and to
        // stay open.
        assertEquals("Email tidak terdaftar", toastAfterTapping(lupa.findViewById(R.id.lupa_kirim)));
        assertFalse(lupa.isFinishing());
    }
}
