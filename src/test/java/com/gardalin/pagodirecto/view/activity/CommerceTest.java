/*
 * Tests the shops screen that a signed-in user reaches from the home button. It covers the
 * near-by, list and favourites tabs, the heart that adds or removes a favourite on the server, and
 * what a tap on a shop opens. Helpers find a tab's fragment view, switch tabs through the
 * TabLayout's own tab views, and tell a full heart from an empty one by its drawable type. They
 * also read the server's favourites back as names joined by semicolons. Each test signs up its own
 * user, and the socket and sync flags are reset afterwards.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardalin.pagodirecto.AppRunner;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.fragment.tab.TabCommerceList;
import com.gardalin.pagodirecto.view.fragment.tab.TabFavCommerce;
import com.gardalin.pagodirecto.view.fragment.tab.TabNearBy;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommerceTest {

    @After
    public void tearDown() {
        AppRunner.reset();
    }

    private static AppRunner openCommerces(String user) throws Exception {
        AppRunner.server();
        AppRunner.signIn(user);
        return openCommerces();
    }

    /** Home's button opens the shops, as a signed-in user does. */
    private static AppRunner openCommerces() throws Exception {
        Util.setSyncData(true);
        AppRunner app = AppRunner.start(MainActivity.class, new Intent());
        app.run(200);
        app.click(R.id.home_commerces_btn);
        app.runUntil(CommerceActivity.class, 1000);
        return app;
    }

    private static View tab(AppRunner app, Class<? extends Fragment> type) {
        // Several tab fragments can be alive at once. Only a fragment of the wanted type that
        // currently has a view counts, and finding none fails the test.
        for (Fragment f : ((CommerceActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void select(AppRunner app, int position) throws Exception {
        TabLayout tabs = app.current().findViewById(R.id.tabs);
        // A TabLayout's first child is the strip that holds one view per tab, so clicking the view
        // at the given position selects that tab. The 600 ms run then lets the page switch and its
        // load finish.
        app.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        app.run(600);
    }

    private static boolean fullHeart(View row) {
        // A full heart is drawn as a BitmapDrawable; any other drawable, or none at all, counts as
        // empty.
        return ((ImageView) row.findViewById(R.id.heart_image)).getDrawable() instanceof BitmapDrawable;
    }

    private static String favorites() throws Exception {
        JSONArray list = AppRunner.http("GET", "/v1/customer/commerces/favorites", Util.getToken(), null).getJSONArray("commerces");
        StringBuilder names = new StringBuilder();
        // One favourite yields "Name;" and none yields an empty string, so the asserts can compare
        // the whole list as one string.
        for (int i = 0; i < list.length(); i++) names.append(list.getJSONObject(i).getJSONObject("properties").getString("name")).append(';');
        return names.toString();
    }

    @Test
    public void homeOpensTheTabsAndAHeartAddsAFavouriteThatTheFavouritesTabShows() throws Exception {
        AppRunner app = openCommerces("tabs");
        View near = tab(app, TabNearBy.class);
        // All four shops are expected in the near-by tab, and the spinner is gone once they
        // arrive.
        RecyclerView nearList = Rows.await(app, near.findViewById(R.id.list), 4);
        assertEquals(4, nearList.getAdapter().getItemCount());
        assertEquals(View.GONE, near.findViewById(R.id.loader_spinner).getVisibility());
        View farmacia = Rows.find(nearList, R.id.comerce_tittle, "Farmacia Altamira");
        assertEquals("Medicinas y cuidado personal", Rows.text(farmacia, R.id.commerce_description));
        assertTrue(Rows.text(farmacia, R.id.comerce_distance).endsWith(" m"));
        assertTrue(farmacia.findViewById(R.id.commerce_image).getBackground() != null);
        // A recycled row that showed another shop's photo drops it for a shop without one.
        ImageView image = farmacia.findViewById(R.id.commerce_image);
        // The red drawable fakes a photo left over from another shop. Binding the same holder
        // again at the pharmacy's position must clear it to null.
        image.setImageDrawable(new ColorDrawable(Color.RED));
        nearList.getAdapter().bindViewHolder(nearList.getChildViewHolder(farmacia), nearList.getChildAdapterPosition(farmacia));
        assertNull(image.getDrawable());
        // The list tab holds every commerce too.
        assertEquals(4, Rows.await(app, tab(app, TabCommerceList.class).findViewById(R.id.list), 4).getAdapter().getItemCount());

        select(app, 2);
        View fav = tab(app, TabFavCommerce.class);
        // There are no favourites yet, so the favourites tab shows its empty state rather than a
        // list.
        assertEquals(View.VISIBLE, fav.findViewById(R.id.empty_state_txt).getVisibility());
        assertEquals(View.GONE, fav.findViewById(R.id.loader_spinner).getVisibility());

        // Added in "Todos", beside which the favourites tab stays alive: turning to it asks again.
        select(app, 1);
        farmacia = Rows.find(tab(app, TabCommerceList.class).findViewById(R.id.list), R.id.comerce_tittle, "Farmacia Altamira");
        // The heart fills at once on the tap. The server's list is checked only after 500 ms, so
        // the request has time to land.
        app.click(farmacia.findViewById(R.id.heart_image));
        assertTrue(fullHeart(farmacia));
        app.run(500);
        assertEquals("Farmacia Altamira;", favorites());

        select(app, 2);
        fav = tab(app, TabFavCommerce.class);
        // Turning back to the favourites tab reloads it, so the new favourite shows there with a
        // full heart and the empty state hidden.
        RecyclerView favList = Rows.await(app, fav.findViewById(R.id.list), 1);
        assertEquals(1, favList.getAdapter().getItemCount());
        assertTrue(fullHeart(Rows.find(favList, R.id.comerce_tittle, "Farmacia Altamira")));
        assertEquals(View.GONE, fav.findViewById(R.id.empty_state_txt).getVisibility());
    }

    @Test
    public void aHeartAddsOrRemovesByTheRowsFavouriteFlagAndShowsIt() throws Exception {
        AppRunner app = openCommerces("corazones");
        RecyclerView near = Rows.await(app, tab(app, TabNearBy.class).findViewById(R.id.list), 4);
        View cafe = Rows.find(near, R.id.comerce_tittle, "Café del Parque");
        // The café starts with an empty heart, so the first tap adds it to the favourites.
        assertFalse(fullHeart(cafe));
        app.click(cafe.findViewById(R.id.heart_image));
        app.run(500);
        assertEquals("Café del Parque;", favorites());
        // Now a favourite: the heart removes it and empties; the next tap adds it again.
        app.click(cafe.findViewById(R.id.heart_image));
        app.run(500);
        assertEquals("", favorites());
        assertFalse(fullHeart(cafe));
        app.click(cafe.findViewById(R.id.heart_image));
        app.run(500);
        assertEquals("Café del Parque;", favorites());

        // Recycled for a shop that is no favourite, the row's heart empties.
        int farmacia = near.getChildAdapterPosition(Rows.find(near, R.id.comerce_tittle, "Farmacia Altamira"));
        // Binding the café's holder at the pharmacy's position reuses the row for a shop that is
        // not a favourite, which must empty its heart.
        near.getAdapter().bindViewHolder(near.getChildViewHolder(cafe), farmacia);
        assertFalse(fullHeart(cafe));
    }

    @Test
    public void aCreatedShopOpensThroughItsSplashAndOneNotCreatedOnlySaysSo() throws Exception {
        AppRunner app = openCommerces("tiendas");
        RecyclerView near = Rows.await(app, tab(app, TabNearBy.class).findViewById(R.id.list), 4);

        app.click(Rows.find(near, R.id.comerce_tittle, "Librería Central"));
        // Tapping a shop that is not created only shows the not-created toast. After 1.5 s the
        // shops screen is still the current one.
        assertEquals(app.current().getString(R.string.message_commerce_not_created), ShadowToast.getTextOfLatestToast());
        app.run(1500);
        assertTrue(app.current() instanceof CommerceActivity);

        app.click(Rows.find(near, R.id.comerce_tittle, "Café del Parque"));
        // A created shop opens the splash screen first, and the splash must hand over to the
        // products screen within 1.5 s.
        SplashCommerceActivity splash = app.runUntil(SplashCommerceActivity.class, 500);
        CommerceProductsActivity products = app.runUntil(CommerceProductsActivity.class, 1500);
        RecyclerView list = Rows.await(app, products.findViewById(R.id.product_list), 3);
        assertEquals(3, list.getAdapter().getItemCount());
        Rows.find(list, R.id.product_name, "Cachito de jamón");
        // The splash is done: it finished, and nothing it queued still holds it.
        assertTrue(splash.isFinishing());
        // The splash's handler and runnable fields are read by reflection. Once the splash has
        // finished, that runnable must have no callback still pending on the handler.
        Handler queue = ReflectionHelpers.getField(splash, "handler");
        assertFalse(queue.hasCallbacks(ReflectionHelpers.getField(splash, "runnable")));
    }
}
