/*
 * Maps a selection from SubCategoryCardAdapter to a launch of DataStoreSubActivity, with the
 * adapter's category index under "cat_type" and the selected position under "cat_pos". The dismiss
 * and label callbacks do nothing.
 */
package app.category;

import android.content.Intent;

import com.draronor.ninjaphotosuit.activity.DataStoreSubActivity;

import app.touch.SelectionListener;

class SubCategoryClickHandler implements SelectionListener {
    final SubCategoryCardAdapter owner;

    @Override
    public void onDismiss() {
    }

    @Override
    public void onLabelSelected(String str) {
    }

    SubCategoryClickHandler(SubCategoryCardAdapter subCategoryCardAdapter) {
        this.owner = subCategoryCardAdapter;
    }

    @Override
    public void onSelect(int i) {
        // The owner's context is read when the card is selected. Outside an Activity context, the
        // launch would need FLAG_ACTIVITY_NEW_TASK.
        this.owner.context.startActivity(new Intent(this.owner.context, DataStoreSubActivity.class).putExtra("cat_type", this.owner.categoryIndex).putExtra("cat_pos", i));
    }
}
