/*
 * Covers the sign-up form. The first test fills the fields one at a time, so each click shows the
 * next field's error in turn: name, spaces, e-mail, id, password, confirmation. It then checks the
 * server lookups made when the name or e-mail field loses focus, and finally the confirmation
 * dialog. The second test recreates the activity and counts the fragments it holds.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.AuthenticationActivity;
import com.gardalin.pagodirecto.view.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /**
     * Returns null when no error is set, so assertNull can check a field without an error.
     */
    private static String error(EditText field) {
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void signUpChecksEachFieldAndTakenNamesThenSavesTheSession() throws Exception {
        AppRunner.server();
        // This account makes its name and e-mail taken for the lookup checks below.
        AppRunner.signUp("tomado", "clave123");
        AppRunner app = AppRunner.start(AuthenticationActivity.class, new Intent().putExtra("AUTHENTICATION_TYPE", "SIGNUP"));
        AuthenticationActivity screen = (AuthenticationActivity) app.current();
        EditText name = screen.findViewById(R.id.edtxt_user_name);
        EditText email = screen.findViewById(R.id.edtxt_email);
        EditText id = screen.findViewById(R.id.edtxt_user_id);
        EditText password = screen.findViewById(R.id.edtxt_password);
        EditText confirm = screen.findViewById(R.id.edtxt_confirm_password);

        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_empty_user_name), error(name));
        name.setText("con espacio");
        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_spaces_in_username), error(name));
        name.setText("marta");
        email.setText("marta-sin-arroba");
        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_email), error(email));
        email.setText("marta@example.com");
        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_user_id), error(id));
        id.setText("12345678");
        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_empty_password), error(password));
        password.setText("clave123");
        confirm.setText("clave124");
        app.click(R.id.btn_signup);
        assertEquals(screen.getString(R.string.error_passwords_not_match), error(confirm));
        // The local checks failed, so no confirmation dialog has been opened.
        assertNull(ShadowDialog.getLatestDialog());

        // Leaving the name or e-mail field asks the server; only a taken one is marked.
        name.setText("tomado");
        // Calls the focus-loss listener directly instead of moving focus.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        email.setText("tomado@example.com");
        email.getOnFocusChangeListener().onFocusChange(email, false);
        // Both lookups must be answered within this second of running.
        app.run(1000);
        assertEquals(screen.getString(R.string.username_already_exists_error), error(name));
        assertEquals(screen.getString(R.string.email_already_exists_error), error(email));
        // Cleared by hand so the null checked below comes from the free name, not from an old
        // error left in place.
        name.setError(null);
        name.setText("marta");
        name.getOnFocusChangeListener().onFocusChange(name, false);
        app.run(1000);
        assertNull(error(name));

        email.setText("marta@example.com");
        confirm.setText("clave123");
        app.click(R.id.btn_signup);
        // With every field valid, the click disables the form while the dialog is open.
        assertFalse(name.isEnabled());
        // Cancelling the dialog gives the form back; confirming it signs up.
        ShadowDialog.getLatestDialog().cancel();
        // idle() runs the work the cancel queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(name.isEnabled());
        app.click(R.id.btn_signup);
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_btn));
        app.runUntil(SplashActivity.class, 5000);
        assertFalse(Util.getToken().isEmpty());
        assertEquals("marta", Util.getUserName());
    }

    @Test
    public void aRecreatedScreenKeepsOneForm() {
        // setup() takes the activity to resumed and recreate() rebuilds it as after a
        // configuration change; a second copy of the form would show as two fragments.
        ActivityController<AuthenticationActivity> screen = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("AUTHENTICATION_TYPE", "SIGNUP")).setup().recreate();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());
    }
}
