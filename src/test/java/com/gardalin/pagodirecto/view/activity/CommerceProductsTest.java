/*
 * Tests the products screen of a shop, opened directly from an intent that carries the shop's JSON
 * as read from the server's commerce list. The first test follows a product through its detail
 * panel into the cart panel, then backs out to the shops. The second test checks, after every buy,
 * plus, minus and delete, that the cart rows, the subtotal, the toolbar badge and the count label
 * all agree. Helpers read views by id from list rows, from the detail panel or from the badge
 * drawable, so each assertion states the exact text the screen shows.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.NumberFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommerceProductsTest {

    private AppRunner app;
    private CommerceProductsActivity screen;

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    /** The products screen of a shop as SplashCommerceActivity opens it. */
    private RecyclerView open(String user, String commerce) throws Exception {
        // The server is started and the app pointed at it before signing in, since sign-up goes
        // over HTTP.
        AppRunner.server();
        String token = AppRunner.signIn(user);
        JSONArray commerces = AppRunner.http("GET", "/v1/customer/commerces", token, null).getJSONArray("commerces");
        JSONObject shop = null;
        // The shop is matched by _id. If nothing matches, shop stays null and the toString call on
        // the next line throws.
        for (int i = 0; i < commerces.length(); i++) if (commerces.getJSONObject(i).getString("_id").equals(commerce)) shop = commerces.getJSONObject(i);
        app = AppRunner.start(CommerceProductsActivity.class, new Intent().putExtra("COMMERCE", shop.toString()));
        screen = (CommerceProductsActivity) app.current();
        return Rows.await(app, screen.findViewById(R.id.product_list), 1);
    }

    private String text(int id) {
        // Ids such as product_name and product_price exist both in list rows and in the detail
        // panel. The detail panel is therefore searched first, and the whole screen only for ids
        // outside it, such as the subtotal.
        View in = screen.findViewById(R.id.product_detail).findViewById(id);
        return ((TextView) (in != null ? in : screen.findViewById(id))).getText().toString();
    }

    private String badge() {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        LayerDrawable icon = (LayerDrawable) toolbar.getMenu().findItem(R.id.action_cart).getIcon();
        // The badge layer keeps its number in a field named count, which is read by reflection
        // because the toolbar shows the count only as a drawable.
        return ReflectionHelpers.getField(icon.findDrawableByLayerId(R.id.ic_badge), "count");
    }

    private View cartRow(String name) {
        return Rows.find(screen.findViewById(R.id.cart_list), R.id.item_title, name);
    }

    private void buy(RecyclerView products, String name) {
        app.click(Rows.find(products, R.id.product_name, name).findViewById(R.id.btn_buy));
    }

    @Test
    public void productsShowTheirDetailAndAreBoughtIntoTheCartPanel() throws Exception {
        RecyclerView products = open("compras", "c1");
        assertEquals(3, products.getAdapter().getItemCount());
        View cachito = Rows.find(products, R.id.product_name, "Cachito de jamón");
        // Each place shows the price in its own format. The list row uses the es-419 currency
        // format, the detail panel shows the raw "3.0", and the cart row shows "Bs. 3,00".
        assertEquals(NumberFormat.getCurrencyInstance(new Locale("es", "419")).format(3.0), Rows.text(cachito, R.id.product_price));

        app.click(cachito.findViewById(R.id.btn_show_detail));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.product_detail).getVisibility());
        assertEquals(View.GONE, products.getVisibility());
        assertEquals("Cachito de jamón", text(R.id.product_name));
        assertEquals("Recién horneado", text(R.id.product_description));
        assertEquals("3.0", text(R.id.product_price));
        app.click(R.id.btn_detail_buy);
        // Buying from the detail panel adds one cart row, sets the subtotal to the product's price
        // and sets the badge to 1.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.cart_list)).getAdapter().getItemCount());
        assertEquals("3.0", text(R.id.sub_total_amount));
        assertEquals("1", badge());

        // Back closes the detail and shows the list again.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.product_detail).getVisibility());
        assertEquals(View.VISIBLE, products.getVisibility());

        // The toolbar's cart icon opens the cart panel, and a tap on container_hide_cart hides it
        // again.
        app.click(R.id.action_cart);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_hide_cart).getVisibility());
        assertEquals("Bs. 3,00", Rows.text(cartRow("Cachito de jamón"), R.id.item_price));
        app.click(R.id.container_hide_cart);
        assertEquals(View.GONE, screen.findViewById(R.id.container_hide_cart).getVisibility());
        // Back with no detail open returns to the shops.
        screen.onBackPressed();
        app.runUntil(CommerceActivity.class, 1000);
    }

    /** Checks the rows (name, quantity, row price), the subtotal, the badge and the cart's count. */
    private void cart(String subtotal, String badge, Object... rows) {
        RecyclerView cart = screen.findViewById(R.id.cart_list);
        // Rows come in triples of name, quantity and formatted row price, so the expected row
        // count is the argument count divided by three. cart("0.0", "0") therefore expects an
        // empty cart.
        assertEquals(rows.length / 3, cart.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i += 3) {
            View row = cartRow((String) rows[i]);
            assertEquals(String.valueOf(rows[i + 1]), Rows.text(row, R.id.item_qty));
            assertEquals("Bs. " + rows[i + 2], Rows.text(row, R.id.item_price));
            // At quantity one a row shows delete_view and hides default_view; above one it is the
            // other way round.
            boolean one = (Integer) rows[i + 1] == 1;
            assertEquals(one ? View.VISIBLE : View.GONE, row.findViewById(R.id.delete_view).getVisibility());
            assertEquals(one ? View.GONE : View.VISIBLE, row.findViewById(R.id.default_view).getVisibility());
        }
        assertEquals(subtotal, text(R.id.sub_total_amount));
        assertEquals(badge, badge());
        // The label under the cart repeats the badge count, so both must move together.
        assertEquals("Productos en el carrito: " + badge, text(R.id.cart_items_count_label));
    }

    private void press(String name, int button) {
        app.click(cartRow(name).findViewById(button));
    }

    @Test
    public void buyPlusMinusAndDeleteKeepRowsSubtotalToTheCentAndCountsInStep() throws Exception {
        RecyclerView products = open("carrito", "c2");
        buy(products, "Vitamina C");
        cart("8.2", "1", "Vitamina C", 1, "8,20");
        buy(products, "Vitamina C");
        cart("16.4", "2", "Vitamina C", 2, "16,40");
        press("Vitamina C", R.id.item_inc);
        // Vitamina C costs 8.20, so three of them come to 24.60. Plain double addition of 8.2
        // three times gives 24.599999999999998, so the expected "24.6" requires a subtotal kept to
        // the cent.
        cart("24.6", "3", "Vitamina C", 3, "24,60");
        buy(products, "Acetaminofén 500 mg");
        // The second product adds 4.75, giving 24.60 + 4.75 = 29.35 and a badge of four items.
        cart("29.35", "4", "Vitamina C", 3, "24,60", "Acetaminofén 500 mg", 1, "4,75");
        press("Acetaminofén 500 mg", R.id.item_inc);
        cart("34.1", "5", "Vitamina C", 3, "24,60", "Acetaminofén 500 mg", 2, "9,50");
        // Minus on a row holding three takes one away: 34.10 − 8.20 = 25.90, shown as "25.9".
        press("Vitamina C", R.id.item_dec);
        cart("25.9", "4", "Vitamina C", 2, "16,40", "Acetaminofén 500 mg", 2, "9,50");
        press("Vitamina C", R.id.item_dec);
        cart("17.7", "3", "Vitamina C", 1, "8,20", "Acetaminofén 500 mg", 2, "9,50");
        press("Vitamina C", R.id.item_delete);
        // Half a second on the main looper passes before checking, so the deleted row has time to
        // leave the list.
        app.run(500);
        cart("9.5", "2", "Acetaminofén 500 mg", 2, "9,50");
        // The row that moved up answers for itself.
        press("Acetaminofén 500 mg", R.id.item_dec);
        cart("4.75", "1", "Acetaminofén 500 mg", 1, "4,75");
        press("Acetaminofén 500 mg", R.id.item_delete);
        app.run(500);
        // With the last row deleted, the subtotal reads "0.0", the badge reads "0" and the list is
        // empty.
        cart("0.0", "0");
    }
}
