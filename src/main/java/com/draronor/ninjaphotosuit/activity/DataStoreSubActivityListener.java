package com.draronor.ninjaphotosuit.activity;

import d.f.a.b.f.c_2;

class DataStoreSubActivityListener extends c_2 {
    final DataStoreSubActivity activity;

    DataStoreSubActivityListener(DataStoreSubActivity activity) {
        this.activity = activity;
    }
}
