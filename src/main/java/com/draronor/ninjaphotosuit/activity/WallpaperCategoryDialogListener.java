/*
 * Dialog callback for WallpaperCategoryActivity whose positive, negative and neutral handlers are
 * all empty, so pressing any dialog button runs no code here.
 */
package com.draronor.ninjaphotosuit.activity;

import app.util.DialogEvents;

class WallpaperCategoryDialogListener implements DialogEvents.DialogCallback {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryDialogListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int which) {
    }

    @Override
    public void onNegativeClick(int which) {
    }

    @Override
    public void onNeutralClick(int which) {

    }
}
