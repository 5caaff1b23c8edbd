/*
 * Lists the user's history tickets, acting as the view for HistoryTicketPresenter. onCreate wires
 * the presenter, the toolbar and the list adapter, then asks the presenter for tickets. The
 * presenter drives the screen back through showLoading, hideLoading, showEmptyState and
 * populateRecyclerView.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.HistoryTicketInteractor;
import com.gardalin.pagodirecto.presenter.HistoryTicketPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.TicketRecyclerViewAdapter;

public class HistoryActivity extends BaseActivity implements HistoryTicketPresenter.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.content_toolbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.container_main)
    LinearLayout containerMain;
    @BindView(R.id.list_tickets)
    RecyclerView recyclerView;
    @BindView(R.id.loader_spinner)
    LinearLayout mLoaderSpinner;
    @BindView(R.id.container_empty_state)
    LinearLayout containerEmptyState;
    @BindView(R.id.container_form)
    LinearLayout containerForm;

    private HistoryTicketPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);
        // The presenter builds its interactor over a PagoDirectoClient, and the view is set before
        // any request so callbacks have a target.
        presenter = new HistoryTicketPresenter(new HistoryTicketInteractor(new PagoDirectoClient()));
        presenter.setView(this);
        setUpToolbar();
        setupRecyclerView();
        // Tickets are requested only after setupRecyclerView has attached the adapter, which
        // populateRecyclerView casts.
        loadHistoryTickets();
        // Runs after the views are bound, replacing fonts throughout containerForm.
        Util.CustomView.replaceFonts(containerForm);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(HistoryActivity.this);
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    public void showLoading() {
        Util.CustomView.showLoader(mLoaderSpinner);
    }

    @Override
    public void hideLoading() {
        Util.CustomView.hideLoader(mLoaderSpinner);
    }

    @Override
    public void showEmptyState() {
        // Only hidden again by loadHistoryTickets, which clears it before each request.
        containerEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrors() {
    }

    private void loadHistoryTickets() {
        // Any previous empty state is hidden before the request, so it reappears only if the
        // presenter reports no tickets again.
        containerEmptyState.setVisibility(View.GONE);
        presenter.getHistoryTickets();
    }

    @Override
    public void populateRecyclerView() {
        // Refreshes every row from the presenter's data. The cast depends on the
        // TicketRecyclerViewAdapter set in setupRecyclerView.
        TicketRecyclerViewAdapter adapter = (TicketRecyclerViewAdapter) recyclerView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView() {
        // Setup Recycler View
        TicketRecyclerViewAdapter adapter = new TicketRecyclerViewAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        loadTickets();
    }

    private void setUpToolbar() {
        ActionBar actionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerMain);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_back);
        }
        titleToolbar.setText(getResources().getString(R.string.title_activity_history));
    }

    @Override
    public void onBackPressed() {
        // Back always leaves this screen and finishes it.
        super.onBackPressed();
        finish();
    }

    private void loadTickets() {
    }

}
