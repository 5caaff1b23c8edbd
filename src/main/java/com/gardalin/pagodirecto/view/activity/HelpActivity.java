/*
 * Shows a three-page help carousel whose pages are built on demand, each with a title and a
 * description taken from string resources by page position.
 */
package com.gardalin.pagodirecto.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

public class HelpActivity extends BaseActivity {

    String[] carouselTitles;
    String[] carouselTexts;

    CarouselView customCarouselView;
    /**
     * Must not exceed the length of carouselTitles and carouselTexts, because each page position
     * indexes both arrays.
     */
    int NUMBER_OF_PAGES = 3;

    ViewListener viewListener = new ViewListener() {

        @Override
        public View setViewForPosition(final int position) {
            // A fresh page view is inflated for every position requested. Its title and text come
            // from the arrays filled in setupCarousel.
            View customView = getLayoutInflater().inflate(R.layout.custom_help_layout, null);

            TextView labelTitle = customView.findViewById(R.id.wizard_title);
            TextView labelText = customView.findViewById(R.id.wizard_description);

            labelTitle.setText(carouselTitles[position]);
            labelText.setText(carouselTexts[position]);
            return customView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setupCarousel();
    }

    private void setupCarousel() {

        // texts
        carouselTitles = new String[]{getResources().getString(R.string.help_title_1),
                getResources().getString(R.string.help_title_2),
                getResources().getString(R.string.help_title_3)};

        // Both arrays are filled before the listener is registered, so the listener never reads
        // them unset.
        carouselTexts = new String[]{getResources().getString(R.string.help_text_1),
                getResources().getString(R.string.help_text_2),
                getResources().getString(R.string.help_text_3)};

        // carousel
        customCarouselView = findViewById(R.id.customCarouselView);
        // The page count is set before the view listener, and the carousel then asks the listener
        // for pages 0 to 2.
        customCarouselView.setPageCount(NUMBER_OF_PAGES);
        customCarouselView.setViewListener(viewListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Util.setActivity(HelpActivity.this);
    }

}
