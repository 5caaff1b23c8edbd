/*
 * Binds the pending-payments screen's views into the activity's fields and attaches click handlers
 * to its two tabs. The constructor finds each id inside the source view and throws if a view is
 * missing or has the wrong type. It keeps the two tab views so that unbind can later remove their
 * listeners. The target field also records whether binding is active: unbind clears it first, so a
 * second unbind call throws.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class PendingPaymentsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; it becomes null after unbind, which marks the
     * bindings as cleared.
     */
    private PendingPaymentsActivity target;

    /**
     * Held only so unbind can remove the click listener from the pending tab; the activity's
     * pendingTab field points to the same view.
     */
    private View pendingTabView;
    private View commerceTabView;

    @UiThread
    public PendingPaymentsActivity_ViewBinding(PendingPaymentsActivity target) {
        // The one-argument form searches the window's decor view, which covers the whole activity
        // layout, so setContentView must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PendingPaymentsActivity_ViewBinding(final PendingPaymentsActivity target, View source) {
        this.target = target;

        View view;
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", LinearLayout.class);
        // The tab is found once as a plain View so that one instance serves both the typed field
        // and the click listener; the description names both in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.pending_tab, "field 'pendingTab' and method 'pendingTabClick'");
        target.pendingTab = Utils.castView(view, R.id.pending_tab, "field 'pendingTab'", LinearLayout.class);
        pendingTabView = view;
        // DebouncingOnClickListener filters rapid repeat taps before it calls doClick, so a quick
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // pendingTabClick receives the clicked view, while the commerce tab's handler
                // below takes no argument.
                target.pendingTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commerce_tab, "field 'commerceTab' and method 'commercesTabClick'");
        target.commerceTab = Utils.castView(view, R.id.commerce_tab, "field 'commerceTab'", LinearLayout.class);
        commerceTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commercesTabClick();
            }
        });
        target.pendingContainer = Utils.findRequiredViewAsType(source, R.id.pending_container, "field 'pendingContainer'", LinearLayout.class);
        target.commerceContainer = Utils.findRequiredViewAsType(source, R.id.commerce_container, "field 'commerceContainer'", LinearLayout.class);
        target.pendingItemsCountContainer = Utils.findRequiredViewAsType(source, R.id.pending_items_count_container, "field 'pendingItemsCountContainer'", LinearLayout.class);
        target.pendingItemsCountText = Utils.findRequiredViewAsType(source, R.id.pending_items_count_text, "field 'pendingItemsCountText'", TextView.class);
        target.rvOrderCommerces = Utils.findRequiredViewAsType(source, R.id.rv_order_commerces, "field 'rvOrderCommerces'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingPaymentsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated unbind fails at the
        // check above instead of touching the activity again.
        this.target = null;

        target.appBarLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.containerLayout = null;
        target.pendingTab = null;
        target.commerceTab = null;
        target.pendingContainer = null;
        target.commerceContainer = null;
        target.pendingItemsCountContainer = null;
        target.pendingItemsCountText = null;
        target.rvOrderCommerces = null;

        // Removing the listeners drops the views' references to the anonymous listeners, each of
        // which holds the activity.
        pendingTabView.setOnClickListener(null);
        pendingTabView = null;
        commerceTabView.setOnClickListener(null);
        commerceTabView = null;
    }
}
