package com.draronor.ninjaphotosuit.activity;

import android.content.Intent;

import app.touch.h;

class WallpaperCategoryListener implements h {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens WallpaperActivity, sending the tapped position as the wallpaperCat extra.
     */
    @Override
    public void e(int position) {
        this.activity.startActivity(new Intent(this.activity.activity, WallpaperActivity.class).putExtra("wallpaperCat", position));
    }
}
