/*
 * Selection listener that raises the selected decoration above its siblings; before KitKat it also
 * asks the container to lay out again so the new child order takes effect.
 */
package app.collage.sticker;

import android.os.Build;
import android.view.ViewGroup;

class StickerBringToFrontListener implements ViewInteractionHelper.OnViewSelectListener {
    final TextController owner;
    final ViewGroup container;

    StickerBringToFrontListener(TextController owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    @Override
    public void onViewSelected(DecorateView view) {
        view.bringToFront();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            container.requestLayout();
        }
    }
}
