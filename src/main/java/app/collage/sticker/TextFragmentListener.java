package app.collage.sticker;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

class TextFragmentListener implements TextChangeListener {
    final TextController owner;
    final FragmentActivity fragmentManager;
    final int containerId;
    final ViewGroup container;

    TextFragmentListener(TextController owner, FragmentActivity fragmentManager, int containerId, ViewGroup container) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.container = container;
    }

    @Override
    public void onTextChanged(TextItem td) {
        owner.textEditorFragment = new TextEditorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("text_data", td);
        owner.textEditorFragment.setArguments(bundle);
        FragmentTransaction trans = fragmentManager.getSupportFragmentManager().beginTransaction();
        trans.replace(containerId, owner.textEditorFragment, "myTextLibFragmentTag");
        trans.commitAllowingStateLoss();
        // The select listener is attached after the transaction calls and is built from the same
        // manager, container and id.
        owner.textEditorFragment.setTextSelectListener(owner.createTextSelectListener(fragmentManager, container, containerId));
    }
}
