package com.draronor.allmodules.imagesavelib;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Icon loading listener of the save screen's app list; the defaults do all.
 */
class AdIconLoadingListener extends SimpleImageLoadingListener {

	final SaveImageActivity.AdsAdapter adapter;
	final SaveImageActivity.AdsAdapter.AdViewHolder holder;

	AdIconLoadingListener(SaveImageActivity.AdsAdapter adapter, SaveImageActivity.AdsAdapter.AdViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
}
