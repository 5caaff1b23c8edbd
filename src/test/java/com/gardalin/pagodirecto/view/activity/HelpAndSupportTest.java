/*
 * Drives the help, support, version-refusal, success and product-detail screens under Robolectric.
 * Each test starts its screens through AppRunner and checks what they show or which intents they
 * start. Tests that talk to the server first call AppRunner.server() and signIn. The carousel
 * check compares two sets: pages reads the expected strings by resource name, and shown reads the
 * texts actually laid out while the pager visits each page.
 */
package com.gardalin.pagodirecto.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.BuildConfig;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportTest {

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so the next test starts from AppRunner's
        // reset state.
        AppRunner.reset();
    }

    @Test
    public void helpShowsThreePagesEachWithItsTitleAndText() throws Exception {
        AppRunner help = AppRunner.start(HelpActivity.class, new Intent());
        // Both sides are LinkedHashSets, so equality ignores order and repeats. A page the pager
        // lays out twice while switching does not break the check, but any missing or extra text
        // does.
        assertEquals(pages(help), shown(help));
    }

    @Test
    public void helpLinksToSupportWhichMailsTheTypedTextClosesWhenTheMailReturnsAndDialsEachNumber() throws Exception {
        AppRunner.server();
        AppRunner.signIn("soporte");
        Util.setSyncData(true);
        AppRunner app = AppRunner.start(MainActivity.class, new Intent());
        app.run(300);
        app.click(R.id.action_help);
        app.click(R.id.help_support_link);
        // Its shadow records every intent the support screen starts, and the checks below take
        // them in the order they were started.
        Activity support = app.runUntil(SupportActivity.class, 500);
        ShadowActivity shadow = shadowOf(support);
        ((EditText) support.findViewById(R.id.message)).setText("No abre la barrera");
        app.click(R.id.send_btn);
        // The send button starts the mail app for a result, keyed by the request code checked
        // next; the test delivers that result later.
        ShadowActivity.IntentForResult mail = shadow.getNextStartedActivityForResult();
        assertEquals(Util.REQUEST_CODE_MAIL, mail.requestCode);
        assertEquals(Intent.ACTION_SENDTO, mail.intent.getAction());
        assertEquals("mailto", mail.intent.getData().getScheme());
        assertEquals("No abre la barrera", mail.intent.getStringExtra(Intent.EXTRA_TEXT));

        app.click(R.id.phone1);
        // For the first number only the tel: URI is checked; for the second, the dial action is
        // checked as well.
        assertEquals(Uri.parse("tel:" + support.getString(R.string.lbl_support_phone1)), shadow.getNextStartedActivity().getData());
        app.click(R.id.phone2);
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + support.getString(R.string.lbl_support_phone2)), dial.getData());
        // Dialling leaves the screen open; only the mail result below closes it.
        assertFalse(support.isFinishing());

        // Even a cancelled mail result finishes the support screen.
        shadow.receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
        assertTrue(support.isFinishing());
    }

    @Test
    public void aRefusedVersionOpensSupportVersionWhoseButtonOpensTheStorePage() throws Exception {
        StandInServer server = AppRunner.server();
        AppRunner.signIn("antigua");
        Util.setSyncData(true);
        // A minimum above the app's version makes the launch end on the refusal screen. The
        // finally block restores the minimum, so a failing assertion cannot leave it raised.
        server.setMinVersion("9.0.0");
        try {
            AppRunner app = AppRunner.launch();
            SupportVersionActivity screen = app.runUntil(SupportVersionActivity.class, 5000);
            app.click(R.id.go_to_playstore_btn);
            Intent store = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The data string doubles as the failure message. Only the suffix with the application
            // id is checked, so the host part is free.
            assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + BuildConfig.APPLICATION_ID));
        } finally {
            server.setMinVersion("1.0.0");
        }
    }

    @Test
    public void successContinueReturnsOkAndProductDetailShowsItsLayout() throws Exception {
        AppRunner app = AppRunner.start(SuccessActivity.class, new Intent());
        app.click(R.id.continue_btn);
        // The continue button must set RESULT_OK and finish the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(app.current()).getResultCode());
        assertTrue(app.current().isFinishing());

        Activity detail = AppRunner.start(ProductDetailActivity.class, new Intent()).current();
        // The first child of the content view is the inflated layout. Its second child, at index
        // 1, must be a TextView holding the product-detail label.
        ViewGroup layout = (ViewGroup) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(detail.getString(R.string.lbl_product_detail), ((TextView) layout.getChildAt(1)).getText().toString());
    }

    /** Titles and texts of the carousel's pages, visiting each page in turn. */
    private static Set<String> shown(AppRunner app) throws Exception {
        // The carousel view wraps a ViewPager as its first child, and the pager must hold exactly
        // 3 pages.
        ViewPager pager = (ViewPager) ((ViewGroup) app.current().findViewById(R.id.customCarouselView)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        Set<String> seen = new LinkedHashSet<>();
        for (int page = 0; page < 3; page++) {
            // Switches page without animation, then runs 100 ms so the pager can lay the page out.
            pager.setCurrentItem(page, false);
            app.run(100);
            // Reads every child the pager holds, not only the current page, and the set absorbs
            // the repeats.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                seen.add(((TextView) child.findViewById(R.id.wizard_title)).getText().toString());
                seen.add(((TextView) child.findViewById(R.id.wizard_description)).getText().toString());
            }
        }
        return seen;
    }

    /** The three titles and texts the strings give the help pages. */
    private static Set<String> pages(AppRunner app) {
        Set<String> expected = new LinkedHashSet<>();
        for (int page = 1; page <= 3; page++) {
            for (String kind : Arrays.asList("title_", "text_")) {
                // Builds the names help_title_1, help_text_1 and so on up to help_text_3 and looks
                // each up. A missing name gives id 0, and getString then throws.
                int id = app.current().getResources().getIdentifier("help_" + kind + page, "string", app.current().getPackageName());
                expected.add(app.current().getString(id));
            }
        }
        return expected;
    }
}
