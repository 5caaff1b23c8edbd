package com.gardalin.pagodirecto.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.BuildConfig;
import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.FontChangeCrawler;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;

/**
 * Shown when the server refuses this version of the app; it only leads to the store page.
 */
public class SupportVersionActivity extends BaseActivity {

    @BindView(R.id.support_version_activity)
    LinearLayout mRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_version);
        ButterKnife.bind(this);
        FontChangeCrawler.replaceFonts(getAssets(), Constants.FONT_LATOREGULAR_PATH, mRoot);
    }

    /**
     * Opens the app's page in the store app, or in the browser when no store app is installed.
     */
    @OnClick(R.id.go_to_playstore_btn)
    public void goToPlaystore() {
        String id = BuildConfig.APPLICATION_ID;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + id));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Util.showMessage(getString(R.string.support_version_no_store));
        }
    }
}
