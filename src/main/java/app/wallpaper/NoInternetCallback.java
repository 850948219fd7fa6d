/*
 * Button callbacks for WallpaperFragment's no-internet dialog; all three are empty, so no button
 * press triggers any further action in the fragment.
 */
package app.wallpaper;

import app.util.DialogEvents;

class NoInternetCallback implements DialogEvents.DialogCallback {
    final WallpaperFragment fragment;

    NoInternetCallback(WallpaperFragment wallpaperFragment) {
        fragment = wallpaperFragment;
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
