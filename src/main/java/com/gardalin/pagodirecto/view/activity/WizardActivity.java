/*
 * Shows a three-page introduction carousel whose pages are built on demand from parallel arrays of
 * images, titles and texts indexed by position. Only the last page shows a close button, and it
 * leads to sign-up. Leaving the wizard sets the main-flow flag so the splash screen skips the
 * wizard later, then opens authentication in a fresh task.
 */
package com.gardalin.pagodirecto.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gardalin.pagodirecto.R;
import com.gardalin.pagodirecto.util.Constants;
import com.gardalin.pagodirecto.util.FontChangeCrawler;
import com.gardalin.pagodirecto.util.Util;
import com.gardalin.pagodirecto.view.activity.base.BaseActivity;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

public class WizardActivity extends BaseActivity {

    /**
     * Must equal the length of the three arrays; a larger count would index past their end in
     * setViewForPosition.
     */
    int NUMBER_OF_PAGES = 3;

    CarouselView customCarouselView;

    int[] wizardImages;
    String[] wizardTitles;
    String[] wizardTexts;

    ViewListener viewListener = new ViewListener() {

        // These fields are overwritten on each call, so after several pages are built they refer
        // only to the most recent one.
        ImageView wizardImage;
        TextView title, description;
        ImageButton closeBtn;

        @Override
        public View setViewForPosition(int position) {
            // Each position gets a newly inflated view; it has no parent until the carousel
            // attaches it.
            View customView = getLayoutInflater().inflate(R.layout.wizard_custom_layout, null);

            wizardImage = customView.findViewById(R.id.wizard_image);

            title = customView.findViewById(R.id.wizard_title);
            description = customView.findViewById(R.id.wizard_description);
            closeBtn = customView.findViewById(R.id.close_btn);

            // Fonts are applied per page because each page is a fresh view.
            FontChangeCrawler.replaceFonts(getAssets(), Constants.FONT_LATOREGULAR_PATH, title);
            FontChangeCrawler.replaceFonts(getAssets(), Constants.FONT_LATOREGULAR_PATH, description);

            wizardImage.setImageResource(wizardImages[position]);
            title.setText(wizardTitles[position]);
            description.setText(wizardTexts[position]);

            // With 3 pages only position 2 shows the button; positions 0 and 1 hide it, so sign-up
            // is reachable only from the last page.
            closeBtn.setVisibility(position==NUMBER_OF_PAGES-1?View.VISIBLE:View.GONE);

            // The listener is attached on every page, but it can only be tapped where the button
            // is visible.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToSignUp();
                }
            });

            return customView;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wizard);
        ButterKnife.bind(this);

        // The arrays are filled before the view listener is set, because setViewForPosition reads
        // them by position.
        wizardImages = new int[]{R.drawable.wizard_image_step_1, R.drawable.wizard_image_step_2, R.drawable.wizard_image_step_3};
        wizardTitles = new String[]{getResources().getString(R.string.wizard_title_1), getResources().getString(R.string.wizard_title_2), getResources().getString(R.string.wizard_title_3)};
        wizardTexts = new String[]{getResources().getString(R.string.wizard_text_1), getResources().getString(R.string.wizard_text_2), getResources().getString(R.string.wizard_text_3)};

        customCarouselView = findViewById(R.id.customCarouselView);
        // Uses NUMBER_OF_PAGES so the carousel never requests a position the arrays lack.
        customCarouselView.setPageCount(NUMBER_OF_PAGES);
        customCarouselView.setViewListener(viewListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps Util's current activity pointing here for code that navigates from
        // Util.getActivity().
        Util.setActivity(this);
    }

    public void goToSignUp(){
        // Sets the flag so the splash screen will not send the user back to the wizard.
        Util.setStartMainFlow(true);
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        // Clears the task so Back does not return to the wizard or to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // SIGNUP here, compared with SIGNIN from the splash's sign-in path, tells the
        // authentication screen which mode to open.
        intent.putExtra("AUTHENTICATION_TYPE", "SIGNUP");
        Util.goToActivityFade(this, intent);
        finish();
    }
}
