/*
 * Package-private class with no members or behaviour.
 */
package com.draronor.ninjaphotosuit.vq1.adsconfig;

class AdsPlaceholder {
}
