/*
 * Builds one tab of the text editor, chosen by its pager position, and wires each control to the
 * activity's text box. The font grid sets the typeface, the colour tab's spinners and background
 * checkbox set colours and patterns, and the adjust tab's two bars set opacities. The style lives
 * in statics shared by every tab instance and by the listener classes, so a tab the pager rebuilds
 * shows the current values, and reset clears them for a new text. The static context and
 * fontAdapter hold the most recently built ones, and FontLoadTask uses them.
 */
package app.sticker.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draronor.ninjaphotosuit.vq1.R;
import com.draronor.ninjaphotosuit.vq1.adsconfig.AdsConfig;
import com.google.gson.Gson;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.category.FontListAdapter;
import app.category.SelectionAdapter;
import app.network.ApiClient;
import app.network.AppService;
import app.touch.RecyclerTouchListener;
import app.util.FileUtils;
import app.util.NetworkUtils;
import app.util.PaletteData;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * One tab of the text editor: 0 keyboard, 1 font, 2 colours, 3 opacity. The tabs style the
 * activity's text box (the preview); the statics keep the style for the sticker made from it.
 */
public class TextEditorFragment extends Fragment {

    /**
     * This is the server's font list, fetched by createFontTab when a network is available.
     */
    private static final String FONT_LIST_URL = "http://media.example/fonts/fonts.json";
    /**
     * FontLoadTask appends each missing font's file name to this base.
     */
    private static final String FONT_URL = "http://media.example/fonts/";
    /**
     * Position 0 is the default typeface (FontListAdapter), then the fonts in assets/typeface.
     */
    private static final List<String> BUNDLED_FONTS = Arrays.asList("Default", "Lobster.otf", "DancingScript.otf");

    /**
     * Mirrors the background checkbox: reset clears it, and the colour tab restores the box from
     * it.
     */
    public static boolean backgroundEnabled;
    /**
     * 0: backgroundValue is a colour, 1: a drawable id.
     */
    public static int backgroundType;
    public static int backgroundValue;
    /**
     * Percentages, 0-100.
     */
    public static int backgroundAlpha = 100, textAlpha = 100;
    public static int textColorType;
    public static int textColor = Color.WHITE;
    /**
     * Transparent makes the shadow layer invisible, which is the default look that reset restores.
     */
    public static int shadowColor = Color.TRANSPARENT;
    /**
     * No shown code changes these; reset applies them together with the current shadow colour.
     */
    public static float shadowRadius = 4, shadowDx = 2, shadowDy = 2;
    /**
     * Null stands for the default typeface; reset sets it and applies Typeface.DEFAULT to the text
     * box.
     */
    public static Typeface fontTypeface;
    /**
     * Every onCreateView sets this to the host activity; FontLoadTask casts it to Activity and
     * TextAlphaListener reads resources from it.
     */
    public static Context context;
    /**
     * Static so that FontLoadTask can refresh the grid; each new font tab replaces it.
     */
    private static FontListAdapter fontAdapter;

    /**
     * The activity's text box, found in onCreateView; the listener classes style the preview
     * through this field.
     */
    TextView textView;
    /**
     * Root of this tab, returned by onCreateView and searched by onLayoutReady.
     */
    View containerView;

    public static void showKeyboard(InputMethodManager imm, EditText editText) {
        // Focus comes first because showSoftInput acts on the view that has input focus.
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(InputMethodManager imm, EditText editText) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Starts a new text in the default style, and sets the tabs already built to match.
     */
    public static void reset(EditText editText, Activity activity) {
        // The statics are cleared before the views so the views take the defaults. backgroundType
        // and backgroundValue are left alone, so ticking the box again brings back the last
        // background.
        backgroundEnabled = false;
        textColorType = 0;
        textColor = Color.WHITE;
        shadowColor = Color.TRANSPARENT;
        fontTypeface = null;
        editText.setText("");
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTextColor(textColor);
        editText.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // The checkbox and bars exist only once the colour or adjust tab has been built, hence the
        // null checks.
        CompoundButton backgroundCheck = activity.findViewById(R.id.backgroundCheck);
        if (backgroundCheck != null) {
            backgroundCheck.setChecked(false);
        }
        backgroundAlpha = textAlpha = 100;
        for (int id : new int[]{R.id.textAlphaBar, R.id.backgroundAlphaBar}) {
            SeekBar bar = activity.findViewById(id);
            if (bar != null) {
                bar.setProgress(100);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before any tab is built, because the listeners and FontLoadTask read it.
        context = getActivity();
        textView = getActivity().findViewById(R.id.addTxtEditText);
        // FragmentPagerItem keeps the tab's position in the arguments; position 0 and any unknown
        // position fall to default.
        switch (FragmentPagerItem.getPosition(getArguments())) {
            case 1:
                containerView = createFontTab();
                break;
            case 2:
                containerView = createColorTab(inflater, container);
                break;
            case 3:
                containerView = createAdjustTab(inflater, container);
                break;
            default:
                // The soft keyboard covers this tab (ImageEffectPageListener).
                containerView = new View(getActivity());
        }
        return containerView;
    }

    /**
     * The spinners report only choices made after their first layout, not the position they
     * start on.
     */
    void onLayoutReady() {
        // Meant for the colour tab only, since the other tabs' views hold none of these spinners.
        // Each listener is handed its own spinner's SwatchAdapter.
        Spinner text = containerView.findViewById(R.id.textColorSpinner);
        text.setOnItemSelectedListener(new TextColorSpinnerListener(this, (SelectionAdapter) text.getAdapter()));
        Spinner background = containerView.findViewById(R.id.backgroundColorSpinner);
        background.setOnItemSelectedListener(new BackgroundColorSpinnerListener(this, (SelectionAdapter) background.getAdapter()));
        Spinner pattern = containerView.findViewById(R.id.patternSpinner);
        pattern.setOnItemSelectedListener(new PatternSpinnerListener(this, (SelectionAdapter) pattern.getAdapter()));
        Spinner shadow = containerView.findViewById(R.id.shadowColorSpinner);
        shadow.setOnItemSelectedListener(new ShadowSpinnerListener(this, (SelectionAdapter) shadow.getAdapter()));
    }

    /**
     * The bundled fonts, then those in the font folder; online, the server's font list is fetched
     * and its missing fonts downloaded (FontDownloadCallback, FontLoadTask).
     */
    private View createFontTab() {
        RecyclerView fontList = new RecyclerView(getActivity());
        fontList.setBackgroundColor(Color.DKGRAY);
        fontList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        fontAdapter = new FontListAdapter(getActivity(), BUNDLED_FONTS);
        fontList.setAdapter(fontAdapter);
        fontList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), position -> {
            // Each row is drawn in its own font, so the row's typeface is the one picked.
            TextView row = fontList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.textView);
            fontTypeface = row.getTypeface();
            textView.setTypeface(fontTypeface);
            fontAdapter.setSelectedPosition(position);
        }));
        // When offline, no fetch happens and the grid keeps what the adapter was built with.
        if (NetworkUtils.isNetworkAvailable()) {
            // The callback gets this fragment and a Gson to read the list; the request runs
            // asynchronously.
            ApiClient.getClient().create(AppService.class).getFromUrl(FONT_LIST_URL).enqueue(new FontDownloadCallback(this, new Gson()));
        }
        return fontList;
    }

    private View createColorTab(LayoutInflater inflater, ViewGroup container) {
        // The pager attaches the view itself, so attachToRoot is false. The three colour spinners
        // share the palette colours, while the pattern spinner's values are drawable ids.
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);
        ((Spinner) view.findViewById(R.id.textColorSpinner)).setAdapter(new SwatchAdapter(PaletteData.getColors(), false));
        ((Spinner) view.findViewById(R.id.backgroundColorSpinner)).setAdapter(new SwatchAdapter(PaletteData.getColors(), false));
        ((Spinner) view.findViewById(R.id.patternSpinner)).setAdapter(new SwatchAdapter(PaletteData.getPatterns(), true));
        ((Spinner) view.findViewById(R.id.shadowColorSpinner)).setAdapter(new SwatchAdapter(PaletteData.getColors(), false));
        CompoundButton backgroundCheck = view.findViewById(R.id.backgroundCheck);
        // The box is restored before its listener is set, so restoring it runs no handler.
        backgroundCheck.setChecked(backgroundEnabled);
        backgroundCheck.setOnCheckedChangeListener((button, checked) -> {
            backgroundEnabled = checked;
            // Checked, the last chosen colour or pattern is applied again through its listener.
            Spinner source = view.findViewById(backgroundType == 0 ? R.id.backgroundColorSpinner : R.id.patternSpinner);
            AdapterView.OnItemSelectedListener listener = source.getOnItemSelectedListener();
            // If the box is unchecked, or checked before onLayoutReady has given the spinner a
            // listener, the preview's background is cleared.
            if (checked && listener != null) {
                listener.onItemSelected(source, null, source.getSelectedItemPosition(), 0);
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
        });
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        return view;
    }

    private View createAdjustTab(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_text_adjust, container, false);
        SeekBar textBar = view.findViewById(R.id.textAlphaBar);
        // Progress is restored before the listener is attached, so the restored value is not
        // applied to the preview again.
        textBar.setProgress(textAlpha);
        textBar.setOnSeekBarChangeListener(new TextAlphaListener(this, view.findViewById(R.id.textAlphaValue)));
        SeekBar backgroundBar = view.findViewById(R.id.backgroundAlphaBar);
        backgroundBar.setProgress(backgroundAlpha);
        backgroundBar.setOnSeekBarChangeListener(new BackgroundAlphaListener(this, view.findViewById(R.id.backgroundAlphaValue)));
        return view;
    }

    /**
     * Downloads the fonts of AdsConfig.fontConfig that the font folder lacks, then refreshes the
     * font tab.
     */
    public static class FontLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; the folder belongs to whichever activity set context last.
            File dir = FileUtils.getFontDirectory((Activity) context);
            for (String name : AdsConfig.fontConfig.getFonts()) {
                File file = new File(dir, name);
                // Fonts already in the folder are not downloaded again.
                if (file.exists()) {
                    continue;
                }
                // execute is synchronous here because this is a background thread;
                // try-with-resources closes the sink and the body even on failure.
                try (ResponseBody body = ApiClient.getClient().create(AppService.class).getFromUrl(FONT_URL + name).execute().body();
                     BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(body.source());
                } catch (Exception e) {
                    // A failed font is logged, and the loop goes on to the next name.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread once every download has finished, so the static grid is
            // redrawn a single time.
            fontAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Colour swatches or pattern tiles for a spinner; the chosen one carries a tick.
     */
    static class SwatchAdapter extends BaseAdapter implements SelectionAdapter {
        private final List<Integer> values;
        private final boolean patterns;
        /**
         * -1 marks no swatch, so no tick shows until a position is set.
         */
        private int selectedPosition = -1;

        SwatchAdapter(List<Integer> values, boolean patterns) {
            this.values = values;
            this.patterns = patterns;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView swatch = new TextView(parent.getContext());
            // 40 dp is converted to pixels: at density 2.0 this is 80 px, and at 1.5 it is 60 px.
            swatch.setHeight(Math.round(40 * parent.getResources().getDisplayMetrics().density));
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.GRAY);
            // Pattern values are drawable ids; colour values are ARGB ints.
            if (patterns) {
                swatch.setBackgroundResource(values.get(position));
            } else {
                swatch.setBackgroundColor(values.get(position));
            }
            swatch.setText(position == selectedPosition ? "\u2713" : "");
            return swatch;
        }

        @Override
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Redraws the spinner so that the tick moves to the new position.
            notifyDataSetChanged();
        }
    }
}
