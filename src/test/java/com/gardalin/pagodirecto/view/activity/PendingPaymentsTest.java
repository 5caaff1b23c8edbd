/*
 * Checks the pending-payments list. Reached from home, it shows the seeded orders grouped by shop
 * with a counter, and a row opens PayResumeActivity with the order's items and subtotal. After the
 * server settles the orders, a pause and resume reloads an empty list. A second test drives the
 * toolbar SearchView across the order tab and the shop tab. Helpers poll the adapter's item count,
 * and titles forces a measure and layout so that the child views reflect the adapter before they
 * are read.
 */
package com.gardalin.pagodirecto.view.activity;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PendingPaymentsTest {

    @After
    public void tearDown() {
        // Resets AppRunner after every test so server and sign-in state do not carry over.
        AppRunner.reset();
    }

    @Test
    public void homeOpensTheOrdersGroupedByShopARowShowsItsItemsAndPaidOrdersLeaveAnEmptyList() throws Exception {
        AppRunner.server();
        AppRunner.signIn("pendiente");
        Util.setSyncData(true);
        AppRunner app = AppRunner.start(MainActivity.class, new Intent());
        app.run(300);
        app.click(R.id.home_pending_payments);
        PendingPaymentsActivity list = app.runUntil(PendingPaymentsActivity.class, 1000);
        // Waits until the adapter holds the 3 seeded orders before reading any row.
        waitForRows(app, list, 3);

        // The seed's orders come c1, c2, c1; the list puts the two of Café del Parque together.
        assertEquals(Arrays.asList("Café del Parque", "Café del Parque", "Farmacia Altamira"), titles(list));
        // The counter shows the number of pending orders, and its container is visible while there
        // are any.
        assertEquals("3", ((TextView) list.findViewById(R.id.pending_items_count_text)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.pending_items_count_container).getVisibility());

        // Opens the first row, which after grouping is one of the two orders from the same shop.
        app.click(rows(list).getChildAt(0));
        PayResumeActivity detail = app.runUntil(PayResumeActivity.class, 1000);
        RecyclerView items = detail.findViewById(R.id.rv_items);
        assertEquals(2, items.getAdapter().getItemCount());
        assertEquals("Café con leche x2", text(items.getChildAt(0), R.id.item_name));
        // Prices use a comma as the decimal separator, and 5,00 plus 3,00 gives the 8,00 subtotal.
        assertEquals("5,00", text(items.getChildAt(0), R.id.item_price));
        assertEquals("Cachito de jamón", text(items.getChildAt(1), R.id.item_name));
        assertEquals("3,00", text(items.getChildAt(1), R.id.item_price));
        assertEquals("8,00", ((TextView) detail.findViewById(R.id.txt_subtotal)).getText().toString());

        // Back on the list after the shops' cashier settled every order: the list reloads empty.
        AppRunner.server().payOrders("pendiente");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and then resuming through Instrumentation runs the list's lifecycle callbacks,
        // which reload the orders from the server.
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnResume(list);
        waitForRows(app, list, 0);
        // The counter can change after the rows clear, so this polls for up to 3 s. It must end
        // INVISIBLE, not GONE.
        for (int i = 0; i < 30 && list.findViewById(R.id.pending_items_count_container).getVisibility() == View.VISIBLE; i++) app.run(100);
        assertEquals(View.INVISIBLE, list.findViewById(R.id.pending_items_count_container).getVisibility());
    }

    @Test
    public void thePendingTabSearchesShopsAndItemsAndTheShopTabSearchesShopsOnly() throws Exception {
        AppRunner.server();
        AppRunner.signIn("buscador");
        // Started directly, without setSyncData, unlike the first test.
        AppRunner app = AppRunner.start(PendingPaymentsActivity.class, new Intent());
        PendingPaymentsActivity list = (PendingPaymentsActivity) app.current();
        waitForRows(app, list, 3);
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();

        // On the order tab, filtering happens without running the app and ignores case. Only one
        // order holds the item, so one row remains.
        search.setQuery("CACHITO", false);
        assertEquals(Arrays.asList("Café del Parque"), titles(list));
        search.setQuery("medicinas", false);
        assertEquals(Arrays.asList("Farmacia Altamira"), titles(list));
        // An empty query brings back all 3 rows.
        search.setQuery("", false);
        assertEquals(3, titles(list).size());

        app.click(R.id.commerce_tab);
        assertTrue(rows(list).isShown());
        // The shop tab's rows are the interactor's answer from the server.
        search.setQuery("cachito", false);
        // The shop tab asks the server, so the app has to run before the rows change. An item name
        // finds no shop here.
        app.run(500);
        assertEquals(new ArrayList<String>(), titles(list));
        // The counter keeps telling every pending order while a search hides rows.
        assertEquals("3", ((TextView) list.findViewById(R.id.pending_items_count_text)).getText().toString());
        search.setQuery("café", false);
        app.run(500);
        // A shop-name search returns both of that shop's orders.
        assertEquals(Arrays.asList("Café del Parque", "Café del Parque"), titles(list));

        // A shop search answered after the user turned to the order search is dropped.
        search.setQuery("parque", false);
        // A real 300 ms wait lets the shop search get under way before the tab switch. Its late
        // answer must not replace the order search result.
        Thread.sleep(300);
        list.findViewById(R.id.pending_tab).performClick();
        search.setQuery("vitamina", false);
        app.run(500);
        assertEquals(Arrays.asList("Farmacia Altamira"), titles(list));
    }

    private static void waitForRows(AppRunner app, PendingPaymentsActivity list, int count) throws Exception {
        // Polls at most 50 times 100 ms, then asserts the count either way.
        for (int i = 0; i < 50 && rows(list).getAdapter().getItemCount() != count; i++) app.run(100);
        assertEquals(count, rows(list).getAdapter().getItemCount());
    }

    private static RecyclerView rows(PendingPaymentsActivity list) {
        return list.findViewById(R.id.rv_order_commerces);
    }

    /** The shop titles of the rows that the list lays out. */
    private static List<String> titles(PendingPaymentsActivity list) {
        RecyclerView rv = rows(list);
        // Measures at the current size with EXACTLY and lays out in place, so adapter changes
        // become child views without waiting for a frame. Only laid-out children are read, so rows
        // outside the list's bounds are not counted.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) titles.add(text(rv.getChildAt(i), R.id.commerce_title));
        return titles;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
