/*
 * Returns a typeface for a font name, loading it once through a lazily created FontProvider and
 * keeping it in a static table for later calls. Four names map to specific fonts, and any other
 * name gets the platform default typeface, which is also cached under that name.
 */
package app.collage.sticker;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

import app.collage.fonts.FontProvider;

public class TypefaceCache {
    private static final Hashtable<String, Typeface> cache = new Hashtable();
    private static FontProvider fontLoader;

    /**
     * The provider is built from the first caller's context and reused for all later calls,
     * whatever context they pass.
     */
    public static Typeface getTypeface(Context context, String name) {
        // A null name throws here, since Hashtable rejects null keys.
        Typeface typeface = cache.get(name);
        if (fontLoader == null) {
            fontLoader = new FontProvider(context);
        }
        if (typeface == null) {
            try {
                int fontIndex = -1;
                switch (name) {
                    case "exoblack":
                        fontIndex = 1;
                        break;
                    case "creepy":
                        fontIndex = 0;
                        break;
                    case "resident_evil":
                        fontIndex = 3;
                        break;
                    case "lost_highway":
                        fontIndex = 2;
                        break;
                    default:
                        break;
                }
                if (fontIndex == 0) {
                    typeface = fontLoader.getCreepy();
                } else if (fontIndex == 1) {
                    typeface = fontLoader.getExoBlack();
                } else if (fontIndex == 2) {
                    typeface = fontLoader.getLostHighway();
                } else if (fontIndex == 3) {
                    typeface = fontLoader.getResidentEvil();
                } else {
                    typeface = Typeface.DEFAULT;
                }
            } catch (Exception e) {
                // A failed load returns null and caches nothing, so the next call tries again.
                return null;
            }
            cache.put(name, typeface);
        }
        return typeface;
    }
}
