/*
 * Retrofit callback that parses the hub's JSON response into the static HomeCatalog held by
 * AppsHubActivity, then shows the page at the activity's pageIndex, or an empty state when parsing
 * yields null. It also writes the raw text to the cache file named by cacheName. Network failures
 * and any exception while reading, parsing or rendering go to onLoadFailed.
 */
package com.draronor.ninjaphotosuit.activity;

import com.google.gson.Gson;
import app.model.HomeCatalog;
import app.util.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

class AppsHubCallback implements Callback<ResponseBody> {
    final AppsHubActivity activity;

    AppsHubCallback(AppsHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            if (response.body() != null) {
                // string() consumes the body, so this one read feeds both the parse and the cache
                // write below.
                String responseString = response.body().string();
                AppsHubActivity.homeCatalog = new Gson().fromJson(responseString, HomeCatalog.class);
                if (AppsHubActivity.homeCatalog != null) {
                    AppsHubActivity.loadCatalog(activity, activity.pageIndex);
                } else {
                    activity.showEmptyState();
                }

                // Runs after rendering, so a rendering exception skips the cache write, while a
                // null parse result is still cached.
                FileUtils.writeToFile(FileUtils.getFile(activity.cacheName), responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.onLoadFailed();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.onLoadFailed();
    }
}
