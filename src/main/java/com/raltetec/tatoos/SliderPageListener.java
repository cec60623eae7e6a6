/*
 * Page-change listener for the image slider that copies each newly selected page index into the
 * activity's startPosition; the scroll callbacks are left empty.
 */
package com.raltetec.tatoos;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps startPosition on the page shown, which share sends.
 */
class SliderPageListener implements ViewPager.OnPageChangeListener {
    final ImageSliderView activity;

    SliderPageListener(ImageSliderView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping from page 2 to page 3 sets startPosition to 3.
        activity.startPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
