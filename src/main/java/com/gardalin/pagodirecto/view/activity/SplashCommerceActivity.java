package com.gardalin.pagodirecto.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.Gson;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.data.model.Commerce;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;

public class SplashCommerceActivity extends BaseActivity {

    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private final int interval = 1000;// 1 Second
    private Activity activity;
    private Handler handler = new Handler();

    private Commerce mCommerce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_commerce);
        Util.setActivity(this);
        Gson gson = new Gson();
        // The commerce arrives as JSON in the "COMMERCE" extra and is passed on in the same form.
        mCommerce = gson.fromJson(getIntent().getStringExtra("COMMERCE"), Commerce.class);


        // postAtTime expects uptimeMillis, so a wall-clock time here schedules far in the future;
        // together with postDelayed the runnable is posted twice. Both go when the screen is
        // destroyed.
        handler.postAtTime(runnable, System.currentTimeMillis()+interval);
        handler.postDelayed(runnable, interval);

    }

    /**
     * Opens the products screen for the commerce and finishes this screen.
     */
    private Runnable runnable =new Runnable() {
        @Override
        public void run() {
            Gson gson = new Gson();

            Intent productsIntent = new Intent(Util.getContext(), CommerceProductsActivity.class);
            productsIntent.putExtra("COMMERCE", gson.toJson(mCommerce));
            Util.goToActivityFade(Util.getActivity(), productsIntent);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
