/*
 * Implements TextEditorFragment.OnTextSelectListener; TextFragmentListener attaches a listener of
 * this type, built by TextController.createTextSelectListener, to each editor fragment it opens.
 * All fields are final and set once in the constructor, so an instance stays tied to one activity
 * and container.
 */
package app.collage.sticker;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Holds the owner, activity, container, its id and fragment manager for the text editor's select
 * callback.
 */
class TextFragmentCallback implements TextEditorFragment.OnTextSelectListener {
    final TextController owner;
    final FragmentActivity activity;
    final ViewGroup container;
    final int containerId;
    final FragmentManager fragmentManager;

    TextFragmentCallback(TextController owner, FragmentActivity activity, ViewGroup container, int containerId,
                         FragmentManager fragmentManager) {
        this.owner = owner;
        this.activity = activity;
        this.container = container;
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }
}
