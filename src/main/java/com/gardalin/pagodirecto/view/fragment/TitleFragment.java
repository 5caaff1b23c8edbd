/*
 * Base for placeholder menu screens. A subclass supplies only a string resource through title().
 * onCreateView writes that string into the layout's text view, and onViewCreated passes it to the
 * host activity as the toolbar title. withArguments gives every subclass the same newInstance
 * helper, and the host listener is held from onAttach until onDetach.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;

/**
 * A main-menu screen that, for now, shows just its title, which it also puts on the toolbar.
 */
public abstract class TitleFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HomeFragment.OnFragmentInteractionListener mListener;

    /** The screen's title. */
    protected abstract int title();

    /**
     * Generic so that each subclass's newInstance gets its own type back without a cast. It is
     * package-private, so only code in this package can call it.
     */
    static <T extends TitleFragment> T withArguments(T fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // title() is used here and again in onViewCreated. It must return a valid string resource
        // id, because both setText(int) and getString resolve it.
        View view = inflater.inflate(R.layout.fragment_title, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText(title());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the root view to ViewGroup, so the root of fragment_title must be a ViewGroup.
        Util.CustomView.replaceFonts((ViewGroup) view);
        mListener.onUpdateToolbarTittle(getString(title()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks against the base HomeFragment listener, so a host that implements any of the
        // subclass listeners also passes.
        if (context instanceof HomeFragment.OnFragmentInteractionListener) {
            mListener = (HomeFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
