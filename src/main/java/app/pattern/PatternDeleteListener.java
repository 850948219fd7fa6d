/*
 * Click handler for the delete button of the online list that opens the delete screen through
 * showDeleteDialog.
 */
package app.pattern;

import android.view.View;

class PatternDeleteListener implements View.OnClickListener {
    final PatternOnlineFragment fragment;

    PatternDeleteListener(PatternOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.showDeleteDialog();
    }
}
