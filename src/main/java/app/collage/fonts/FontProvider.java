/*
 * Loads the collage text typefaces from the app's assets, each getter from one fixed file under
 * typeface/.
 */
package app.collage.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * The collage text fonts, read from assets/typeface under their names.
 */
public class FontProvider {
    /**
     * Taken from the context once; each getter builds a new Typeface on every call, as nothing is
     * cached here.
     */
    private final AssetManager assets;

    public FontProvider(Context context) {
        assets = context.getAssets();
    }

    public Typeface getCreepy() {
        return Typeface.createFromAsset(assets, "typeface/creepy.otf");
    }

    public Typeface getExoBlack() {
        return Typeface.createFromAsset(assets, "typeface/exoblack.otf");
    }

    public Typeface getLostHighway() {
        return Typeface.createFromAsset(assets, "typeface/lost_highway.otf");
    }

    public Typeface getResidentEvil() {
        return Typeface.createFromAsset(assets, "typeface/resident_evil.otf");
    }
}
