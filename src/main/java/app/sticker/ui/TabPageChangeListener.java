package app.sticker.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * Page listener of the picker's tab strip; the strip itself follows the pages.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final StickerFragment fragment;

    TabPageChangeListener(StickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
