/*
 * Loading listener passed with each ListingCardAdapter image request; it stores the adapter and
 * keeps the library's empty callbacks.
 */
package app.category;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ListingImageLoadListener extends SimpleImageLoadingListener {
    final ListingCardAdapter adapter;

    ListingImageLoadListener(ListingCardAdapter listingCardAdapter) {
        this.adapter = listingCardAdapter;
    }
}
