/*
 * Walks the sign-in form through its checks in order: empty user, empty password, a password the
 * server rejects, then the right one. A user is registered through AppRunner before the activity
 * starts. A successful sign-in is shown by the splash screen opening and by the token, name and
 * user JSON read back through Util.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.AuthenticationActivity;
import com.gardalin.pagodirecto.view.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void signInFlagsEmptyFieldsShowsTheServersErrorAndSavesTheSession() throws Exception {
        AppRunner.server();
        JSONObject user = AppRunner.signUp("lucia", "clave123").getJSONObject("user");
        AppRunner app = AppRunner.start(AuthenticationActivity.class, new Intent().putExtra("AUTHENTICATION_TYPE", "SIGNIN"));
        AuthenticationActivity screen = (AuthenticationActivity) app.current();
        EditText login = screen.findViewById(R.id.edtxt_user);
        EditText password = screen.findViewById(R.id.edtxt_password);

        // With both fields empty, only the user field is flagged; the password error appears once
        // a login is given.
        app.click(R.id.btn_login);
        assertEquals(screen.getString(R.string.error_login), login.getError().toString());
        login.setText("lucia@example.com");
        app.click(R.id.btn_login);
        assertEquals(screen.getString(R.string.error_empty_password), password.getError().toString());
        // The form stays enabled after a local check fails, so the user can correct it.
        assertTrue(login.isEnabled());

        password.setText("otra-clave");
        app.click(R.id.btn_login);
        // Waits up to 5 s for the server's rejection to show as a toast.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) app.run(100);
        assertTrue(login.isEnabled());
        assertEquals("Usuario o contraseña incorrectos", ShadowToast.getTextOfLatestToast());
        // A rejected sign-in leaves no token stored.
        assertEquals("", Util.getToken());

        // Shown as plain text, the password is still typed as text.
        app.click(R.id.btn_show_password);
        // The mask keeps only the class bits, so password variation flags do not change the
        // comparison.
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType() & InputType.TYPE_MASK_CLASS);
        password.setText("clave123");
        app.click(R.id.btn_login);
        app.runUntil(SplashActivity.class, 5000);
        assertFalse(Util.getToken().isEmpty());
        // Signing in by e-mail still saves the user name the account was registered with.
        assertEquals("lucia", Util.getUserName());
        assertEquals(user.getString("email"), new JSONObject(Util.getUser()).getString("email"));
    }
}
