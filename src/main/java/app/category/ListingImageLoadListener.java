package app.category;

import d.f.a.b.f.c_2;

/**
 * Overrides nothing; it only keeps a reference to its adapter.
 */
class ListingImageLoadListener extends c_2 {
    final ListingCardAdapter adapter;

    ListingImageLoadListener(ListingCardAdapter listingCardAdapter) {
        this.adapter = listingCardAdapter;
    }
}
