package app.category;

import d.f.a.b.f.c_2;

/**
 * Overrides nothing; it only keeps a reference to its adapter.
 */
class ThumbnailImageLoadListener extends c_2 {
    final ThumbnailCardAdapter adapter;

    ThumbnailImageLoadListener(ThumbnailCardAdapter thumbnailCardAdapter) {
        this.adapter = thumbnailCardAdapter;
    }
}
