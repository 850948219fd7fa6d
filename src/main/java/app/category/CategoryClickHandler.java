/*
 * Turns a card click from CategoryCardAdapter into a launch of DataStoreSubActivity, passing the
 * adapter's category index as "cat_type" and the clicked position as "cat_pos". The clear and
 * string callbacks are left empty.
 */
package app.category;

import android.content.Intent;

import com.draronor.ninjaphotosuit.activity.DataStoreSubActivity;

import app.touch.ClearableActionListener;

class CategoryClickHandler implements ClearableActionListener {
    final CategoryCardAdapter owner;

    @Override
    public void onClear() {
    }

    @Override
    public void onValueChanged(String str) {
    }

    CategoryClickHandler(CategoryCardAdapter categoryCardAdapter) {
        this.owner = categoryCardAdapter;
    }

    @Override
    public void onIndexChanged(int i) {
        // The owner's context is read at click time. Started from a context that is not an
        // Activity, this launch would need FLAG_ACTIVITY_NEW_TASK.
        this.owner.context.startActivity(new Intent(this.owner.context, DataStoreSubActivity.class).putExtra("cat_type", this.owner.categoryIndex).putExtra("cat_pos", i));
    }
}
