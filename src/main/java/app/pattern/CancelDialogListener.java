/*
 * Dialog button listener whose onClick takes no action, so the pattern files and both lists stay
 * untouched.
 */
package app.pattern;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PatternDeleteFragment fragment;

    CancelDialogListener(PatternDeleteFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
