package com.draronor.allmodules.imagesavelib;

/**
 * Owner type of CancelClickListener; nothing creates it.
 */
class AlertDialogHelper {
}
