/*
 * Checks the main screen's side menu, which sits in a horizontal scroll view: a scrollX equal to
 * the menu's width means hidden, and 0 means open. openMenu taps the toolbar's image button and
 * forces the smooth scroll to its end. The test then walks each option, checking the fragment in
 * the main container, the toolbar title and that only that option's label is white. Options that
 * leave the screen are checked through the intents Robolectric records rather than followed.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.fragment.CardAffiliationFragment;
import com.gardalin.pagodirecto.view.fragment.HelpFragment;
import com.gardalin.pagodirecto.view.fragment.HomeFragment;
import com.gardalin.pagodirecto.view.fragment.ReportsFragment;
import com.gardalin.pagodirecto.view.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    @Test
    public void eachOptionOpensItsScreenTitlesTheToolbarAndIsHighlighted() throws Exception {
        AppRunner.server();
        AppRunner.signIn("menu");
        Util.setSyncData(true);
        AppRunner app = AppRunner.start(MainActivity.class, new Intent());
        app.run(300);
        MainActivity main = (MainActivity) app.current();
        // The menu starts hidden; the toolbar's menu button shows it and the overlay hides it.
        View scroll = main.findViewById(R.id.scroll_horizontal);
        // Read after layout has run; the width is both the hidden scroll offset and proof that the
        // menu was measured.
        int menuWidth = main.findViewById(R.id.container_menu).getWidth();
        assertTrue(menuWidth > 0);
        assertEquals(menuWidth, scroll.getScrollX());
        openMenu(app, main);
        assertEquals(0, scroll.getScrollX());
        // The overlay covers the content while the menu is open; tapping it closes the menu and
        // hides the overlay.
        app.click(R.id.invisible_menu_view);
        app.run(300);
        // computeScroll moves the smooth scroll on, which would otherwise wait for a drawn frame.
        scroll.computeScroll();
        assertEquals(menuWidth, scroll.getScrollX());
        assertEquals(View.GONE, main.findViewById(R.id.invisible_menu_view).getVisibility());

        // Each row holds the menu item id, the fragment expected in the main container and the
        // toolbar title string. Home is last, so the highlight ends on home for the checks after
        // the loop.
        Object[][] options = {
                {R.id.action_card_affiliation, CardAffiliationFragment.class, R.string.card_affiliation_toolbar_title},
                {R.id.action_reports, ReportsFragment.class, R.string.reports_toolbar_title},
                {R.id.action_settings, SettingsFragment.class, R.string.settings_toolbar_title},
                {R.id.action_help, HelpFragment.class, R.string.help_toolbar_title},
                {R.id.action_home, HomeFragment.class, R.string.home_toolbar_title}};
        for (Object[] option : options) {
            // Reopened on each pass because choosing an option closes the menu.
            openMenu(app, main);
            app.click((int) option[0]);
            app.run(300);
            // Choosing an option closes the menu, so the chosen screen shows.
            scroll.computeScroll();
            assertEquals(menuWidth, scroll.getScrollX());
            assertEquals(View.GONE, main.findViewById(R.id.invisible_menu_view).getVisibility());
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container_main);
            assertEquals(option[1], shown.getClass());
            assertEquals(main.getString((int) option[2]), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            // Exactly one white label, and highlighted() itself fails if that label belongs to
            // another option.
            assertEquals(1, highlighted(main, (int) option[0]));
        }

        // History opens its screen; terms and policies open the browser; the highlight stays on home.
        ShadowApplication started = shadowOf(RuntimeEnvironment.getApplication());
        app.click(R.id.action_terms);
        assertEquals(Uri.parse("https://admin.merchant-portal.example/policies?type=general"), started.getNextStartedActivity().getData());
        app.click(R.id.action_polices);
        Intent policies = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policies.getAction());
        assertEquals(Uri.parse("https://admin.merchant-portal.example/policies?type=privacy-policies"), policies.getData());
        app.click(R.id.action_history_tickets);
        // History is started as its own activity, not shown as a fragment, so the highlight stays
        // on home.
        assertEquals(HistoryActivity.class.getName(), started.getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, highlighted(main, R.id.action_home));
        // Null here means nothing was started beyond the three intents already read.
        assertNull(started.getNextStartedActivity());
    }

    /** Taps the toolbar's menu button and lets the menu scroll open. */
    private static void openMenu(AppRunner app, MainActivity main) throws Exception {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the menu button is expected among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) app.click(toolbar.getChildAt(i));
        }
        // 300 ms lets the click start the smooth scroll that computeScroll then finishes.
        app.run(300);
        main.findViewById(R.id.scroll_horizontal).computeScroll(); // a drawn frame would move the smooth scroll to its end
    }

    /** How many options are white; fails unless the given one is. */
    private static int highlighted(MainActivity main, int option) {
        // Each option is a group whose first child is its label, and a white label means
        // highlighted. Example: if reports and home were both white, the assertEquals on the ids
        // would fail at the first one that is not the given option.
        ViewGroup options = main.findViewById(R.id.container_options);
        int white = 0;
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView label = (TextView) ((ViewGroup) options.getChildAt(i)).getChildAt(0);
            if (label.getCurrentTextColor() == Color.WHITE) {
                white++;
                assertEquals(option, options.getChildAt(i).getId());
            }
        }
        return white;
    }
}
