package com.draronor.ninjaphotosuit.activity;

import app.touch.TextActionListener;

/**
 * Listener that returns the selected index to the caller.
 */
class DataStoreSelectListener implements TextActionListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Constructor
     * @param activity Instance of Activity for context
     */
    DataStoreSelectListener(final DataStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextCleared() {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextSelected(final String text) {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextIndexChanged(final int index) {
        // Only an index change returns a result. It is sent as "cat_pos" on the launching intent
        // with the activity's resultCode, then the activity finishes.
        activity.setResult(activity.resultCode, activity.getIntent().putExtra("cat_pos", index));
        activity.finish();
    }
}
