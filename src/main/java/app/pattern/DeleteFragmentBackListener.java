/*
 * Back button handler for the delete screen that forwards the click to the host activity's
 * onBackPressed().
 */
package app.pattern;

import android.view.View;

class DeleteFragmentBackListener implements View.OnClickListener {
    final PatternDeleteFragment fragment;

    DeleteFragmentBackListener(PatternDeleteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
