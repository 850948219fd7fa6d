package app.util;

import android.app.Activity;
import android.content.Context;

import com.draronor.ninjaphotosuit.vq1.adsconfig.AppController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files in the app's private storage.
 */
public class FileUtils {

    /**
     * The cached font list.
     */
    public static File getStorageFile(Context context) {
        return new File(context.getFilesDir(), "font_config.json");
    }

    /**
     * A file of the given name in the app's files folder.
     */
    public static File getFile(String name) {
        return new File(AppController.getInstance().getFilesDir(), name);
    }

    /**
     * The folder of downloaded fonts, created when missing.
     */
    public static File getFontDirectory(Activity activity) {
        File dir = new File(activity.getFilesDir(), "fonts");
        dir.mkdirs();
        return dir;
    }

    public static void writeToFile(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
