package app.collage.sticker;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Holds the owner, fragment manager, container, its id and a fragment for the text editor's select
 * callback.
 */
class TextFragmentCallback implements TextEditorFragment.OnTextSelectListener {
    final TextController owner;
    final FragmentActivity fragmentManager;
    final ViewGroup container;
    final int containerId;
    final FragmentManager fragment;

    TextFragmentCallback(TextController owner, FragmentActivity fragmentManager, ViewGroup container, int containerId,
                         FragmentManager fragment) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.container = container;
        this.containerId = containerId;
        this.fragment = fragment;
    }
}
