package app.grid;

import android.widget.ImageView;

/**
 * Keeps a cell's ImageView so that ImageGridAdapter can fetch it from the view tag on reuse.
 */
class ImageViewHolder {
    ImageView imageView;

    ImageViewHolder() {
    }
}
