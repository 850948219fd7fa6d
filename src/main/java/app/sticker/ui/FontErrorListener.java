package app.sticker.ui;

import app.util.DialogEvents;

/**
 * Dialog callback given to the error dialog from FontDownloadCallback.onFailure; it keeps that
 * callback, and its three click handlers have empty bodies.
 */
class FontErrorListener implements DialogEvents.DialogCallback {
    final FontDownloadCallback owner;

    FontErrorListener(FontDownloadCallback fontDownloadCallback) {
        this.owner = fontDownloadCallback;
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
