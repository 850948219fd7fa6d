/*
 * Answers a text change by putting a fresh TextEditorFragment for the given item into the
 * container and then attaching a select listener to it. The new fragment is stored in the owner's
 * textEditorFragment field, replacing any earlier one.
 */
package app.collage.sticker;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

class TextFragmentListener implements TextChangeListener {
    final TextController owner;
    final FragmentActivity activity;
    final int containerId;
    final ViewGroup container;

    TextFragmentListener(TextController owner, FragmentActivity activity, int containerId, ViewGroup container) {
        this.owner = owner;
        this.activity = activity;
        this.containerId = containerId;
        this.container = container;
    }

    @Override
    public void onTextChanged(TextItem textItem) {
        owner.textEditorFragment = new TextEditorFragment();
        Bundle bundle = new Bundle();
        // The item is passed as a Serializable argument under the text_data key.
        bundle.putSerializable("text_data", textItem);
        owner.textEditorFragment.setArguments(bundle);
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        // Replace removes whatever fragment the container id holds and tags the new one so it can
        // be looked up by that tag.
        trans.replace(containerId, owner.textEditorFragment, "myTextLibFragmentTag");
        // Allowing state loss lets the commit go through after the activity has saved its state,
        // though the change is then lost if the activity is restored.
        trans.commitAllowingStateLoss();
        // The select listener is attached after the transaction calls and is built from the same
        // activity, container and id.
        owner.textEditorFragment.setTextSelectListener(owner.createTextSelectListener(activity, container, containerId));
    }
}
