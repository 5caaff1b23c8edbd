/*
 * Home menu screen that acts as the view of a HomePresenter. onCreate builds the presenter over an
 * interactor and an API client and registers this fragment with it. onViewCreated binds the views,
 * sets the toolbar title through the host and asks the presenter for the user's info. The
 * presenter answers through the HomePresenter.View methods, such as loadUserInfo, the loading
 * toggles, showErrors and the launch methods. The parking and commerce buttons go through the
 * presenter, while help and pending payments open their screens directly. The Bluetooth icons are
 * refreshed on every resume.
 */
package com.gardalin.pagodirecto.view.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.model.User;
import com.gardalin.pagodirecto.interactor.HomeInteractor;
import com.gardalin.pagodirecto.presenter.HomePresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.CommerceActivity;
import com.gardalin.pagodirecto.view.activity.HelpActivity;
import com.gardalin.pagodirecto.view.activity.ParkingActivity;
import com.gardalin.pagodirecto.view.activity.PendingPaymentsActivity;

/**
 * Home screen of MainActivity: greets the user, shows whether Bluetooth is on and starts the
 * parking flow.
 */
public class HomeFragment extends Fragment implements HomePresenter.View {

    /**
     * Bundle keys that newInstance stores its two strings under.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.parking_description_container)
    LinearLayout parkingDescriptionContainer;
    @BindView(R.id.parking_start_btn)
    Button parkingStartBtn;
    @BindView(R.id.ic_bluetooth_enabled)
    ImageView icBTEnabled;
    @BindView(R.id.ic_bluetooth_disabled)
    ImageView icBTDisabled;

    /**
     * Looked up by id rather than bound, and set to null in onDestroyView, so that loadUserInfo
     * can tell when the view is gone.
     */
    private TextView userName;
    private Unbinder unbinder;
    /**
     * Created once per fragment instance in onCreate, so the same presenter survives when the view
     * is destroyed and recreated.
     */
    private HomePresenter presenter;
    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets its view here, before onViewCreated asks it to load the user's info.
        presenter = new HomePresenter(new HomeInteractor(new PagoDirectoClient()));
        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds both the @BindView fields and the @OnClick handlers; both need the inflated view,
        // so this cannot happen in onCreate.
        unbinder = ButterKnife.bind(this, view);
        userName = view.findViewById(R.id.home_user_name);
        view.findViewById(R.id.home_commerces_btn).setOnClickListener(v -> presenter.launchCommerces());
        // The root view is cast to ViewGroup for the font swap, so the layout's root must be a
        // ViewGroup or this throws ClassCastException.
        Util.CustomView.replaceFonts((ViewGroup) view);
        mListener.onUpdateToolbarTittle(getString(R.string.home_toolbar_title));
        presenter.loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so the icons match the state after the user
        // turns Bluetooth on or off elsewhere and comes back. getDefaultAdapter returns null on a
        // device without Bluetooth, and that case counts as disabled.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        // Exactly one of the two icons is visible: enabled true shows the first icon and hides the
        // second, and false does the reverse.
        icBTEnabled.setVisibility(enabled ? View.VISIBLE : View.GONE);
        icBTDisabled.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding resets the bound fields; userName is cleared by hand because it was looked up
        // rather than bound.
        unbinder.unbind();
        userName = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time, before onViewCreated
        // uses mListener.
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
        mListener = null;
    }

    /**
     * Passes the click to the presenter instead of starting the parking activity itself.
     */
    @OnClick(R.id.parking_start_btn)
    public void goToParking() {
        presenter.launchParking();
    }

    @OnClick(R.id.parking_help)
    public void launchHelp() {
        Util.goToActivityFade(getActivity(), new Intent(getContext(), HelpActivity.class));
    }

    /**
     * View callback that starts the parking screen with a fade transition, using the fragment's
     * context to build the intent.
     */
    @Override
    public void launchParking() {
        Util.goToActivityFade(getActivity(), new Intent(getContext(), ParkingActivity.class));
    }

    @Override
    public void launchCommerces() {
        Util.goToActivityFade(getActivity(), new Intent(getContext(), CommerceActivity.class));
    }

    @Override
    @OnClick(R.id.home_pending_payments)
    public void launchPendingPayments() {
        Util.goToActivityFade(getActivity(), new Intent(getContext(), PendingPaymentsActivity.class));
    }

    /**
     * Greets the signed-in user; without a stored user the plain greeting stays.
     */
    @Override
    public void loadUserInfo(User user) {
        // Returns without changing anything when the view is gone, there is no user or the
        // username is null, so the layout's own text stays.
        if (userName == null || user == null || user.getUsername() == null) return;
        userName.setText(getString(R.string.home_greeting, user.getUsername()));
    }

    /**
     * The start button stays disabled while something loads.
     */
    @Override
    public void showLoading() {
        // Disabling the start button stops further taps from reaching the presenter until
        // hideLoading enables it again.
        parkingStartBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        parkingStartBtn.setEnabled(true);
    }

    @Override
    public void showErrors() {
        // Shows the same general message whatever went wrong.
        Util.showMessage(getString(R.string.general_error));
    }

    @Override
    public Context context() {
        // Returns null once the fragment is detached.
        return getContext();
    }

    /**
     * Implemented by MainActivity for every menu fragment; the other menu fragments' listeners
     * extend this one, so they all can set the toolbar title.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * HelpFragment, HomeFragment and TitleFragment call this from onViewCreated with their own
         * title string.
         */
        void onUpdateToolbarTittle(String tittle);
    }
}
