/*
 * Stand-in for the CarouselView library (com.synnapps:carouselview), which no registry here
 * serves: the page factory that CarouselView asks for each page's view. Written from the app's
 * callers only (WizardActivity, HelpActivity).
 */
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    /**
     * Returns the view of the page at the given position (0 to page count - 1).
     */
    View setViewForPosition(int position);
}
