/*
 * Shows the commerce search screen: a toolbar with the commerce title over a three-page ViewPager
 * joined to a TabLayout. onCreate binds the views, sets up the toolbar, gives SectionsPagerAdapter
 * a page count taken from TAB_TITLES, and then labels each tab. onResume registers the activity
 * with Util again, and the toolbar's home button acts as back.
 */
package com.gardalin.pagodirecto.view.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.SectionsPagerAdapter;

/**
 * Commerce search: nearby, all and favourite commerces in three tabs.
 */
public class CommerceActivity extends BaseActivity {

    /**
     * The order of this array sets the tab positions. Its length is the page count passed to the
     * adapter, so adding a title also adds a page.
     */
    private static final int[] TAB_TITLES = {
            R.string.commerce_tab_near_by, R.string.commerce_tab_list, R.string.commerce_tab_favorites};

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.content_toolbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.container_main)
    LinearLayout containerMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerce);
        // Binding must happen before setUpToolbar and the pager setup, because both read the bound
        // fields.
        ButterKnife.bind(this);
        setUpToolbar();

        mViewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager(), TAB_TITLES.length));
        // setupWithViewPager builds one tab per adapter page and replaces any tabs already there,
        // so the titles can only be set after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        // The pager adapter gives no titles, so the tabs are named here.
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // getTabAt returns null for an index past the last tab, so a title with no page is
            // skipped instead of failing.
            if (tab != null) tab.setText(TAB_TITLES[i]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so Util points at this screen again after the user comes back from
        // another one.
        Util.setActivity(this);
    }

    private void setUpToolbar() {
        ActionBar actionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerMain);
        if (actionBar != null) {
            // A close icon replaces the default up arrow. The click is still handled as home in
            // onOptionsItemSelected.
            actionBar.setHomeAsUpIndicator(R.drawable.close_back);
        }
        titleToolbar.setText(getResources().getString(R.string.commerce_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is treated as back, so this screen is popped and not recreated by parent navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
