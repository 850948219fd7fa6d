/*
 * Loading listener attached to each ThumbnailCardAdapter image request; it stores the adapter and
 * relies on the library's empty callbacks.
 */
package app.category;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ThumbnailImageLoadListener extends SimpleImageLoadingListener {
    final ThumbnailCardAdapter adapter;

    ThumbnailImageLoadListener(ThumbnailCardAdapter thumbnailCardAdapter) {
        this.adapter = thumbnailCardAdapter;
    }
}
