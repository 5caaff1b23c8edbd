/*
 * Renders the parking flow that ParkingPresenter drives. The presenter calls the View methods to
 * show the initial, sending, ready or paid ticket state, to change button states and to show
 * errors. The activity forwards every ranged Eddystone-UID entry beacon to the presenter on the
 * main thread. Taps on entry and exit go to presenter.attemptOpenBar. The presenter's callbacks
 * startWelcomeAnimation and startExitAnimation start timed sequences that end in acceptTicket or
 * useTicket. mShownStatus, the two pending flags and mBeaconManager are shared by these callbacks,
 * the pull-to-refresh handler and onDestroy. onDestroy completes any pending sequence before it
 * destroys the presenter and releases the beacons.
 */
package com.gardalin.pagodirecto.view.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.data.model.Ticket;
import com.gardalin.pagodirecto.interactor.ParkingInteractor;
import com.gardalin.pagodirecto.presenter.ParkingPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Parking screen: entry and exit through the barrier (ParkingPresenter does the Bluetooth work),
 * and the current ticket in its sending, ready and paid states.
 */
public class ParkingActivity extends BaseActivity implements ParkingPresenter.View, BeaconConsumer {

    private static final String TAG = "ParkingActivity";
    /**
     * Request code passed to requestPermissions by checkLocationPermission.
     */
    private static final int REQUEST_LOCATION = 1;
    /**
     * Request code used to start SuccessActivity. onActivityResult closes this screen when that
     * request returns.
     */
    private static final int REQUEST_SUCCESS = 3;
    /**
     * Delays in milliseconds before mWelcomeEnd and mExitEnd run. The 400 ms fade takes part of
     * this time, so each message stays fully visible for about 2100 ms.
     */
    private static final long WELCOME_DURATION = 2500;
    private static final long EXIT_DURATION = 2500;

    @BindView(R.id.store_house_ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.card_view_container)
    LinearLayout cardViewContainer;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.init_state_container)
    LinearLayout initStateContainer;
    @BindView(R.id.ticket_container)
    LinearLayout ticketContainer;
    @BindView(R.id.container_gift)
    LinearLayout giftContainer;
    @BindView(R.id.entry_btn)
    LoadingButton mEntryBtn;
    @BindView(R.id.exit_btn)
    LoadingButton mExitBtn;
    @BindView(R.id.exit_animate_view)
    LinearLayout mExitAnimateView;
    @BindView(R.id.entry_animate_view)
    LinearLayout mEntryAnimateView;
    @BindView(R.id.parking_welcome)
    TextView parkingWelcomeTxt;
    @BindView(R.id.ticket_ready_header_txt)
    TextView ticketReadyHeaderTxt;
    @BindView(R.id.ticket_ready_footer_txt)
    TextView ticketReadyFooterText;
    @BindView(R.id.ticket_paid_header_txt)
    TextView ticketPaidHeaderTxt;
    @BindView(R.id.header_sending_state)
    LinearLayout headerSendingState;
    @BindView(R.id.header_ready_state)
    LinearLayout headerReadyState;
    @BindView(R.id.header_paid_state)
    LinearLayout headerPaidState;
    @BindView(R.id.ticket_title)
    TextView ticketTitle;
    @BindView(R.id.ticket_description)
    TextView ticketDescripcion;
    @BindView(R.id.ticket_code)
    TextView ticketCode;
    @BindView(R.id.ticket_date)
    TextView ticketDate;
    @BindView(R.id.footer_sending_state)
    LinearLayout footerSendingState;
    @BindView(R.id.footer_ready_state)
    LinearLayout footerReadyState;
    @BindView(R.id.ticket_top)
    LinearLayout ticketTop;
    @BindView(R.id.top_bar_error)
    LinearLayout topBarError;
    @BindView(R.id.footer_text_error)
    TextView footerTextError;
    @BindView(R.id.rssi)
    TextView rssiTxt;
    @BindView(R.id.success_txt)
    TextView successTxt;

    private ParkingPresenter presenter;
    /**
     * Bound to the main looper, so the delayed end-of-sequence runnables touch views on the UI
     * thread. onDestroy clears every callback still queued on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The ticket state on screen ("initial", "sending", "ready" or "paid"). */
    private String mShownStatus = "initial";
    /** Set while the welcome or exit sequence runs, so leaving the screen still hands on. */
    private boolean mWelcomePending = false;
    private boolean mExitPending = false;

    private BeaconManager mBeaconManager;
    /**
     * The identifiers are null, so any parsed beacon matches. This one instance is used both to
     * start and to stop ranging.
     */
    private final Region mEntryRegion = new Region("parking_entry", null, null, null);
    /** Hands the ranged beacons to the presenter on the main thread. */
    final RangeNotifier mRangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
            // The presenter and the views are only touched from the main thread, so each batch is
            // posted. The check skips batches that arrive after the screen began finishing or when
            // no presenter was built.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && !isFinishing()) {
                        presenter.didRangeBeaconsInRegion(beacons, region);
                    }
                }
            });
        }
    };

    /**
     * The welcome and exit end actions are kept as fields so they can be posted repeatedly.
     * onDestroy drops them through removeCallbacksAndMessages(null).
     */
    private final Runnable mWelcomeEnd = new Runnable() {
        @Override
        public void run() {
            finishWelcome();
        }
    };

    private final Runnable mExitEnd = new Runnable() {
        @Override
        public void run() {
            finishExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        ButterKnife.bind(this);
        // The presenter reaches the screen through Util.getActivity() as well.
        Util.setActivity(this);
        setupToolbar();
        setupPullToRefresh();
        // The gift area is shown only in the ready state, and it opens the list of the building's
        // shops.
        giftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.goToActivityFade(ParkingActivity.this, new Intent(ParkingActivity.this, CommerceParkingActivity.class));
            }
        });

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth. The screen then finishes
        // before any presenter exists, which is why several methods check presenter for null.
        if (bluetoothAdapter == null) {
            Util.showMessage(getResources().getString(R.string.no_support_ble));
            finish();
            return;
        }
        presenter = new ParkingPresenter(new ParkingInteractor(new PagoDirectoClient()), bluetoothAdapter, false);
        presenter.setView(this);
        // initializeView comes after setView, so the state callbacks it triggers reach this
        // screen.
        presenter.initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the queued welcome or exit end first, so neither can run on a destroyed screen.
        // The pending flags below do their work directly.
        mHandler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            // A bar that already opened must still issue or close its ticket.
            if (mWelcomePending) {
                mWelcomePending = false;
                // Without this call, leaving during the welcome would open the bar but never save
                // or send the new ticket.
                presenter.acceptTicket();
            }
            if (mExitPending) {
                mExitPending = false;
                presenter.useTicket();
            }
            // The presenter is destroyed only after the pending calls above, so acceptTicket and
            // useTicket still reach a live presenter.
            presenter.destroy();
        }
        releaseBeaconManager();
        super.onDestroy();
    }

    private void setupToolbar() {
        ActionBar actionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerLayout);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_back);
        }
        toolbarTitle.setText(getResources().getString(R.string.parking_title));
    }

    private void setupPullToRefresh() {
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Only a ticket waiting for the server has a status to check.
                boolean refreshable = "sending".equals(mShownStatus) || "ready".equals(mShownStatus);
                // Both conditions must hold: a refreshable status, and list content already
                // scrolled to the top, so a pull is not mistaken for a scroll.
                return refreshable && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The presenter ends the spinner by calling markAsRefreshCompleted.
                presenter.refreshView();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry and exit buttons: the presenter knows from the current ticket which barrier to open.
     */
    @OnClick({R.id.entry_btn, R.id.exit_btn})
    public void openBar(LoadingButton button) {
        // Both buttons share this handler. Taps are ignored when there is no presenter or while a
        // bar is already opening, so a double tap cannot start two openings.
        if (presenter == null || presenter.isBarOpening()) return;
        // Clears the last error so that only this attempt's result is shown.
        topBarError.setVisibility(View.GONE);
        presenter.attemptOpenBar();
    }

    @OnClick(R.id.parking_help)
    public void launchHelp() {
        Util.goToActivityFade(this, new Intent(this, HelpActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null presenter means the screen was already closing on the no-Bluetooth path.
        if (presenter == null) return;
        // resultCode and data are ignored, so any way of leaving the success screen closes this
        // one too.
        if (requestCode == REQUEST_SUCCESS) {
            // The ticket is used and the car is out: the parking visit is over whichever way the
            // success screen was left.
            finish();
        }
    }

    /* ParkingPresenter.View */

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void destroy() {
        finish();
    }

    @Override
    public void setBeaconEntry(Boolean enabled) {
        // The Boolean may be null, and null counts as false, which stops entry ranging.
        if (enabled != null && enabled) {
            initBeaconManager();
        } else {
            stopBeaconMonitoring(mEntryRegion);
        }
    }

    @Override
    public void setExitButtonEnabled(boolean enabled) {
        mExitBtn.setEnabled(enabled);
    }

    @Override
    public void setEntryButtonEnabled(boolean enabled) {
        mEntryBtn.setEnabled(enabled);
    }

    @Override
    public void hideLoading() {
        // Both buttons are re-enabled together, overriding any earlier setEntryButtonEnabled or
        // setExitButtonEnabled(false).
        mEntryBtn.setEnabled(true);
        mExitBtn.setEnabled(true);
    }

    @Override
    public void showLoading() {
        mEntryBtn.setEnabled(false);
        mExitBtn.setEnabled(false);
    }

    @Override
    public void showErrors() {
        showErrorBar(getResources().getString(R.string.general_error));
    }

    @Override
    public void checkLocationPermission() {
        // Below API 23, permissions are granted at install time, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < 23) return;
        List<String> missing = new ArrayList<>();
        List<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // From API 31 on, scanning and connecting need their own runtime Bluetooth permissions, in
        // addition to location.
        if (Build.VERSION.SDK_INT >= 31) {
            needed.add(Manifest.permission.BLUETOOTH_SCAN);
            needed.add(Manifest.permission.BLUETOOTH_CONNECT);
        }
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Only the permissions still missing are requested. For example, on API 31 with location
        // already granted, this asks for BLUETOOTH_SCAN and BLUETOOTH_CONNECT only. Nothing is
        // asked when all are granted.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_LOCATION);
        }
    }

    /**
     * Ranges Eddystone-UID beacons for the presenter (entry beacons). The library's service is
     * bound only where the device has BLE, so a host without Bluetooth just skips the scanning;
     * the range notifier stays registered with the BeaconManager either way.
     */
    @Override
    public void initBeaconManager() {
        try {
            // The manager, parser and notifier are set up once per activity. Later calls, from
            // showInitialStatus or setBeaconEntry(true), only restart ranging.
            if (mBeaconManager == null) {
                mBeaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
                BeaconParser eddystone = new BeaconParser().setBeaconLayout(BeaconParser.EDDYSTONE_UID_LAYOUT);
                if (!mBeaconManager.getBeaconParsers().contains(eddystone)) {
                    mBeaconManager.getBeaconParsers().add(eddystone);
                }
                mBeaconManager.addRangeNotifier(mRangeNotifier);
            }
            // Without BLE the method returns here, with the notifier registered but no binding.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return;
            // When the service is already bound, ranging is started directly instead of waiting
            // for onBeaconServiceConnect. Otherwise, bind leads to that callback.
            if (mBeaconManager.isBound(this)) {
                mBeaconManager.startRangingBeaconsInRegion(mEntryRegion);
            } else {
                mBeaconManager.bind(this);
            }
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "Beacon ranging unavailable: " + e.getMessage());
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        try {
            // Reached after bind connects the service. This restarts entry ranging, which
            // showTicketState may have stopped.
            mBeaconManager.startRangingBeaconsInRegion(mEntryRegion);
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "Could not start ranging: " + e.getMessage());
        }
    }

    @Override
    public void stopBeaconMonitoring(Region region) {
        // The manager is null before the first init and after releaseBeaconManager, so stop calls
        // then do nothing.
        if (mBeaconManager == null) return;
        try {
            // A null region falls back to the entry region.
            mBeaconManager.stopRangingBeaconsInRegion(region != null ? region : mEntryRegion);
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "Could not stop ranging: " + e.getMessage());
        }
    }

    private void releaseBeaconManager() {
        if (mBeaconManager == null) return;
        // Ranging is stopped before the notifier is removed and the service unbound.
        stopBeaconMonitoring(mEntryRegion);
        try {
            mBeaconManager.removeRangeNotifier(mRangeNotifier);
            if (mBeaconManager.isBound(this)) mBeaconManager.unbind(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "Could not release beacon manager: " + e.getMessage());
        }
        // Cleared so that later stop calls return early.
        mBeaconManager = null;
    }

    @Override
    public boolean checkBleSupport(BluetoothAdapter mBluetoothAdapter) {
        // Scanning needs both an adapter and the BLE system feature.
        return mBluetoothAdapter != null
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Bluetooth is asked for on the main screen: the app marks the request and this screen closes,
     * so MainActivity.onResume runs initBluetoothSettings.
     */
    @Override
    public void requestBluetooth(String whichView) {
        Util.showMessage(getResources().getString(R.string.parking_bluetooth_required));
        ((PagoDirecto) getApplication()).requestBluetooth();
        finish();
    }

    @Override
    public void populateWelcomeView(String nameComplexSuite) {
        // The complex or suite name fills the placeholder in the welcome string.
        parkingWelcomeTxt.setText(getResources().getString(R.string.parking_welcome_message, nameComplexSuite));
    }

    @Override
    public void showInitialStatus() {
        mShownStatus = "initial";
        topBarError.setVisibility(View.GONE);
        initStateContainer.setVisibility(View.VISIBLE);
        cardViewContainer.setVisibility(View.GONE);
        // Brings the entry button back from any loading, success or failed look left by an earlier
        // attempt.
        mEntryBtn.reset();
        // Entry beacons can issue the ticket without the button.
        initBeaconManager();
    }

    @Override
    public void showSendingStatus() {
        // showTicketState hides every state-dependent part first, so only these two sending parts
        // end up visible.
        showTicketState("sending", R.color.gray);
        headerSendingState.setVisibility(View.VISIBLE);
        footerSendingState.setVisibility(View.VISIBLE);
    }

    @Override
    public void showReadyStatus() {
        showTicketState("ready", R.color.blue);
        headerReadyState.setVisibility(View.VISIBLE);
        footerReadyState.setVisibility(View.VISIBLE);
        ticketReadyHeaderTxt.setText(getResources().getString(R.string.parking_ticket_ready));
        ticketReadyFooterText.setText(getResources().getString(R.string.parking_ticket_ready_footer));
        giftContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPaidStatus() {
        showTicketState("paid", R.color.green);
        headerPaidState.setVisibility(View.VISIBLE);
        ticketPaidHeaderTxt.setText(getResources().getString(R.string.parking_ticket_paid));
        mExitBtn.setVisibility(View.VISIBLE);
        // The exit button is reset only when no opening is running, so an exit in progress keeps
        // its loading look.
        if (!presenter.isBarOpening()) {
            mExitBtn.reset();
        }
    }

    /**
     * Shows the ticket card with every state-dependent part hidden; the caller shows its own.
     */
    private void showTicketState(String status, int topColor) {
        mShownStatus = status;
        topBarError.setVisibility(View.GONE);
        initStateContainer.setVisibility(View.GONE);
        cardViewContainer.setVisibility(View.VISIBLE);
        ticketContainer.setVisibility(View.VISIBLE);
        ticketTop.setBackgroundColor(ContextCompat.getColor(this, topColor));
        headerSendingState.setVisibility(View.GONE);
        headerReadyState.setVisibility(View.GONE);
        headerPaidState.setVisibility(View.GONE);
        footerSendingState.setVisibility(View.GONE);
        footerReadyState.setVisibility(View.GONE);
        giftContainer.setVisibility(View.GONE);
        mExitBtn.setVisibility(View.GONE);
        // Once a ticket is shown, entry beacons are no longer needed, so every ticket state stops
        // entry ranging.
        stopBeaconMonitoring(mEntryRegion);
    }

    @Override
    public void populateTicket(Ticket ticket) {
        // A null ticket leaves the fields as they were. A ticket without a building keeps the old
        // title and address.
        if (ticket == null) return;
        if (ticket.getBuilding() != null) {
            ticketTitle.setText(ticket.getBuilding().getName());
            ticketDescripcion.setText(ticket.getBuilding().getAddress());
        }
        String number = ticket.getTicketNumber();
        // A null or empty number clears the code line instead of filling the template with
        // nothing.
        ticketCode.setText(number == null || number.isEmpty() ? "" : getResources().getString(R.string.parking_ticket_number, number));
        String enterAt = ticket.getEnterAt();
        ticketDate.setText(enterAt == null || enterAt.isEmpty() ? ""
                : getResources().getString(R.string.parking_ticket_entry_time, Util.ISODate2DateTime(enterAt, "UTC", null)));
    }

    @Override
    public void markAsRefreshCompleted() {
        ptrFrameLayout.refreshComplete();
    }

    /**
     * The exit bar is open: a goodbye, then the ticket is marked used and the success screen shown.
     */
    @Override
    public void startExitAnimation() {
        successTxt.setText(getResources().getString(R.string.parking_goodbye_message));
        fadeIn(mExitAnimateView);
        // The flag is set before the end is posted, so onDestroy can finish the exit if the user
        // leaves during the goodbye.
        mExitPending = true;
        mHandler.postDelayed(mExitEnd, EXIT_DURATION);
    }

    private void finishExit() {
        // Returns if onDestroy already handled the exit. The flag is cleared before useTicket, so
        // the ticket is used only once.
        if (!mExitPending) return;
        mExitPending = false;
        presenter.useTicket();
        // Started for a result so that onActivityResult with REQUEST_SUCCESS closes this screen
        // afterwards.
        startActivityForResult(new Intent(this, SuccessActivity.class), REQUEST_SUCCESS);
    }

    /**
     * The entry bar is open: a welcome, then the new ticket is accepted (saved and sent) and shown
     * as sending until the server answers.
     */
    @Override
    public void startWelcomeAnimation() {
        fadeIn(mEntryAnimateView);
        // Same handoff as the exit: if the screen is destroyed during the welcome, onDestroy calls
        // acceptTicket instead.
        mWelcomePending = true;
        mHandler.postDelayed(mWelcomeEnd, WELCOME_DURATION);
    }

    private void finishWelcome() {
        // Returns if onDestroy already accepted the ticket, so acceptTicket runs only once.
        if (!mWelcomePending) return;
        mWelcomePending = false;
        mEntryAnimateView.setVisibility(View.GONE);
        // The sending state is shown before acceptTicket, so the card is already visible when the
        // saved ticket fills it.
        showSendingStatus();
        presenter.acceptTicket();
        // acceptTicket saved the ticket: it is the current one until the server's copy replaces it.
        populateTicket(((PagoDirecto) Util.getContext()).getDBInstance().getCurrentTicket());
    }

    private void fadeIn(View view) {
        // Starts fully transparent, so the fade runs from 0 to 1 over 400 ms even if the view was
        // visible before.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(400).start();
    }

    @Override
    public void updateRssi(int rssi) {
        rssiTxt.setVisibility(View.VISIBLE);
        rssiTxt.setText(getResources().getString(R.string.parking_rssi, rssi));
    }

    @Override
    public void changeEntryButtonState(String buttonState) {
        changeButtonState(mEntryBtn, buttonState);
    }

    @Override
    public void changeExitButtonState(String buttonState) {
        changeButtonState(mExitBtn, buttonState);
    }

    private void changeButtonState(LoadingButton button, String buttonState) {
        // Any string other than the three cases, including "idle" or an empty string, resets the
        // button.
        switch (buttonState) {
            case "loading":
                button.startLoading();
                break;
            case "success":
                button.loadingSuccessful();
                break;
            case "failed":
                button.loadingFailed();
                // A failed opening also shows the try-again message in the error bar.
                showErrorBar(getResources().getString(R.string.try_again));
                break;
            default:
                button.reset();
                break;
        }
    }

    @Override
    public void showPushingTicketError() {
        showErrorBar(getResources().getString(R.string.parking_error_pushing_ticket));
    }

    @Override
    public void showNoInternetError() {
        showErrorBar(getResources().getString(R.string.parking_error_no_internet));
    }

    private void showErrorBar(String message) {
        // The error bar stays visible until a state change hides it or the next tap in openBar
        // does.
        footerTextError.setText(message);
        topBarError.setVisibility(View.VISIBLE);
    }
}
