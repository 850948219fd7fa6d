package app.collage.sticker;

import android.view.ViewGroup;

/**
 * Holds the owner, fragment manager, container, its id and a fragment for the text editor's select
 * callback.
 */
class TextFragmentCallback implements TextEditorFragment.OnTextSelectListener {
    final TextController owner;
    final b.l.a.k fragmentManager;
    final ViewGroup container;
    final int containerId;
    final b.l.a.o fragment;

    TextFragmentCallback(TextController owner, b.l.a.k fragmentManager, ViewGroup container, int containerId,
                         b.l.a.o fragment) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.container = container;
        this.containerId = containerId;
        this.fragment = fragment;
    }
}
