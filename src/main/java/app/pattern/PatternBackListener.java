/*
 * Back button handler for the online pattern list that forwards the click to the activity's
 * onBackPressed().
 */
package app.pattern;

import android.view.View;

class PatternBackListener implements View.OnClickListener {
    final PatternOnlineFragment fragment;

    PatternBackListener(PatternOnlineFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
