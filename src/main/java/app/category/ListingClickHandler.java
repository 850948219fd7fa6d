/*
 * Converts a ListingCardAdapter card tap into a DataStoreSubActivity launch carrying "cat_type"
 * (the adapter's category index) and "cat_pos" (the tapped position).
 */
package app.category;

import android.content.Intent;

import com.draronor.ninjaphotosuit.activity.DataStoreSubActivity;

import app.touch.PositionListener;

class ListingClickHandler implements PositionListener {
    final ListingCardAdapter owner;

    ListingClickHandler(ListingCardAdapter listingCardAdapter) {
        this.owner = listingCardAdapter;
    }

    @Override
    public void onPosition(int i) {
        // Uses the owner's context at tap time. A context that is not an Activity would need
        // FLAG_ACTIVITY_NEW_TASK here.
        this.owner.context.startActivity(new Intent(this.owner.context, DataStoreSubActivity.class).putExtra("cat_type", this.owner.categoryIndex).putExtra("cat_pos", i));
    }
}
