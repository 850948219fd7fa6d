package com.draronor.ninjaphotosuit.activity;

import app.kit.common.base.util.DialogEvents;

/**
 * Ignores every dialog choice. No button triggers any action on the activity.
 */
class WallpaperCategoryListener2 implements DialogEvents.DialogCallback {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryListener2(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(int requestCode) {
    }

    @Override
    public void onNegative(int requestCode) {
    }

    @Override
    public void onNeutral(int requestCode) {

    }
}
