/*
 * Shows the summary of one Order passed in the launching intent. onCreate reads the order and
 * builds a PayResumePresenter from its items. It hands that presenter to an
 * OrderRecyclerViewAdapter that fills the item list, while the subtotal text is set directly from
 * the order's total. The toolbar gets a title and a back-style home indicator, and each resume
 * registers this activity through Util.setActivity.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.model.Order;
import com.gardalin.pagodirecto.presenter.PayResumePresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.OrderRecyclerViewAdapter;

public class PayResumeActivity extends BaseActivity implements PayResumePresenter.View {

    /**
     * Intent extra key under which the caller must put a parcelable Order; onCreate dereferences
     * it immediately, so the extra has to be present.
     */
    public static final String EXTRA_ORDER = "EXTRA_ORDER";

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.txt_subtotal)
    TextView txtSubtotal;

    private PayResumePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_resume);
        // Binding must follow setContentView so that every @BindView id resolves in the inflated
        // layout.
        ButterKnife.bind(this);

        Order order = getIntent().getParcelableExtra(EXTRA_ORDER);

        // The presenter must exist before setupRecyclerView, which passes it to the adapter as the
        // adapter's data source.
        presenter = new PayResumePresenter(order.getItems());
        presenter.setView(this);

        setupToolbar();
        setupRecyclerView();
        initializeViews(order);
    }

    private void setupToolbar() {
        ActionBar supportActionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerLayout);

        toolbarTitle.setText(getResources().getString(R.string.title_activity_pay_resume));

        // The up arrow and its custom icon are applied only when Util returns an ActionBar; on
        // null the toolbar keeps just its title.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_navigate_before);
        }
    }

    private void setupRecyclerView() {
        OrderRecyclerViewAdapter adapter = new OrderRecyclerViewAdapter(presenter);
        rvItems.setAdapter(adapter);
    }

    private void initializeViews(Order order) {
        // The total is converted with toString and then formatted by Util.formatMoney, so the
        // displayed subtotal is the order total, not a sum computed from the items here.
        txtSubtotal.setText(Util.formatMoney(order.getTotal().toString()));
    }

    @Override
    public void notifyItemsDataSetChanged() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(this);
    }

    @Override
    public Context context() {
        return null;
    }
}
