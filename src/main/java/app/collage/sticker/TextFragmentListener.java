package app.collage.sticker;

import android.os.Bundle;
import android.view.ViewGroup;

import b.l.a.C;

class TextFragmentListener implements TextChangeListener {
    final TextController owner;
    final b.l.a.k fragmentManager;
    final int containerId;
    final ViewGroup container;

    TextFragmentListener(TextController owner, b.l.a.k fragmentManager, int containerId, ViewGroup container) {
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
        C trans = fragmentManager.b().a();
        trans.b(containerId, owner.textEditorFragment, "myTextLibFragmentTag");
        trans.b();
        // The select listener is attached after the transaction calls and is built from the same
        // manager, container and id.
        owner.textEditorFragment.setTextSelectListener(owner.createTextSelectListener(fragmentManager, container, containerId));
    }
}
