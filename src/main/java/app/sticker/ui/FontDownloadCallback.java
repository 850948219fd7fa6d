package app.sticker.ui;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import f.J;
import f.b_2;
import f.d_2;

import okhttp3.ResponseBody;

import app.model.FontConfig;
import app.util.DialogUtils;
import app.util.FileUtils;

/**
 * The first a parses a font config body with gson, stores it and starts font loading. The second a
 * shows an error dialog.
 */
class FontDownloadCallback implements d_2<ResponseBody> {
    final d.d.d.p gson;
    final TextEditorFragment settings;

    FontDownloadCallback(TextEditorFragment textEditorFragment, d.d.d.p gson) {
        this.settings = textEditorFragment;
        this.gson = gson;
    }

    @Override
    public void a(b_2<ResponseBody> call, J<ResponseBody> response) {
        try {
            // A null body skips everything and shows no dialog.
            if (response.a() != null) {
                String string = response.a().string();
                AdsConfig.imageOptions = gson.a(string, FontConfig.class);
                // The static is assigned before this check, so a body that parses to null clears
                // the previous config but leaves the stored file unchanged.
                if (AdsConfig.imageOptions != null) {
                    FileUtils.writeToFile(FileUtils.getStorageFile(TextEditorFragment.context), string);
                    new TextEditorFragment.FontLoadTask().execute(new Void[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showErrorDialog(TextEditorFragment.context, "Fonts ", new FontRetryListener(this));
        }
    }

    @Override
    public void a(b_2<ResponseBody> call, Throwable throwable) {
        try {
            DialogUtils.showErrorDialog(TextEditorFragment.context, "Fonts ", new FontErrorListener(this));
            throwable.printStackTrace();
        } catch (Exception ignored) {
        }
    }
}
