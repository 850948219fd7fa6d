package app.util;

import android.graphics.Color;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The colours and background patterns the text editor offers.
 */
public class PaletteData {

    /**
     * The colours of {@link AdsConfig#COLOR_PALETTE}, in its order.
     */
    public static List<Integer> getColors() {
        List<Integer> colors = new ArrayList<>();
        for (String code : AdsConfig.COLOR_PALETTE) {
            colors.add(Color.parseColor(code));
        }
        return colors;
    }

    /**
     * Drawable ids of bitmaps that tile without seams.
     */
    public static List<Integer> getPatterns() {
        return Arrays.asList(R.drawable.pattern_tile_1, R.drawable.pattern_tile_2, R.drawable.pattern_tile_3, R.drawable.pattern_tile_4);
    }
}
