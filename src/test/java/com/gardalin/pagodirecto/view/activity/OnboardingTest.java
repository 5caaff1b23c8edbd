/*
 * Checks the first-run path: launching the app reaches the wizard carousel, whose first page hides
 * the close button and whose third page shows it. Tapping that button opens the authentication
 * screen with the sign-up fragment in its container.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.fragment.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void firstLaunchShowsTheWizardWhoseLastPageOpensSignUp() throws Exception {
        AppRunner app = AppRunner.launch();
        WizardActivity wizard = app.runUntil(WizardActivity.class, 3000);

        ViewPager pager = (ViewPager) ((ViewGroup) wizard.findViewById(R.id.customCarouselView)).getChildAt(0);
        View first = pager.getChildAt(0);
        assertEquals(wizard.getString(R.string.wizard_title_1), ((TextView) first.findViewById(R.id.wizard_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.close_btn).getVisibility());

        // Jumps to the third page (index 2) without animation. The pager also keeps neighbouring
        // pages as children, so the page is found by its title, not by its child index.
        pager.setCurrentItem(2, false);
        app.run(100);
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = pager.getChildAt(i).findViewById(R.id.wizard_title);
            if (title.getText().toString().equals(wizard.getString(R.string.wizard_title_3))) last = pager.getChildAt(i);
        }
        // If no child carries the third title, last is still null and this line throws, failing
        // the test.
        View close = last.findViewById(R.id.close_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();

        AuthenticationActivity auth = app.runUntil(AuthenticationActivity.class, 1000);
        // The sign-up path must have put a RegisterFragment into the authentication container.
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.container_authentication) instanceof RegisterFragment);
    }
}
