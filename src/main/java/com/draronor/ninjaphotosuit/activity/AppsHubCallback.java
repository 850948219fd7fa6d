package com.draronor.ninjaphotosuit.activity;

import d.d.d.p;
import app.model.HomeCatalog;
import app.kit.common.base.util.FileUtils;

import f.J;
import f.b_2;
import f.d_2;

import okhttp3.ResponseBody;

/**
 * Handles the catalog request for AppsHubActivity. Success parses and shows the catalog. A thrown
 * exception or a transport failure calls onLoadFailed.
 */
class AppsHubCallback implements d_2<ResponseBody> {
    final AppsHubActivity activity;

    AppsHubCallback(AppsHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ResponseBody> call, J<ResponseBody> response) {
        try {
            // A null body is skipped silently: no catalog, no empty state, no failure callback.
            if (response.a() != null) {
                String responseString = response.a().string();
                AppsHubActivity.homeCatalog = new p().a(responseString, HomeCatalog.class);
                if (AppsHubActivity.homeCatalog != null) {
                    AppsHubActivity.loadCatalog(activity, activity.pageIndex);
                } else {
                    activity.showEmptyState();
                }

                // The raw response is cached whenever parsing did not throw, even when the parsed
                // catalog is null.
                FileUtils.write(FileUtils.getFile(activity.cacheName), responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.onLoadFailed();
        }
    }

    @Override
    public void a(b_2<ResponseBody> call, Throwable t) {
        activity.onLoadFailed();
    }
}
