/*
 * Follows a password recovery through the authentication activity's fragments: forgot password,
 * code confirmation, reset, then back to login. At login the old password fails and the new one
 * signs in. shown() polls the fragment container until the expected fragment appears. The recovery
 * code is read from the server object AppRunner.server() returns.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.widget.EditText;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.AuthenticationActivity;
import com.gardalin.pagodirecto.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /**
     * Polls every 100 ms for up to 5 s; on failure the message names the fragment actually shown,
     * which may be null.
     */
    private static Fragment shown(AppRunner app, Class<? extends Fragment> expected) throws Exception {
        Fragment fragment = null;
        for (int i = 0; i < 50 && !expected.isInstance(fragment); i++) {
            app.run(100);
            fragment = ((AuthenticationActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.container_authentication);
        }
        assertTrue("showing " + fragment, expected.isInstance(fragment));
        return fragment;
    }

    /**
     * Looks the field up in the current activity on each call, since the views change as fragments
     * are replaced.
     */
    private static EditText field(AppRunner app, int id) {
        return app.current().findViewById(id);
    }

    @Test
    public void recoveryCodeResetsThePasswordUsedToSignIn() throws Exception {
        StandInServer server = AppRunner.server();
        AppRunner.signUp("olvido", "vieja123");
        AppRunner app = AppRunner.start(AuthenticationActivity.class, new Intent().putExtra("AUTHENTICATION_TYPE", "SIGNIN"));

        app.click(R.id.link_forgot_password);
        shown(app, ForgotPasswordFragment.class);
        field(app, R.id.edtxt_user_mail).setText("olvido@example.com");
        app.click(R.id.btn_forgot);

        shown(app, ForgotConfirmationFragment.class);
        EditText code = field(app, R.id.edtxt_confirmation_code);
        code.setText("1234");
        app.click(R.id.btn_check_code);
        // A four-digit code is refused with the error message formatted with 5, the length the
        // code must have.
        assertEquals(app.current().getString(R.string.error_code_legth, 5), code.getError().toString());
        code.setText(server.recoveryCode("olvido@example.com"));
        app.click(R.id.btn_check_code);

        shown(app, ResetPasswordFragment.class);
        // Shown as plain text, the new password is still typed as text.
        app.click(R.id.btn_show_password);
        assertEquals(InputType.TYPE_CLASS_TEXT, field(app, R.id.edtxt_new_password).getInputType() & InputType.TYPE_MASK_CLASS);
        field(app, R.id.edtxt_new_password).setText("nueva123");
        field(app, R.id.edtxt_repeat_new_password).setText("nueva123");
        app.click(R.id.btn_reset_password);

        shown(app, LoginFragment.class);
        // Signs in by user name here, where the recovery step used the e-mail.
        field(app, R.id.edtxt_user).setText("olvido");
        field(app, R.id.edtxt_password).setText("vieja123");
        app.click(R.id.btn_login);
        // A fixed wait rather than polling: a refused attempt leaves the token empty, so there is
        // no change to wait for.
        app.run(1500);
        assertEquals("", Util.getToken());
        field(app, R.id.edtxt_password).setText("nueva123");
        app.click(R.id.btn_login);
        app.runUntil(SplashActivity.class, 5000);
        assertTrue(!Util.getToken().isEmpty());
    }
}
