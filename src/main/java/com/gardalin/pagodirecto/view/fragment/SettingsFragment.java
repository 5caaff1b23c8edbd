package com.gardalin.pagodirecto.view.fragment;

import com.gardalin.pagodirecto.R;

/**
 * Settings screen of the main menu; for now it shows just its title.
 */
public class SettingsFragment extends TitleFragment {

    public static SettingsFragment newInstance(String param1, String param2) {
        return withArguments(new SettingsFragment(), param1, param2);
    }

    @Override
    protected int title() {
        return R.string.settings_toolbar_title;
    }

    /**
     * Implemented by MainActivity; onFragmentInteraction and onUpdateToolbarTittle come from
     * HomeFragment's listener.
     */
    public interface OnFragmentInteractionListener extends HomeFragment.OnFragmentInteractionListener {
    }
}
