package app;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Robolectric lists an asset folder with all files below it; Android lists only its direct entries, as AssetLoader expects. */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class DirectAssetList extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        return Arrays.stream(ShadowArscAssetManager10.nativeList(ptr, path)).map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
    }
}
