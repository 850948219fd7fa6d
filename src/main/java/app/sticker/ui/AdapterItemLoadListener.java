/*
 * Image-loading listener that keeps the grid adapter; StickerAdapter.bindView passes it when
 * loading sticker images (type 3) into imageView.
 */
package app.sticker.ui;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdapterItemLoadListener extends SimpleImageLoadingListener {
    final StickerGridFragment.StickerAdapter adapter;

    AdapterItemLoadListener(StickerGridFragment.StickerAdapter stickerAdapter) {
        this.adapter = stickerAdapter;
    }
}
