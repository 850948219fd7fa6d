package com.draronor.ninjaphotosuit.activity;

/**
 * Owner type of BannerImageListener; nothing creates either.
 */
class BannerImageCallback {
}
