package app.collage.sticker;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * Owner of the collage text editor: keeps the open TextEditorFragment and builds its listeners.
 */
public class TextController {
    TextEditorFragment textEditorFragment;

    TextEditorFragment.OnTextSelectListener createTextSelectListener(FragmentActivity activity, ViewGroup container, int containerId) {
        return new TextFragmentCallback(this, activity, container, containerId, activity.getSupportFragmentManager());
    }
}
