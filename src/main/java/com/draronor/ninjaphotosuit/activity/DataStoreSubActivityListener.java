/*
 * Image-loading listener that only stores its DataStoreSubActivity; with no overridden callbacks,
 * every load event uses the base class's empty defaults.
 */
package com.draronor.ninjaphotosuit.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DataStoreSubActivityListener extends SimpleImageLoadingListener {
    final DataStoreSubActivity activity;

    DataStoreSubActivityListener(DataStoreSubActivity activity) {
        this.activity = activity;
    }
}
