/*
 * Fills in CommerceTab with the near-by empty text, a plain adapter over the shared presenter, and
 * the presenter's near-by query.
 */
package com.gardalin.pagodirecto.view.fragment.tab;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.adapter.CommerceRecyclerViewAdapter;

/**
 * First commerce tab: the commerces near the user.
 */
public class TabNearBy extends CommerceTab {

    @Override
    protected int emptyText() {
        return R.string.commerce_empty_near_by;
    }

    @Override
    protected CommerceRecyclerViewAdapter adapter() {
        return new CommerceRecyclerViewAdapter(getActivity(), presenter);
    }

    @Override
    protected void search() {
        // Unlike the list and favourites tabs, this query is sent without locationParams().
        presenter.nearbyPlaces();
    }
}
