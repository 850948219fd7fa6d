package com.draronor.ninjaphotosuit.activity;

import d.f.a.b.f.c_2;

/**
 * Image loading listener owned by a {@link WallpaperCategoryActivity.CategoryAdapter}.
 */
class WallpaperCategoryLoader extends c_2 {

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
        // Only keeps the adapter. No callback is overridden here, so every load event keeps c_2's
        // own handling.
        this.owner = adapter;
    }
}
