/*
 * Supplies the fragments for a tabbed ViewPager. Positions 0, 1 and 2 map to the nearby,
 * commerce-list and favorites tabs, and the constructor fixes how many positions the pager shows.
 */
package com.gardalin.pagodirecto.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.gardalin.pagodirecto.view.fragment.tab.TabCommerceList;
import com.gardalin.pagodirecto.view.fragment.tab.TabFavCommerce;
import com.gardalin.pagodirecto.view.fragment.tab.TabNearBy;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * This is the number of pages reported to the pager. Only positions below it are asked for in
     * getItem.
     */
    int mNumOfTabs;

    public SectionsPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is created each time the pager asks for a position. Positions outside 0–2
        // return null.
        switch (position) {
            case 0:
                return new TabNearBy();
            case 1:
                return new TabCommerceList();
            case 2:
                return new TabFavCommerce();
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Returning null supplies no page titles.
        return null;
    }

}
