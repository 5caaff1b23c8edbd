/*
 * Shows the product detail layout and nothing more; it binds no views and reads no intent extras.
 */
package com.gardalin.pagodirecto.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardalin.pagodirecto.R;

public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
    }
}
