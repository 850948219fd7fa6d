package com.draronor.ninjaphotosuit.activity;

import d.f.a.b.f.c_2;

class DataStoreActivityListener extends c_2 {
    final DataStoreActivity.StoreAdapter activity;

            DataStoreActivityListener(DataStoreActivity.StoreAdapter activity) {
                this.activity = activity;
            }
}
