/*
 * Shared list screen for the commerce tabs, acting as the view of a CommerceSearchPresenter.
 * onCreateView finds the views, builds a fresh presenter, attaches the subclass's adapter, shows
 * the loader and starts the subclass's search. The presenter then answers through
 * populateRecyclerView, showEmptyState or showErrors. Subclasses supply only the empty-state text,
 * the adapter and the presenter query to run.
 */
package com.gardalin.pagodirecto.view.fragment.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.CommerceSearchInteractor;
import com.gardalin.pagodirecto.presenter.CommerceSearchPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.adapter.CommerceRecyclerViewAdapter;

import java.util.HashMap;

/**
 * What the three commerce tabs share: the search presenter's commerces in a list, with a loader
 * while waiting and an empty state.
 */
public abstract class CommerceTab extends Fragment implements CommerceSearchPresenter.View {

    /**
     * Protected so that subclasses can pass it to their adapter and run their query through it; it
     * is replaced each time the view is created.
     */
    protected CommerceSearchPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayout mLoaderSpinner;
    private TextView emptyStateTxt;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_commerces, container, false);
        recyclerView = view.findViewById(R.id.list);
        mLoaderSpinner = view.findViewById(R.id.loader_spinner);
        emptyStateTxt = view.findViewById(R.id.empty_state_txt);
        emptyStateTxt.setText(emptyText());

        // The presenter must exist before adapter() runs, because the subclasses build their
        // adapters with it.
        presenter = new CommerceSearchPresenter(new CommerceSearchInteractor(new PagoDirectoClient()));
        presenter.setView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter());

        // The loader is shown before the query starts, so an answer that comes back at once hides
        // a loader that is already showing instead of being covered by it.
        showLoading();
        search();
        return view;
    }

    protected abstract int emptyText();

    protected abstract CommerceRecyclerViewAdapter adapter();

    /** Asks the presenter for this tab's commerces. */
    protected abstract void search();

    /** The device's location, when it is known. */
    protected static HashMap<String, String> locationParams() {
        // Returns an empty map when no location is known, so callers send no location key at all.
        // For example, null and "" from getFullLocation both leave the map empty.
        HashMap<String, String> params = new HashMap<>();
        String location = Util.Location.getFullLocation();
        if (location != null && !location.isEmpty()) params.put("location", location);
        return params;
    }

    @Override
    public Context context() {
        // The host activity, or null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void populateRecyclerView() {
        // Hides the loader and the empty text, then has the adapter, which is built around the
        // presenter, redraw the list.
        hideLoading();
        emptyStateTxt.setVisibility(View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        Util.CustomView.hideLoader(mLoaderSpinner);
    }

    @Override
    public void showLoading() {
        // Hides the empty text so that a reload never shows the loader and the empty message
        // together.
        emptyStateTxt.setVisibility(View.GONE);
        Util.CustomView.showLoader(mLoaderSpinner);
    }

    @Override
    public void showEmptyState() {
        hideLoading();
        // The adapter is refreshed here as well, so the list reflects the presenter's current data
        // before the empty text appears.
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyStateTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrors() {
        // Only the loader is hidden: no message or empty text is shown, and the list keeps
        // whatever it already showed.
        hideLoading();
    }
}
