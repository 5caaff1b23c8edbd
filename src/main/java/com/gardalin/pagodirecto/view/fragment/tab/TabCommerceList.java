/*
 * Fills in CommerceTab with the list tab's empty text, a plain adapter over the shared presenter,
 * and a query for internal commerces that carries the device location when it is known.
 */
package com.gardalin.pagodirecto.view.fragment.tab;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.adapter.CommerceRecyclerViewAdapter;

/**
 * Second commerce tab: every commerce, with its distance from the user.
 */
public class TabCommerceList extends CommerceTab {

    @Override
    protected int emptyText() {
        return R.string.commerce_empty_list;
    }

    @Override
    protected CommerceRecyclerViewAdapter adapter() {
        return new CommerceRecyclerViewAdapter(getActivity(), presenter);
    }

    @Override
    protected void search() {
        // Called from CommerceTab.onCreateView after the presenter is set.
        presenter.internalCommerces(locationParams());
    }
}
