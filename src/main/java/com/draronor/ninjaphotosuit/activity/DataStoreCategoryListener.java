/*
 * Toggle listener for DataStoreActivity that acts only on an index: it returns the picked position
 * as extra "cat_pos" on the activity's own intent, with the activity's resultCode, and closes the
 * activity.
 */
package com.draronor.ninjaphotosuit.activity;

import app.touch.ToggleListener;

class DataStoreCategoryListener implements ToggleListener {
    final DataStoreActivity activity;

    DataStoreCategoryListener(DataStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle() {
    }

    @Override
    public void onToggleIndex(int position) {
        activity.setResult(activity.resultCode, activity.getIntent().putExtra("cat_pos", position));
        activity.finish();
    }

    @Override
    public void onToggleValue(String item) {
    }
}
