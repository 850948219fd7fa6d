/*
 * Loading listener attached to each CategoryCardAdapter image request; it keeps that adapter and
 * inherits the library's empty callbacks.
 */
package app.category;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CategoryImageLoadListener extends SimpleImageLoadingListener {
    final CategoryCardAdapter adapter;

    CategoryImageLoadListener(CategoryCardAdapter categoryCardAdapter) {
        this.adapter = categoryCardAdapter;
    }
}
