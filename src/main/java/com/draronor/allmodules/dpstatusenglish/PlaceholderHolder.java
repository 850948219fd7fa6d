package com.draronor.allmodules.dpstatusenglish;

/**
 * Empty package-private class with no fields or methods.
 */
class PlaceholderHolder {
}
