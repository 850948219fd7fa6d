/*
 * Handles ThumbnailCardAdapter card clicks by starting DataStoreSubActivity with "cat_type" set to
 * the adapter's category index and "cat_pos" set to the clicked position. The other two toggle
 * callbacks are empty.
 */
package app.category;

import android.content.Intent;

import com.draronor.ninjaphotosuit.activity.DataStoreSubActivity;

import app.touch.ToggleListener;

class ThumbnailClickHandler implements ToggleListener {
    final ThumbnailCardAdapter owner;

    @Override
    public void onToggle() {
    }

    @Override
    public void onToggleValue(String str) {
    }

    ThumbnailClickHandler(ThumbnailCardAdapter thumbnailCardAdapter) {
        this.owner = thumbnailCardAdapter;
    }

    @Override
    public void onToggleIndex(int i) {
        // The context comes from the owner at click time. If it is not an Activity,
        // FLAG_ACTIVITY_NEW_TASK would be needed.
        this.owner.context.startActivity(new Intent(this.owner.context, DataStoreSubActivity.class).putExtra("cat_type", this.owner.categoryIndex).putExtra("cat_pos", i));
    }
}
