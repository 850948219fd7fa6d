package com.draronor.ninjaphotosuit.activity;

import d.f.a.b.f.c_2;

class DataStoreSubAdapterListener extends c_2 {
    final DataStoreSubActivity.StoreImageAdapter activity;

            DataStoreSubAdapterListener(DataStoreSubActivity.StoreImageAdapter activity) {
                this.activity = activity;
    }
}
