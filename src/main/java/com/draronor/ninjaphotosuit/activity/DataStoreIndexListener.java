package com.draronor.ninjaphotosuit.activity;

import app.touch.SelectionListener;

/**
 * Listener that returns the selected index to the caller.
 */
class DataStoreIndexListener implements SelectionListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Constructor.
     *
     * @param activity Instance of Activity for context
     */
    DataStoreIndexListener(final DataStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDismiss() {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLabelSelected(final String text) {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSelect(final int index) {
        // Sends the index back as "cat_pos" on the launching intent with the activity's
        // resultCode, original extras included, then finishes the activity.
        activity.setResult(activity.resultCode, activity.getIntent().putExtra("cat_pos", index));
        activity.finish();
    }
}
