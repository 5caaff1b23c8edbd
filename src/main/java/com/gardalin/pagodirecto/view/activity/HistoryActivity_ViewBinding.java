/*
 * Binds HistoryActivity's toolbar, list, loader, empty-state and form views to its fields by id,
 * under the window's decor view by default. It has no click bindings, so unbind only nulls the
 * fields. A second unbind throws.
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
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    // With no source view given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.content_toolbar, "field 'appBarLayout'", AppBarLayout.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_tickets, "field 'recyclerView'", RecyclerView.class);
    target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
    target.containerEmptyState = Utils.findRequiredViewAsType(source, R.id.container_empty_state, "field 'containerEmptyState'", LinearLayout.class);
    target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbar = null;
    target.titleToolbar = null;
    target.appBarLayout = null;
    target.containerMain = null;
    target.recyclerView = null;
    target.mLoaderSpinner = null;
    target.containerEmptyState = null;
    target.containerForm = null;
  }
}
