package app.wallpaper;

import app.dialog.AppDialog;

/**
 * Listener for the no-connection dialog; none of its three options has any effect.
 */
class NoInternetCallback implements AppDialog.OptionListener {
    final WallpaperFragment fragment;

    NoInternetCallback(WallpaperFragment wallpaperFragment) {
        fragment = wallpaperFragment;
    }

    @Override
    public void onFirstOption(int i) {
    }

    @Override
    public void onSecondOption(int i) {
    }

    @Override
    public void onThirdOption(int i) {
    }
}
