/*
 * Loading listener given to every SubCategoryCardAdapter image request; it holds that adapter and
 * inherits the library's empty callbacks.
 */
package app.category;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SubCategoryImageLoadListener extends SimpleImageLoadingListener {
    final SubCategoryCardAdapter adapter;

    SubCategoryImageLoadListener(SubCategoryCardAdapter subCategoryCardAdapter) {
        this.adapter = subCategoryCardAdapter;
    }
}
