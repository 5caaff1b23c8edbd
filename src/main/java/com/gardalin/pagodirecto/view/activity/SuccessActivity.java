/*
 * Shows a thank-you message rendered from HTML; the continue button returns RESULT_OK to the
 * caller and closes the screen.
 */
package com.gardalin.pagodirecto.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardalin.pagodirecto.R;

public class SuccessActivity extends AppCompatActivity {

    /**
     * Html.fromHtml turns the br and b tags into a line break and bold text.
     */
    private static final String SUCCESS_HTML_TEXT = "Gracias por usar<br/> Pago<b>Directo</b>, vuelve pronto";
    @BindView(R.id.success_txt)
    TextView successTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        // Binding must follow setContentView so the ids can be found.
        ButterKnife.bind(this);
        successTxt.setText(Html.fromHtml(SUCCESS_HTML_TEXT));
    }

    @OnClick(R.id.continue_btn)
    public void actionContinue(){
        // The result is set before finish so the caller's onActivityResult receives OK.
        setResult(RESULT_OK);
        finish();
    }

}
