package com.draronor.ninjaphotosuit.activity;

import app.touch.ClearableActionListener;

/**
 * Listener that returns the chosen category position to the caller.
 */
class DataStoreLangSloganListener implements ClearableActionListener {

    /**
     * Instance of Activity for context
     */
    final DataStoreActivity activity;

    /**
     * Constructor.
     *
     * @param activity Instance of Activity for context
     */
    DataStoreLangSloganListener(final DataStoreActivity activity) {
        // The activity supplies resultCode and receives the result when an index changes.
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClear() {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onValueChanged(final String value) {
        //Do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onIndexChanged(final int position) {
        // Puts "cat_pos" on the activity's own launching intent, so its original extras go back to
        // the caller too. It then finishes, once per index change.
        activity.setResult(activity.resultCode, activity.getIntent().putExtra(
                "cat_pos", position));
        activity.finish();
    }
}
