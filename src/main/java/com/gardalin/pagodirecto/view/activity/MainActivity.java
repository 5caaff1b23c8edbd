/*
 * Runs the app's main screen: a horizontal scroll container holds a side menu on the left and a
 * fragment panel on the right, and a toolbar button slides between them. Layout work waits until
 * the container has been measured; then it sizes the panels, sets up the toolbar and loads the
 * home fragment. Menu option clicks arrive through the generated binding and swap the fragment in
 * container_main, open another screen or log out, and every one of them closes the menu. On each
 * resume the activity registers itself with Util and, when the application reports a pending
 * Bluetooth request, asks for Bluetooth to be turned on and for coarse location access.
 */
package com.gardalin.pagodirecto.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.PagoDirecto;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.FontChangeCrawler;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.gardalin.pagodirecto.view.fragment.CardAffiliationFragment;
import com.gardalin.pagodirecto.view.fragment.HelpFragment;
import com.gardalin.pagodirecto.view.fragment.HomeFragment;
import com.gardalin.pagodirecto.view.fragment.ReportsFragment;
import com.gardalin.pagodirecto.view.fragment.SettingsFragment;
import com.gardalin.pagodirecto.view.widget.LockableHorizontalScrollView;

/**
 * Implements each hosted fragment's listener so those fragments can call back in;
 * onFragmentInteraction does nothing, and onUpdateToolbarTittle sets the visible title.
 */
public class MainActivity extends BaseActivity implements HomeFragment.OnFragmentInteractionListener, CardAffiliationFragment.OnFragmentInteractionListener,
        ReportsFragment.OnFragmentInteractionListener, SettingsFragment.OnFragmentInteractionListener, HelpFragment.OnFragmentInteractionListener {

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.scroll_horizontal)
    LockableHorizontalScrollView scrollHorizontal;
    @BindView(R.id.scroll_container)
    LinearLayout scrollContainer;
    @BindView(R.id.menu_image)
    ImageView menuImage;
    @BindView(R.id.container_main)
    LinearLayout containerMain;
    @BindView(R.id.invisible_menu_view)
    LinearLayout invisibleMenuView;
    @BindView(R.id.container_menu)
    LinearLayout containerMenu;
    @BindView(R.id.container_options)
    LinearLayout containerOptions;
    @BindView(R.id.loading_view)
    LinearLayout loadingView;

    /**
     * Application object taken from Util's context in onCreate and read in onResume, so onResume
     * relies on onCreate having run first.
     */
    private PagoDirecto mApp;

    /**
     * True while the menu panel is scrolled into view; menuIconClick flips it and hideMenu clears
     * it. It starts false to match the first scroll to the right.
     */
    private boolean isShowingMenu = false;

    /**
     * Request code sent with the system intent that asks to turn Bluetooth on.
     */
    private final int PERMISSION_REQUEST_ENABLE_BT = 2;
    /**
     * Request code for the runtime location request; onRequestPermissionsResult matches on it.
     */
    private final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    public final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The cast requires Util's context to be the PagoDirecto application object, or a
        // ClassCastException is thrown.
        mApp = (PagoDirecto) Util.getContext();
        // After a one-second delay the loading view is faded out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.CustomView.Transition.fadeOut(loadingView, 1000);
            }
        }, 1000);

        // Posting to scrollContainer defers this work until after layout, so the getMeasuredWidth
        // and getMeasuredHeight values read by setupMenu are real rather than zero.
        scrollContainer.post(new Runnable() {
            @Override
            public void run() {
                setupMenu();
                // The menu starts hidden, as isShowingMenu says: scrolled to the main panel.
                scrollHorizontal.post(() -> scrollHorizontal.fullScroll(View.FOCUS_RIGHT));
                setupToolbar();
                setFragment(HomeFragment.newInstance("", ""));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.getActivity() in menuOptionClick returns whatever activity was registered here, so
        // this runs on every resume.
        Util.setActivity(this);
        // The Bluetooth and location prompts appear only when the application reports a pending
        // Bluetooth request.
        if (mApp.bluetoothIsInRequested()) {
            mApp.requestBluetooth();
            initBluetoothSettings();
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.isEnabled();
        }
    }


    /**
     * Sets Util's thread policy, then starts the Bluetooth enable prompt and the location
     * explanation one after the other; neither waits for the other to finish.
     */
    private void initBluetoothSettings() {
        Util.setThreadPolicy();
        requestBluetoothPermission();
        requestLocationAccessPermission();
    }

    public void requestBluetoothPermission() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A device with no Bluetooth hardware has no default adapter, so nothing is requested.
        if (mBluetoothAdapter == null) return;

        if (!mBluetoothAdapter.isEnabled()) {
            Intent requestEnable = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The system prompt appears only when Bluetooth is off.
            startActivityForResult(requestEnable, PERMISSION_REQUEST_ENABLE_BT);
        }
    }

    @TargetApi(23)
    private void requestLocationAccessPermission() {
        // Runtime permissions exist only from API 23; on older versions the permission is granted
        // at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.title_request_location));
                builder.setMessage(getResources().getString(R.string.message_request_location));
                builder.setPositiveButton(android.R.string.ok, null);
                // The request is made on dismiss rather than from the OK button, so it follows
                // however the explanation dialog is closed, including back or an outside tap.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                    }

                });

                builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled; any other code is ignored.
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // An empty grantResults, which Android returns when the request is interrupted,
                // counts as a denial and shows the limited-functionality dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "coarse location permission granted");
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Functionality limited");
                    builder.setMessage("Since location access has not been granted, this app will not be able to discover beacons when in the background.");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }

                    });
                    builder.show();
                }
                return;
            }
        }
    }

    /**
     * Muestra el fragmento en el contenedor principal.
     *
     * @param fragment La ventana que se mostrara en el contenedor Menu - Fragment
     */
    private void setFragment(Fragment fragment) {
        // replace drops whatever fragment is in container_main, and with no addToBackStack the
        // back button does not return to it; commit is applied asynchronously.
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container_main, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Hides the action bar's own title, because toolbarTitle shows it instead, and makes the menu
     * icon the home button; taps on it reach onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_hamburguesa);
        }

        // App bar height is the status bar height plus 0.0749 of the screen height; for example 72
        // + 1920 × 0.0749 = 72 + 143.81, and the compound += truncates back to int, giving 215.
        int height = getStatusBarHeight();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int screenHeight = size.y;
        double appBarHeightRatio = 0.0749;
        double extraHeight = screenHeight * appBarHeightRatio;
        height += extraHeight;
        // These RelativeLayout params replace the app bar's previous params and fix its width to
        // the full display width.
        appBarLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }

    private void setupMenu() {
        // Expects android:weightSum to be set on the container, since LinearLayout returns -1 when
        // it is unset.
        float weights = scrollContainer.getWeightSum();
        // Each LinearLayout child gets a fixed pixel width equal to its share of the weight sum
        // and the container's full height. For example, a 1080 px container with weight sum 2
        // gives a child of weight 1 a width of 540 px. Children of other types keep their params.
        for (int i = 0; i < scrollContainer.getChildCount(); i++) {
            if (scrollContainer.getChildAt(i) instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) scrollContainer.getChildAt(i);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                float weight = linearParams.weight;
                float widthRatio = weight / weights;
                // intValue truncates, so 1000 px × 1/3 gives 333 px; the new params carry no
                // weight.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(new Double(scrollContainer.getMeasuredWidth() * widthRatio).intValue(), scrollContainer.getMeasuredHeight()));
            }
        }
        menuImage.setImageDrawable(getResources().getDrawable(R.drawable.pd_menu_logo));
        // Switches scrolling off on the lockable scroll view; moves between the panels happen
        // through fullScroll in menuIconClick and hideMenu.
        scrollHorizontal.setScrollingEnabled(false);
        // Applies the font at Constants.FONT_LATOREGULAR_PATH to the views under containerMenu.
        FontChangeCrawler.replaceFonts(getAssets(), Constants.FONT_LATOREGULAR_PATH, containerMenu);
    }

    /**
     * Showing the menu makes the invisible overlay view visible and scrolls fully left; hiding it
     * reverses both. The flag changes together with the scroll so the next tap goes the other way.
     */
    private void menuIconClick() {
        if (isShowingMenu) {
            invisibleMenuView.setVisibility(View.GONE);
            scrollHorizontal.fullScroll(View.FOCUS_RIGHT);
            isShowingMenu = false;
        } else {
            invisibleMenuView.setVisibility(View.VISIBLE);
            scrollHorizontal.fullScroll(View.FOCUS_LEFT);
            isShowingMenu = true;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any action bar item toggles the side menu.
        item.getItemId();
        menuIconClick();
        return true;
    }

    private void logout() {
        Util.logoutSession();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is absent, and the method then returns 0, leaving the app bar with only the screen-ratio
     * part.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onUpdateToolbarTittle(String tittle) {
        // Fragments call this to set the custom title TextView, because setupToolbar hides the
        // action bar's own title.
        toolbarTitle.setText(tittle);
    }

    /**
     * Bound to all nine option views by the generated binding. Each click updates the highlight,
     * then closes the menu, then acts on the view id.
     */
    @OnClick({R.id.action_home, R.id.action_card_affiliation, R.id.action_reports, R.id.action_settings,
            R.id.action_help, R.id.action_logout, R.id.action_history_tickets,R.id.action_terms, R.id.action_polices})
    public void menuOptionClick(View view) {
        int id = view.getId();
        Intent intent;

        // History, terms and policies open a separate screen instead of a fragment, so the current highlight
        // is kept. For every other option, only the clicked option is turned white, and it is
        // assumed to be a LinearLayout whose first child is a TextView.
        if(!(id == R.id.action_history_tickets ||
                id == R.id.action_terms || id == R.id.action_polices)) {
            cleanOptions();
            ((TextView) ((LinearLayout) view).getChildAt(0)).setTextColor(Color.WHITE);
        }
        // Closing before acting means every option, including those that leave this screen,
        // returns the scroll view to the main panel.
        hideMenu(invisibleMenuView);
        switch (id) {
            case R.id.action_home:
                setFragment(HomeFragment.newInstance("", ""));
                break;
            case R.id.action_card_affiliation:
                setFragment(CardAffiliationFragment.newInstance("", ""));
                break;
            case R.id.action_reports:
                setFragment(ReportsFragment.newInstance("", ""));
                break;
            case R.id.action_settings:
                setFragment(SettingsFragment.newInstance("", ""));
                break;
            case R.id.action_help:
                setFragment(HelpFragment.newInstance("", ""));
                break;
            case R.id.action_history_tickets:
                intent = new Intent(this, HistoryActivity.class);
                // Passes the activity registered with Util in onResume rather than this; the
                // intent is started with a fade.
                Util.goToActivityFade(Util.getActivity(), intent);
                break;
            case R.id.action_logout:
                logout();
                break;
            case R.id.action_terms:
                // Terms and policies open a web page through ACTION_VIEW in whatever app handles
                // it; the fragment stays as it was.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://admin.merchant-portal.example/policies?type=general"));
                startActivity(intent);
                break;
            case R.id.action_polices:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://admin.merchant-portal.example/policies?type=privacy-policies"));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the text of every option row to gray where the row is a LinearLayout whose first
     * child is a TextView. Other children, and rows with no children (getChildAt(0) returns null),
     * are skipped.
     */
    private void cleanOptions() {
        for (int i = 0; i < this.containerOptions.getChildCount(); i++) {
            if (containerOptions.getChildAt(i) instanceof LinearLayout) {
                if (((LinearLayout) containerOptions.getChildAt(i)).getChildAt(0) != null) {
                    if (((LinearLayout) containerOptions.getChildAt(i)).getChildAt(0) instanceof TextView) {
                        ((TextView) ((LinearLayout) containerOptions.getChildAt(i)).getChildAt(0)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray));
                    }
                }
            }
        }
    }

    /**
     * Bound by the generated binding to the overlay view, so tapping it closes the menu;
     * menuOptionClick also calls it directly. A call while the menu is already hidden only sets
     * the same state again, because this method sets the state rather than toggling it.
     */
    @OnClick(R.id.invisible_menu_view)
    public void hideMenu(LinearLayout view) {
        invisibleMenuView.setVisibility(View.GONE);
        scrollHorizontal.fullScroll(View.FOCUS_RIGHT);
        isShowingMenu = false;
    }
}
