/*
 * Image-loading listener that keeps the grid adapter; StickerAdapter.bindView passes it for every
 * non-sticker page's image loaded into slogan_img.
 */
package app.sticker.ui;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdapterSloganLoadListener extends SimpleImageLoadingListener {
    final StickerGridFragment.StickerAdapter adapter;

    AdapterSloganLoadListener(StickerGridFragment.StickerAdapter stickerAdapter) {
        this.adapter = stickerAdapter;
    }
}
