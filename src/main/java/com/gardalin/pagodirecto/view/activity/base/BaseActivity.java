package com.gardalin.pagodirecto.view.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardalin.pagodirecto.util.Util;

/**
 * Base of the app's screens. The activity is registered with Util as soon as it is created, so
 * fragments and helpers that use Util.getActivity() while the screen is being built see this one.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.setActivity(this);
    }
}
