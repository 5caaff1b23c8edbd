/*
 * Connects CommerceActivity's view fields to views in its layout under ButterKnife's Unbinder
 * contract. The constructor looks up each id (toolbar, toolbar_title, content_toolbar, container,
 * tabs, container_main) below the source view and assigns it to the matching field. unbind clears
 * those fields and the stored target.
 */
package com.gardalin.pagodirecto.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardalin.pagodirecto.R;

public class CommerceActivity_ViewBinding implements Unbinder {
	private CommerceActivity target;

	@UiThread
	public CommerceActivity_ViewBinding(CommerceActivity target) {
		// Uses the window's decor view as the search root, so the activity's content view must be
		// set before this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CommerceActivity_ViewBinding(CommerceActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the view has another type. The
		// quoted field name identifies the failing field in the message.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'titleToolbar'", TextView.class);
		target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.content_toolbar, "field 'appBarLayout'", AppBarLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
		target.containerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'containerMain'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CommerceActivity target = this.target;
		// A second unbind throws, because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.titleToolbar = null;
		target.appBarLayout = null;
		target.mViewPager = null;
		target.mTabLayout = null;
		target.containerMain = null;
	}
}
