/*
 * Lists the shops of the user's parking building through CommerceParkingPresenter, and passes
 * every ranged Eddystone-UID beacon to that presenter. onCreate builds the presenter, attaches a
 * RecyclerView adapter that is given the presenter, shows the loader, asks for the parking places
 * and then starts the beacon manager. The presenter answers through the View methods, which
 * refresh the whole list or one row, switch the loader and the empty state, or show a general
 * error. Ranging starts only in onBeaconServiceConnect, which follows a bind. onDestroy stops
 * ranging, removes the notifier and unbinds, all in that order.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.api.client.PagoDirectoClient;
import com.gardalin.pagodirecto.interactor.CommerceParkingInteractor;
import com.gardalin.pagodirecto.presenter.CommerceParkingPresenter;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.adapter.CommerceParkingRecyclerViewAdapter;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

import java.util.Collection;

/**
 * The shops of the building where the user parked, each with its distance from the shop's beacon.
 */
public class CommerceParkingActivity extends BaseActivity implements CommerceParkingPresenter.View, BeaconConsumer {

    private static final String TAG = "CommerceParkingActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView titleToolbar;
    @BindView(R.id.content_toolbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.container_main)
    LinearLayout containerMain;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.loader_spinner)
    LinearLayout mLoaderSpinner;
    @BindView(R.id.container_empty_state)
    LinearLayout containerEmptyState;
    @BindView(R.id.container_form)
    LinearLayout containerForm;

    private CommerceParkingPresenter presenter;

    private BeaconManager mBeaconManager;
    /**
     * All three identifiers are null, so the region matches every beacon the parsers decode. The
     * same instance must be used to stop ranging in onDestroy.
     */
    private final Region mRegion = new Region("parking_commerces", null, null, null);
    /** Each ranged beacon updates the distance of the shop it belongs to. */
    final RangeNotifier mRangeNotifier = new RangeNotifier() {
        @Override
        public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
            for (Beacon beacon : beacons) {
                // presenter is not null-checked here. It is assigned in onCreate before
                // initBeaconManager registers this notifier, so it exists before any callback can
                // arrive.
                presenter.beaconBelongsCommerce(beacon);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commerce_parking);
        ButterKnife.bind(this);
        // Registered before the presenter is built, so Util already points at this screen when the
        // presenter and interactor are created.
        Util.setActivity(this);
        presenter = new CommerceParkingPresenter(new CommerceParkingInteractor(new PagoDirectoClient()), this);
        presenter.setView(this);
        setUpToolbar();
        findViewById(R.id.commerce_parking_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchHistory();
            }
        });

        // The adapter is attached before parkingPlaces is called, so the presenter's later
        // callbacks always find recyclerView.getAdapter() set.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CommerceParkingRecyclerViewAdapter(this, presenter));
        // The empty state starts hidden and the loader starts visible. The presenter later
        // decides, through its callbacks, whether rows or the empty state appear.
        containerEmptyState.setVisibility(View.GONE);
        showLoading();
        presenter.parkingPlaces();
        // Beacon setup comes last because the range notifier uses the presenter built above.
        initBeaconManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        // mBeaconManager stays null only if getInstanceForApplication threw inside
        // initBeaconManager, so there is nothing to release.
        if (mBeaconManager != null) {
            try {
                // Stopping ranging throws if the service never connected. Every step is caught, so
                // super.onDestroy always runs.
                mBeaconManager.stopRangingBeaconsInRegion(mRegion);
                mBeaconManager.removeRangeNotifier(mRangeNotifier);
                // The isBound check skips unbind on devices without BLE, where bind was never
                // called.
                if (mBeaconManager.isBound(this)) mBeaconManager.unbind(this);
            } catch (RemoteException | RuntimeException e) {
                Log.w(TAG, "Could not release beacon manager: " + e.getMessage());
            }
        }
        super.onDestroy();
    }

    private void setUpToolbar() {
        ActionBar actionBar = Util.CustomView.setupToolbar(this, toolbar, appBarLayout, containerForm);
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.close_back);
        }
        titleToolbar.setText(getResources().getString(R.string.commerce_parking_title));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void launchHistory() {
        presenter.launchHistory();
    }

    /* CommerceParkingPresenter.View */

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void populateRecyclerView() {
        containerEmptyState.setVisibility(View.GONE);
        // Refreshes every row, because a new parking-places result can change the whole list. The
        // empty state is hidden first.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        Util.CustomView.hideLoader(mLoaderSpinner);
    }

    @Override
    public void showLoading() {
        Util.CustomView.showLoader(mLoaderSpinner);
    }

    @Override
    public void showEmptyState() {
        // The adapter is notified before the empty state is shown, so any old rows are cleared
        // behind it.
        recyclerView.getAdapter().notifyDataSetChanged();
        containerEmptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyItemChanged(int position) {
        // Refreshes a single row, for example one whose beacon distance changed, without redrawing
        // the rest of the list.
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showErrors() {
        Util.showMessage(getResources().getString(R.string.general_error));
    }

    /**
     * Ranges Eddystone-UID beacons for the presenter. The library's service is bound only where the
     * device has BLE, so a host without Bluetooth just skips the scanning; the range notifier stays
     * registered with the BeaconManager either way.
     */
    @Override
    public void initBeaconManager() {
        try {
            mBeaconManager = BeaconManager.getInstanceForApplication(getApplicationContext());
            BeaconParser eddystone = new BeaconParser().setBeaconLayout(BeaconParser.EDDYSTONE_UID_LAYOUT);
            // The BeaconManager is shared by the whole application and keeps its parser list
            // across screens. The contains check stops each opening of this screen from adding the
            // Eddystone layout again.
            if (!mBeaconManager.getBeaconParsers().contains(eddystone)) {
                mBeaconManager.getBeaconParsers().add(eddystone);
            }
            // Added on every onCreate and removed in onDestroy, so only the live screen's notifier
            // stays registered.
            mBeaconManager.addRangeNotifier(mRangeNotifier);
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                mBeaconManager.bind(this);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Beacon ranging unavailable: " + e.getMessage());
        }
    }

    @Override
    public void onBeaconServiceConnect() {
        try {
            // Ranging can only begin once the library's service is connected, which is why it
            // starts here and not in initBeaconManager.
            mBeaconManager.startRangingBeaconsInRegion(mRegion);
        } catch (RemoteException | RuntimeException e) {
            Log.w(TAG, "Could not start ranging: " + e.getMessage());
        }
    }
}
