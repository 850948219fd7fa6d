/*
 * Base view for decorations whose removal, selection, matrix and data hooks are no-ops or return
 * defaults here, for subclasses to override. showRemoveDialog asks for confirmation, and its yes
 * button leads to removeView, which detaches the given view from its parent and then calls
 * onViewRemoved. A touch-up listener is kept in a protected field.
 */
package app.collage.sticker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.ninjaphotosuit.vq1.R;

public class DecorateView extends View {
    protected DecorateView.OnTouchUpListener touchUpListener;

    public DecorateView(Context ctx) {
        super(ctx);
    }

    /**
     * Back can cancel the dialog; yes removes the given view through RemoveStickerClickListener,
     * and no goes to CancelClickListener, which does nothing.
     */
    public void showRemoveDialog(Context ctx, View view) {
        android.app.AlertDialog.Builder dlgBuilder = new android.app.AlertDialog.Builder(ctx);
        dlgBuilder.setMessage(R.string.collage_lib_delete_message)
                .setCancelable(true)
                .setPositiveButton(ctx.getString(android.R.string.yes), new RemoveStickerClickListener(this, view))
                .setNegativeButton(ctx.getString(android.R.string.no), new CancelClickListener(this));
        AlertDialog dlg = dlgBuilder.create();
        dlg.show();
    }

    public void setOnDecorateViewTouchUp(DecorateView.OnTouchUpListener listener) {
        touchUpListener = listener;
    }

    /**
     * onViewRemoved runs only when the view had a parent, so a view that is already detached
     * triggers no callback.
     */
    public void removeView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            onViewRemoved();
        }
    }

    public boolean isRemovable() {
        return false;
    }

    public void onViewRemoved() {

    }

    public DecorateData getData() {
        return null;
    }

    public void setDecorateViewSelected(boolean selected) {

    }

    public void setMatrix(TransformMatrix m) {

    }

    public interface OnTouchUpListener {
        void onTouchUp(DecorateData dd);
    }
}
