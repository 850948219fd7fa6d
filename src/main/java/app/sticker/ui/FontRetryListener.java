package app.sticker.ui;

import app.util.DialogEvents;

/**
 * Dialog callback given to the error dialog raised when a font response cannot be handled; it
 * keeps the callback, and its handlers have empty bodies.
 */
class FontRetryListener implements DialogEvents.DialogCallback {
    final FontDownloadCallback owner;

    FontRetryListener(FontDownloadCallback fontDownloadCallback) {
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
