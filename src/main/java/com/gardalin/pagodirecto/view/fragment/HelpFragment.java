/*
 * Menu fragment that inflates the help layout, swaps the fonts inside its form container, sets the
 * toolbar title through the host activity and opens the support screen from a link. The host is
 * captured in onAttach and cleared in onDetach. The ButterKnife binding is made in onViewCreated
 * and released in onDestroyView, so code that uses the views or the host belongs between those
 * pairs.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.SupportActivity;

/**
 * Help screen of the main menu: the same three help topics as HelpActivity, one under another,
 * and a link to support.
 */
public class HelpFragment extends Fragment {

    /**
     * Bundle keys that newInstance stores its two strings under.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.container_form)
    LinearLayout containerForm;

    /**
     * Returned by ButterKnife.bind and kept so that onDestroyView can release containerForm.
     */
    private Unbinder unbinder;
    private OnFragmentInteractionListener mListener;

    public HelpFragment() {
        // Required empty public constructor
    }

    public static HelpFragment newInstance(String param1, String param2) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists, so containerForm is set before the font swap
        // on the next line.
        unbinder = ButterKnife.bind(this, view);
        Util.CustomView.replaceFonts(containerForm);
        // This relies on onAttach having set mListener. onAttach throws for a host that does not
        // implement the listener, so here the listener is not null while the fragment is attached.
        mListener.onUpdateToolbarTittle(getString(R.string.help_toolbar_title));
        // The link is looked up by id rather than bound. getActivity() serves both as the intent's
        // context and as the activity for the fade transition.
        view.findViewById(R.id.help_support_link).setOnClickListener(link ->
                Util.goToActivityFade(getActivity(), new Intent(getActivity(), SupportActivity.class)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a listener fails here at attach time, rather than later with a
        // NullPointerException at the toolbar update.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the fragment from holding on to an activity it is no longer
        // attached to.
        mListener = null;
    }

    /**
     * Implemented by MainActivity; onFragmentInteraction and onUpdateToolbarTittle come from
     * HomeFragment's listener.
     */
    public interface OnFragmentInteractionListener extends HomeFragment.OnFragmentInteractionListener {
    }
}
