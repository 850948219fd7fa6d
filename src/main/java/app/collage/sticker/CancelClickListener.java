/*
 * Negative-button handler for the dialog built by DecorateView.showRemoveDialog; its click does
 * nothing, so choosing no only closes the dialog.
 */
package app.collage.sticker;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DecorateView decorateView;

    CancelClickListener(DecorateView decorateView) {
        this.decorateView = decorateView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
