package com.draronor.allmodules.dpstatusenglish;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a quote file: {@code <resources><string-array name="quotes"><item>…</item></string-array></resources>}.
 */
public class TextFileParser {

    /**
     * The file alone is read, so the context is not kept.
     */
    public TextFileParser(Context context) {
    }

    /**
     * One String[] per string-array, in file order, each holding the texts of its items.
     */
    public List<String[]> parse(File file) throws IOException, XmlPullParserException {
        List<String[]> arrays = new ArrayList<>();
        List<String> items = new ArrayList<>();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    items.add(parser.nextText());
                } else if (event == XmlPullParser.END_TAG && "string-array".equals(parser.getName())) {
                    arrays.add(items.toArray(new String[0]));
                    items.clear();
                }
            }
        }
        return arrays;
    }
}
