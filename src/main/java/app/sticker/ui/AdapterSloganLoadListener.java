package app.sticker.ui;

import d.f.a.b.f.c_2;

/**
 * Keeps the adapter that created it and overrides no callbacks.
 */
class AdapterSloganLoadListener extends c_2 {
    final StickerFragment2.StickerAdapter adapter;

    AdapterSloganLoadListener(StickerFragment2.StickerAdapter stickerAdapter) {
        this.adapter = stickerAdapter;
    }
}
