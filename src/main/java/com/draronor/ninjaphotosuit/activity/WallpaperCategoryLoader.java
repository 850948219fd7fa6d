package com.draronor.ninjaphotosuit.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener owned by a {@link WallpaperCategoryActivity.CategoryAdapter}.
 */
class WallpaperCategoryLoader extends SimpleImageLoadingListener {

    /**
     * Instance of {@link WallpaperCategoryActivity.CategoryAdapter}
     */
    final WallpaperCategoryActivity.CategoryAdapter owner;

    /**
     * Constructor.
     * @param adapter Instance of {@link WallpaperCategoryActivity.CategoryAdapter}
     */
    WallpaperCategoryLoader(final WallpaperCategoryActivity.CategoryAdapter adapter) {
        super();
        // Only keeps the adapter. No callback is overridden here, so every load event keeps SimpleImageLoadingListener's
        // own handling.
        this.owner = adapter;
    }
}
