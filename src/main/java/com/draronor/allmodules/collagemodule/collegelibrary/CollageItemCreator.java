package com.draronor.allmodules.collagemodule.collegelibrary;

import android.os.Parcel;
import android.os.Parcelable;

 /**
  * Rebuilds CollageItem objects and arrays for Parcel transfer, by delegating to CollageItem's
  * Parcel constructor.
  */
 final class CollageItemCreator implements Parcelable.Creator<CollageItem> {

        @Override
        public CollageItem createFromParcel(Parcel source) {
            return new CollageItem(source);
        }

        @Override
        public CollageItem[] newArray(int size) {
            return new CollageItem[size];
        }
    };
