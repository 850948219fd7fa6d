package app.sticker.ui;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the fragment whose tab icon it loads and overrides no callbacks.
 */
class TabIconLoadingListener extends SimpleImageLoadingListener {
    final StickerFragment fragment;

    TabIconLoadingListener(StickerFragment fragment) {
        this.fragment = fragment;
    }
}
