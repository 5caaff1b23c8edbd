package com.gardalin.pagodirecto.view.fragment;

import com.gardalin.pagodirecto.R;

/**
 * Card affiliation screen of the main menu; for now it shows just its title.
 */
public class CardAffiliationFragment extends TitleFragment {

    public static CardAffiliationFragment newInstance(String param1, String param2) {
        return withArguments(new CardAffiliationFragment(), param1, param2);
    }

    @Override
    protected int title() {
        return R.string.card_affiliation_toolbar_title;
    }

    /**
     * Implemented by MainActivity; onFragmentInteraction and onUpdateToolbarTittle come from
     * HomeFragment's listener.
     */
    public interface OnFragmentInteractionListener extends HomeFragment.OnFragmentInteractionListener {
    }
}
