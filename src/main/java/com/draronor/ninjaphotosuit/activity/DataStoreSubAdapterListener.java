/*
 * Image-loading listener that only keeps a StoreImageAdapter reference; it overrides no callbacks,
 * so all load events use the base class's empty defaults.
 */
package com.draronor.ninjaphotosuit.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DataStoreSubAdapterListener extends SimpleImageLoadingListener {
    final DataStoreSubActivity.StoreImageAdapter activity;

            DataStoreSubAdapterListener(DataStoreSubActivity.StoreImageAdapter activity) {
                this.activity = activity;
    }
}
