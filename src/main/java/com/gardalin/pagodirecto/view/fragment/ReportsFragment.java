package com.gardalin.pagodirecto.view.fragment;

import com.gardalin.pagodirecto.R;

/**
 * Reports screen of the main menu; for now it shows just its title.
 */
public class ReportsFragment extends TitleFragment {

    public static ReportsFragment newInstance(String param1, String param2) {
        return withArguments(new ReportsFragment(), param1, param2);
    }

    @Override
    protected int title() {
        return R.string.reports_toolbar_title;
    }

    /**
     * Implemented by MainActivity; onFragmentInteraction and onUpdateToolbarTittle come from
     * HomeFragment's listener.
     */
    public interface OnFragmentInteractionListener extends HomeFragment.OnFragmentInteractionListener {
    }
}
