/*
 * Connects CommerceParkingActivity's eight view fields to views in its layout under ButterKnife's
 * Unbinder contract. The constructor looks up each id, from the toolbar and app bar through the
 * list, loader spinner, empty-state container and form container, below the source view and
 * assigns it to its field. unbind then nulls every one of those fields and the stored target, so
 * the activity no longer holds the views. The binding can be cleared only once.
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

public class CommerceParkingActivity_ViewBinding implements Unbinder {
	private CommerceParkingActivity target;

	@UiThread
	public CommerceParkingActivity_ViewBinding(CommerceParkingActivity target) {
		// Searches from the window's decor view, so setContentView must already have run on the
		// activity.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommerceParkingActivity_ViewBinding(CommerceParkingActivity target, View source) {
		this.target = target;

		// Each lookup throws when the id is missing or the view has a different type, and the
		// message names the field. The field names do not always follow the ids: "list" fills
		// recyclerView and "loader_spinner" fills mLoaderSpinner.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.content_toolbar, "field 'appBarLayout'", AppBarLayout.class);
		target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
		target.mLoaderSpinner = Utils.findRequiredViewAsType(source, R.id.loader_spinner, "field 'mLoaderSpinner'", LinearLayout.class);
		target.containerEmptyState = Utils.findRequiredViewAsType(source, R.id.container_empty_state, "field 'containerEmptyState'", LinearLayout.class);
		target.containerForm = Utils.findRequiredViewAsType(source, R.id.container_form, "field 'containerForm'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommerceParkingActivity target = this.target;
		// A second unbind throws IllegalStateException, because the first one already cleared
		// target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// These are the same eight fields assigned in the constructor, so a field added there must
		// also be cleared here.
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
