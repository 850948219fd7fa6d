/*
 * Reacts to a position callback by starting WallpaperActivity from the held
 * WallpaperCategoryActivity, passing the position as the "wallpaperCat" extra.
 */
package com.draronor.ninjaphotosuit.activity;

import android.content.Intent;

import app.touch.PositionListener;

class WallpaperCategoryListener implements PositionListener {
    final WallpaperCategoryActivity activity;

    WallpaperCategoryListener(WallpaperCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPosition(int position) {
        this.activity.startActivity(new Intent(this.activity.activity, WallpaperActivity.class).putExtra("wallpaperCat", position));
    }
}
