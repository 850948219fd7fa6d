/*
 * One-shot layout listener on the editor's container that calls onLayoutReady once the first
 * layout pass has run.
 */
package app.sticker.ui;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TextEditorFragment settings;

    LayoutListener(TextEditorFragment textEditorFragment) {
        this.settings = textEditorFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps onLayoutReady from running again on every later layout pass.
        settings.containerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        settings.onLayoutReady();
    }
}
