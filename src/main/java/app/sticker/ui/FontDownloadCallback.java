/*
 * Retrofit callback for the font configuration download. A non-null parse is published through the
 * static AdsConfig.fontConfig, and the raw text is saved to the storage file so the same JSON is
 * on disk. Only after both does it start TextEditorFragment.FontLoadTask.
 */
package app.sticker.ui;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import app.model.FontConfig;
import app.util.DialogUtils;
import app.util.FileUtils;

/**
 * onResponse parses a font config body with gson, stores it and starts font loading. onFailure
 * shows an error dialog.
 */
class FontDownloadCallback implements Callback<ResponseBody> {
    final Gson gson;
    final TextEditorFragment settings;

    FontDownloadCallback(TextEditorFragment textEditorFragment, Gson gson) {
        this.settings = textEditorFragment;
        this.gson = gson;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Retrofit gives a null body for non-2xx responses, so such a reply ends here without
            // a dialog.
            if (response.body() != null) {
                // OkHttp's string() reads and closes the body, so it can be read only once; the
                // text is kept for both parsing and saving.
                String string = response.body().string();
                AdsConfig.fontConfig = gson.fromJson(string, FontConfig.class);
                if (AdsConfig.fontConfig != null) {
                    // Nothing is written when gson yields null, which it does for empty input.
                    FileUtils.writeToFile(FileUtils.getStorageFile(TextEditorFragment.context), string);
                    new TextEditorFragment.FontLoadTask().execute(new Void[0]);
                }
            }
        } catch (Exception e) {
            // Any failure in reading, parsing, writing or starting the task lands here and shows
            // the retry dialog.
            e.printStackTrace();
            DialogUtils.showErrorDialog(TextEditorFragment.context, "Fonts ", new FontRetryListener(this));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        try {
            // A failure in showing the dialog is swallowed by the outer catch.
            DialogUtils.showErrorDialog(TextEditorFragment.context, "Fonts ", new FontErrorListener(this));
            throwable.printStackTrace();
        } catch (Exception ignored) {
        }
    }
}
