/*
 * Image-loading listener that only holds a StoreAdapter reference; it overrides no callbacks, so
 * every load event falls through to the base class's empty defaults.
 */
package com.draronor.ninjaphotosuit.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DataStoreActivityListener extends SimpleImageLoadingListener {
    final DataStoreActivity.StoreAdapter activity;

            DataStoreActivityListener(DataStoreActivity.StoreAdapter activity) {
                this.activity = activity;
            }
}
