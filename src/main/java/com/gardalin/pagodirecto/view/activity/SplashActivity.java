/*
 * Decides at launch where the app goes next: the first-run wizard, sign-in, or the main screen,
 * each reached by a Runnable posted on one Handler. With a token but no synced data, it listens
 * through LocalBroadcastManager for two sync-finished actions and starts ticket sync. It moves on
 * to main only after both actions have arrived, and a timed runnable shows a connection error if
 * they have not arrived after ten seconds. Util carries the shared state the branches read:
 * current activity, token and flags. onDestroy cancels anything still pending and unregisters the
 * receiver.
 */
package com.gardalin.pagodirecto.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.custom.SocketHandle;
import com.gardalin.pagodirecto.util.SocketMethods;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private final int interval = 1000;// 1 Second
    private final int syncInterval = 10000;// 10 Seconds
    private Activity activity;
    private Handler handler = new Handler();
    /**
     * Both flags start false and are only ever set to true, so main opens once each action has
     * been received, in either order.
     */
    private boolean finishBuildingsSync = false, finishTicketsSync = false;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleEvent(context, intent);
        }
    };

    private void handleEvent(Context context, Intent intent) {
        // An action other than these two changes no flag, but the combined check below still runs.
        switch (intent.getAction()){
            case "finish_buildings_sync":
                finishBuildingsSync = true;
                break;
            case "finish_tickets_sync" :
                finishTicketsSync = true;
                break;
        }
        // A repeat broadcast while the splash lives, after both flags are set, starts main again.
        if (finishBuildingsSync && finishTicketsSync){
            // Recording that data is synced makes the next launch post main directly instead of
            // syncing again.
            Util.setSyncData(true);
            main.run();
        }
    }

    private Runnable main =new Runnable() {
        @Override
        public void run() {
            Intent mainIntent = new Intent(Util.getContext(), MainActivity.class);
            // These flags start MainActivity in a fresh task and clear earlier activities, so Back
            // does not return to the splash.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Navigation starts from Util.getActivity(), which onCreate and onResume point at this
            // screen.
            Util.goToActivityFade(Util.getActivity(), mainIntent);
            finish();
        }
    };
    private Runnable sync =new Runnable() {
        @Override
        public void run() {
            // The message is only shown; the receiver stays registered, so a later completion
            // broadcast still opens main.
            Util.showMessage("Ha ocurrido un error en la sincronizaci\u00f3n, revise su conexi\u00f3n a internet e intente de nuevo");
        }
    };

    private Runnable auth =new Runnable() {
        @Override
        public void run() {
            Intent authIntent = new Intent(Util.getContext(), AuthenticationActivity.class);
            authIntent.putExtra("AUTHENTICATION_TYPE", "SIGNIN");
            authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Unlike main, this runnable does not call finish; the clear-task flags remove the
            // splash from the stack instead.
            Util.goToActivityFade(Util.getActivity(), authIntent);
        }
    };

    private Runnable first =new Runnable() {
        @Override
        public void run() {
            Util.setStartMainFlow(true);
            Intent wizardIntent = new Intent(Util.getContext(), WizardActivity.class);
            wizardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Util.goToActivityFade(Util.getActivity(), wizardIntent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Util.setActivity(this);
        // If the main-flow flag is false, the wizard is shown; otherwise an empty token leads to
        // sign-in, and a token leads to main or sync.
        if (Util.startMainFlow()){
            if (Util.getToken().isEmpty()){
                handler.postDelayed(auth, interval);
            }
            else{
                if (Util.hasSyncData()) {
                    handler.postDelayed(main, interval);
                }
                else{
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("finish_buildings_sync");
                    intentFilter.addAction("finish_tickets_sync");
                    // The receiver is registered before sync starts, so a completion broadcast
                    // that arrives quickly is not missed.
                    LocalBroadcastManager.getInstance(Util.getContext()).registerReceiver(mMessageReceiver, intentFilter);
                    // If both sync actions have not arrived after syncInterval (10000 ms), the
                    // error message runs, unless the screen was destroyed first.
                    handler.postDelayed(sync, syncInterval);
                    SocketMethods.synchronizeTickets();
                }
                // Runs whenever a token exists, on both the synced path and the syncing path.
                SocketHandle.init(getApplicationContext());
            }
        }
        else{
            // The flag is set before the wizard opens, so the next launch skips the wizard even if
            // the user leaves it without finishing.
            Util.setStartMainFlow(true);
            handler.postDelayed(first, interval);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed because every runnable navigates from Util.getActivity().
        Util.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending runnable, so none of auth, main, sync or first
            // fires after the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        LocalBroadcastManager.getInstance(Util.getContext()).unregisterReceiver(mMessageReceiver);
    }
}
