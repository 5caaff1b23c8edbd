package com.gardalin.pagodirecto.view.fragment.tab;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.view.adapter.CommerceRecyclerViewAdapter;

/**
 * Third commerce tab: the user's favourite commerces.
 */
public class TabFavCommerce extends CommerceTab {

    @Override
    protected int emptyText() {
        return R.string.commerce_empty_favorites;
    }

    @Override
    protected CommerceRecyclerViewAdapter adapter() {
        return new CommerceRecyclerViewAdapter(getActivity(), true, presenter);
    }

    @Override
    protected void search() {
        presenter.favoriteCommerces(locationParams());
    }

    /** Asks the server again each time this tab is shown; a view being (re)created asks by itself. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) search();
    }
}
