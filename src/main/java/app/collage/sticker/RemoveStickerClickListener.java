package app.collage.sticker;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

/**
 * Listener invoked when the user confirms removal of a sticker/decoration view;
 * delegates to {@link DecorateView#removeView(View)} to remove it from its parent.
 */
class RemoveStickerClickListener implements DialogInterface.OnClickListener {
    final DecorateView decorateView;
    final View view;

    RemoveStickerClickListener(DecorateView decorateView, View view) {
        this.decorateView = decorateView;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Logged at error level on every confirmation.
        Log.e("DecorateView", "remove sticker ok");
        // Removal does nothing when the view is already detached from its parent.
        decorateView.removeView(view);
    }
}
