/*
 * An image loading listener that keeps the ItemPagerAdapter it was made for and overrides none of
 * the default callbacks.
 */
package app.category;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ItemImageLoadingListener extends SimpleImageLoadingListener {
    final ItemPagerAdapter adapter;

    ItemImageLoadingListener(ItemPagerAdapter itemPagerAdapter) {
        this.adapter = itemPagerAdapter;
    }
}
