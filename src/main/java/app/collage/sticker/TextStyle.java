/*
 * Paint for text that can be parcelled, carrying only its color, text size, alignment and alpha.
 * writeToParcel first copies those values from the paint into the fields and then writes them in
 * that order. The Parcel constructor reads them in the same order and applies them to the paint,
 * with alignment passed as a code through alignToCode and codeToAlign.
 */
package app.collage.sticker;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TextStyle extends Paint implements Parcelable, Serializable {
    public static final Parcelable.Creator<TextStyle> CREATOR = new TextStyleCreator();
    int color;
    float textSize;
    int align;
    int alpha;

    @Override
    // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public TextStyle() {
        super.setAntiAlias(true);
    }

    /**
     * Maps RIGHT to 2, CENTER to 1, and LEFT or anything else to 0; codeToAlign reverses this, and
     * any unknown code reads back as LEFT.
     */
    public static int alignToCode(Paint p) {
        Align textAlign = p.getTextAlign();
        if (textAlign == Align.RIGHT) {
            return 2;
        }
        if (textAlign == Align.CENTER) {
            return 1;
        }
        if (textAlign == Align.LEFT) {
            return 0;
        }
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // The fields are refreshed from the paint on every write, so changes made through Paint
        // setters since the last write are captured.
        this.color = super.getColor();
        this.textSize = super.getTextSize();
        align = alignToCode(this);
        alpha = getAlpha();
        out.writeInt(this.color);
        out.writeFloat(this.textSize);
        out.writeInt(align);
        out.writeInt(alpha);
    }

    public TextStyle(Parcel in) {
        this.color = in.readInt();
        this.textSize = in.readFloat();
        super.setColor(color);
        super.setTextSize(textSize);
        super.setAntiAlias(true);
        // If reading the alignment or alpha throws, the paint keeps the alignment and alpha it had
        // after setColor.
        try {
            this.align = in.readInt();
            super.setTextAlign(codeToAlign(align));
        } catch (Exception e) {
        }
        try {
            this.alpha = in.readInt();
            super.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    public static Align codeToAlign(int code) {
        Align textAlign = Align.LEFT;
        if (code == 2) {
            return Align.RIGHT;
        }
        if (code == 1) {
            return Align.CENTER;
        }
        return textAlign;
    }
}
