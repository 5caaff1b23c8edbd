/*
 * Stand-in for the CarouselView library (com.synnapps:carouselview), which no registry here
 * serves: a swipeable set of pages, usable from layouts, whose pages come from a ViewListener.
 * Written from the app's callers only (WizardActivity, HelpActivity): setPageCount and
 * setViewListener over a support ViewPager.
 */
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private int pageCount = 0;
    private ViewListener viewListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new CarouselPagerAdapter());
    }

    /**
     * Number of pages; positions 0 to count - 1 are asked from the ViewListener.
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        refresh();
    }

    /**
     * Sets the page factory; pages are built through it on demand as the pager needs them.
     */
    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        refresh();
    }

    private void refresh() {
        // A fresh adapter drops the pages built before, so they are asked again from the listener.
        viewPager.setAdapter(new CarouselPagerAdapter());
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Without a listener there is nothing to show.
            return viewListener == null ? 0 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = viewListener.setViewForPosition(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
