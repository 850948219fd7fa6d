/*
 * Dialog callback for ImageEffectActivity. Positive finishes the activity. Negative sets
 * pendingAction back to 0 and resumes editing. Neutral does nothing.
 */
package com.draronor.ninjaphotosuit.activity;

import app.util.DialogEvents;

class ImageEffectFinishListener implements DialogEvents.DialogCallback {
    final ImageEffectActivity activity;

    ImageEffectFinishListener(ImageEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(int which) {
        this.activity.finish();
    }

    @Override
    public void onNegativeClick(int which) {
        this.activity.pendingAction = 0;
        this.activity.resumeEditing();
    }

    @Override
    public void onNeutralClick(int which) {

    }
}
