/*
 * Support screen: sets the font at Constants.FONT_LATOREGULAR_PATH across the whole layout. It
 * passes the typed message to Util.openMail and dials whichever phone number the user taps. When
 * the request that comes back carries the mail request code, the screen closes.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.FontChangeCrawler;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;

public class SupportActivity extends BaseActivity {

    @BindView(R.id.support_activity)
    LinearLayout mRoot;

    @BindView(R.id.message)
    AppCompatEditText mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        // Passing mRoot applies the font to the root layout's view tree, not to one widget.
        FontChangeCrawler.replaceFonts(getAssets(), Constants.FONT_LATOREGULAR_PATH, mRoot);
    }

    @OnClick(R.id.send_btn)
    public void sendMessage(){
        // The text is passed as typed, including an empty message; no check happens here.
        Util.openMail(mMessage.getText().toString());

    }

    @OnClick({R.id.phone1, R.id.phone2})
    public void callUs(TextView textView){
        Util.openTelephoneCaller(textView.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the support mail's request code closes this screen, whatever the result code.
        if (requestCode == Util.REQUEST_CODE_MAIL)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
