/*
 * Lists pending orders grouped by commerce and lets the user switch between a pending tab and a
 * commerce tab. onCreate wires a PendingPaymentsPresenter to an interactor built on
 * PagoDirectoClient and to the list adapter. Each onResume asks the presenter for orders again,
 * and the presenter answers through the View methods to refresh the list or to show or hide the
 * count. Search queries go to searchOrders or searchCommerces depending on which tab's container
 * is visible. launchOrderDetail opens PayResumeActivity with the chosen order.
 */
package com.gardalin.pagodirecto.view.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.model.Order;
import com.gardalin.pagodirecto.interactor.PendingPaymentsInteractor;
import com.gardalin.pagodirecto.presenter.PendingPaymentsPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.OrderCommerceRecyclerViewAdapter;

public class PendingPaymentsActivity extends BaseActivity implements PendingPaymentsPresenter.View, SearchView.OnQueryTextListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_order_commerces)
    RecyclerView rvOrderCommerces;
    @BindView(R.id.pending_items_count_container)
    LinearLayout pendingItemsCountContainer;
    @BindView(R.id.pending_items_count_text)
    TextView pendingItemsCountText;
    @BindView(R.id.pending_tab)
    LinearLayout pendingTab;
    @BindView(R.id.commerce_tab)
    LinearLayout commerceTab;
    @BindView(R.id.pending_container)
    LinearLayout pendingContainer;
    @BindView(R.id.commerce_container)
    LinearLayout commerceContainer;

    private PendingPaymentsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payments);
        ButterKnife.bind(this);

        // The presenter is created before setupRecyclerView because the adapter takes it as its
        // data source.
        presenter = new PendingPaymentsPresenter(new PendingPaymentsInteractor(new PagoDirectoClient()));
        presenter.setView(this);

        setupToolbar();
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(this);
        // Orders are requested on every resume, not only on create, so coming back from
        // PayResumeActivity reloads the list.
        presenter.getOrders();
    }

    private void setupRecyclerView() {
        OrderCommerceRecyclerViewAdapter adapter = new OrderCommerceRecyclerViewAdapter(presenter);
        rvOrderCommerces.setAdapter(adapter);
    }

    private void setupToolbar() {
        ActionBar supportActionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerLayout);

        toolbarTitle.setText(getResources().getString(R.string.title_activity_pending_payments));

        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_navigate_before);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pendings_payments_menu, menu);
        setupSearchView(menu);
        return true;
    }

    /**
     * Runs from onCreateOptionsMenu, so the SearchView exists only after the menu is inflated. The
     * menu must contain menu_search with a SearchView as its action view.
     */
    private void setupSearchView(Menu menu) {
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getString(R.string.search_hint));
        // The maximum width is the toolbar's width at the moment the menu is created.
        searchView.setMaxWidth(toolbar.getWidth());
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The two checks are independent. The tab click handlers always leave one container
        // VISIBLE and the other GONE, so after a tab click exactly one search runs.
        if (pendingContainer.getVisibility() == View.VISIBLE) {
            presenter.searchOrders(query);
        }
        if (commerceContainer.getVisibility() == View.VISIBLE) {
            presenter.searchCommerces(query);
        }
        // Returning false leaves the submit unconsumed so the SearchView still applies its own
        // default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Same routing as submit, so the list is searched on every keystroke, including an empty
        // query when the box is cleared.
        if (pendingContainer.getVisibility() == View.VISIBLE) {
            presenter.searchOrders(query);
        }
        if (commerceContainer.getVisibility() == View.VISIBLE) {
            presenter.searchCommerces(query);
        }
        return false;
    }

    @Override
    public void notifyOrderCommerceDataSetChanged() {
        ((OrderCommerceRecyclerViewAdapter) rvOrderCommerces.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void setOrdersCount(int count) {
        pendingItemsCountText.setText(String.valueOf(count));
        // The counter is made visible whenever a count arrives, even 0; only
        // showOrderCommerceEmptyState hides it again.
        pendingItemsCountContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErrors() {

    }

    @Override
    public void showOrderCommerceEmptyState() {
        // INVISIBLE keeps the counter's space in the layout, so the surrounding views do not shift
        // when it hides.
        pendingItemsCountContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void launchOrderDetail(Order order) {
        Intent launchPayResumeActivity = new Intent(this, PayResumeActivity.class);
        // The order travels as a parcelable extra under EXTRA_ORDER, which PayResumeActivity reads
        // unconditionally in onCreate.
        launchPayResumeActivity.putExtra(PayResumeActivity.EXTRA_ORDER, order);
        startActivity(launchPayResumeActivity);
    }

    @Override
    public Context context() {
        return null;
    }

    /**
     * The selected tab gets the tabs_select_state background and dark gray text, and the other tab
     * loses its background and gets white text. Only the selected tab's container stays visible,
     * which is what the search routing checks.
     */
    @OnClick(R.id.pending_tab)
    public void pendingTabClick(View view) {
        commerceTab.setBackground(null);
        TextView commerceTabText = commerceTab.findViewById(R.id.commerce_tab_text);
        commerceTabText.setTextColor(ContextCompat.getColor(this, R.color.white));

        pendingTab.setBackground(ContextCompat.getDrawable(this, R.drawable.tabs_select_state));
        TextView pendingTabText = pendingTab.findViewById(R.id.pending_tab_text);
        pendingTabText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));

        commerceContainer.setVisibility(View.GONE);

        pendingContainer.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.commerce_tab)
    public void commercesTabClick() {
        // Mirrors pendingTabClick with the roles swapped; the two handlers must stay in step or
        // search could target both lists or neither.
        pendingTab.setBackground(null);
        TextView pendingTabText = pendingTab.findViewById(R.id.pending_tab_text);
        pendingTabText.setTextColor(ContextCompat.getColor(this, R.color.white));

        commerceTab.setBackground(ContextCompat.getDrawable(this, R.drawable.tabs_select_state));
        TextView commerceTabText = commerceTab.findViewById(R.id.commerce_tab_text);
        commerceTabText.setTextColor(ContextCompat.getColor(this, R.color.dark_gray));

        pendingContainer.setVisibility(View.GONE);

        commerceContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than search, including the home/up arrow, finishes the activity. true
        // is returned for all items, marking each one as handled.
        if (item.getItemId() != R.id.menu_search) finish();
        return true;
    }
}
