package asia.cyberlabs.kkp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import asia.cyberlabs.kkp.model.tb_LoginModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 3: log in, register, forgotten password. */
public class LoginTest extends AppTestBase {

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
        waitFor(login::isFinishing);

        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        tb_LoginModel model = stored();
        assertTrue(model.CekLogin());
        assertEquals(username, model.getUsername());
        assertEquals(Integer.parseInt(kodeOf(username)), model.getKode());

        // started again with the stored login, it goes straight to Home
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordStoresNothing() {
        String username = register("Budi");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, "salah");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Username atau Password salah", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(stored().CekLogin());
    }
}
