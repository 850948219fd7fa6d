/*
 * Keeps the soft keyboard in step with the pager. Selecting page 0 shows the keyboard for the
 * add-text field, and any other page hides it, using the activity's input method manager. Scroll
 * callbacks are left empty.
 */
package com.draronor.ninjaphotosuit.activity;

import androidx.viewpager.widget.ViewPager;

import app.sticker.ui.TextEditorFragment;

class ImageEffectPageListener implements ViewPager.OnPageChangeListener {
    final ImageEffectActivity activity;

    ImageEffectPageListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            TextEditorFragment.showKeyboard(this.activity.imm, this.activity.addTextEditText);
        } else {
            TextEditorFragment.hideKeyboard(this.activity.imm, this.activity.addTextEditText);
        }
    }
}
