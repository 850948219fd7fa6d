/*
 * Holds the data for one text decoration: position, size, string, paint, rotation, selection,
 * font, color and two matrices, passed on as a Parcelable or Serializable. The public constructors
 * set defaults of a white anti-aliased paint and a fresh random id. The Parcel constructor reads
 * fields back in the exact order that writeToParcel writes them. setMatrix derives transformMatrix
 * from a given matrix and the item's own matrix, and getColor merges the stored color with alpha
 * unless the color is NONE.
 */
package app.collage.sticker;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class TextItem extends DecorateData implements Parcelable, Serializable {
    public static final Parcelable.Creator<TextItem> CREATOR = new TextItemCreator();
    private static final String TAG = TextItem.class.getSimpleName();
    public static int DEFAULT_COLOR = 16777215;
    private static final AtomicInteger counter = new AtomicInteger();
    /**
     * NONE copies DEFAULT_COLOR when the class initializes; DEFAULT_COLOR is not final, so
     * reassigning it later leaves NONE unchanged.
     */
    public static final int NONE = DEFAULT_COLOR;
    public float x;
    public float y;
    public float textSize;
    public String text;
    public boolean editing;
    public TextStyle paint;
    public float rotation;
    private boolean selected;
    String id;
    private String fontName;
    /**
     * Null until setMatrix is given a non-null matrix or the value is read from a parcel; the
     * public constructors never set it.
     */
    private TransformMatrix transformMatrix;
    /**
     * The item's own transform, created as identity by the public constructors and used by
     * setMatrix as the right-hand factor.
     */
    public TransformMatrix matrix;
    private int color;
    /**
     * Alpha merged into color by getColor; it starts at 255, which is fully opaque.
     */
    int alpha;

    @Override
    @SuppressLint("WrongConstant")
    // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * A random UUID string, so each new item gets a distinct id.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Keeps the red, green and blue of color and replaces only its alpha.
     */
    int applyAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The paint is opaque white. The color field stays NONE, so getColor reports no color
     * until one is set.
     */
    public TextItem() {
        this.text = "Preview Text";
        this.matrix = new TransformMatrix();
        this.editing = false;
        this.rotation = 0;
        this.selected = false;
        this.fontName = null;
        this.paint = new TextStyle();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        // The paint's size matches textSize at creation; setSelected later scales only the paint's
        // size, never this field.
        this.textSize = 60;
        this.paint.setTextSize(this.textSize);
        this.id = generateId();
        this.rotation = 0;
        this.selected = false;
        this.color = NONE;
        this.alpha = 255;
    }

    /**
     * Same defaults as the no-argument constructor, except the paint's text size comes from the
     * argument.
     */
    public TextItem(float textSize) {
        this.text = "Preview Text";
        this.matrix = new TransformMatrix();
        this.editing = false;
        this.rotation = 0;
        this.selected = false;
        this.color = NONE;
        this.alpha = 255;
        this.fontName = null;
        this.paint = new TextStyle();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.WHITE);
        this.textSize = textSize;
        this.paint.setTextSize(this.textSize);
        this.id = generateId();
        this.selected = false;
        this.rotation = 0;
        this.color = NONE;
        this.alpha = 255;
    }

    @Override
    public TransformMatrix getTransformMatrix() {
        return this.transformMatrix;
    }

    public int getColor() {
        int color = this.color;
        if (color == DEFAULT_COLOR) {
            return NONE;
        }
        // Any color other than DEFAULT_COLOR has its alpha replaced; for example, Color.RED with
        // alpha 128 gives argb(128, 255, 0, 0), red at about half opacity.
        return applyAlpha(this.alpha, color);
    }

    public String getFontName() {
        return this.fontName;
    }

    /**
     * The order here must match the Parcel constructor exactly because the parcel stores no field
     * names, so a new field must be written and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(this.x);
        out.writeFloat(this.y);
        out.writeFloat(this.textSize);
        out.writeParcelable(this.paint, flags);
        out.writeString(this.text);
        out.writeParcelable(this.matrix, flags);
        // transformMatrix may still be null; writeParcelable records the null and readParcelable
        // gives null back.
        out.writeParcelable(this.transformMatrix, flags);
        out.writeString(this.fontName);
        out.writeString(this.id);
        out.writeFloat(this.rotation);
        // Selection is stored as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (this.selected ? (byte) 1 : 0));
        out.writeInt(this.color);
        out.writeInt(this.alpha);
    }

    /**
     * Selecting multiplies the paint's size by 0.8 and deselecting by 1.25, so a pair cancels out
     * (60 to 48 and back to 60). The scaling runs on every call even when the state is unchanged,
     * so two selects in a row turn 60 into 38.4.
     */
    public void setSelected(boolean s) {
        this.selected = s;
        float currentTextSize = this.paint.getTextSize();
        if (this.selected) {
            this.paint.setTextSize(currentTextSize * 0.8f);
        } else {
            this.paint.setTextSize(currentTextSize * 1.25f);
        }
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * A null matrix leaves transformMatrix unchanged. Otherwise transformMatrix becomes
     * inverse(matrix) pre-concatenated with a copy of this.matrix. If the matrix cannot be
     * inverted, invert returns false and leaves temp as identity, so the result is just a copy of
     * this.matrix.
     */
    @Override
    public void setMatrix(Matrix matrix) {
        if (matrix != null) {
            TransformMatrix temp = new TransformMatrix();
            matrix.invert(temp);
            TransformMatrix mm = new TransformMatrix();
            mm.set(this.matrix);
            temp.preConcat(mm);
            this.transformMatrix = temp;
        }
    }

    @Override
    public TransformMatrix getMatrix() {
        return this.matrix;
    }

    /**
     * Reads fields in writeToParcel's order; from fontName on, each read falls back to its default
     * if it throws. The parcel must carry a non-null paint, since setAntiAlias is called on it at
     * the end.
     */
    public TextItem(Parcel in) {
        this.text = "Preview Text";
        this.editing = false;
        this.rotation = 0;
        this.selected = false;
        this.color = NONE;
        this.alpha = 255;
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.textSize = in.readFloat();
        // The TextStyle class loader lets readParcelable find the CREATOR for the nested paint.
        this.paint = (TextStyle) in.readParcelable(TextStyle.class.getClassLoader());
        this.text = in.readString();
        this.matrix = (TransformMatrix) in.readParcelable(TransformMatrix.class.getClassLoader());
        this.transformMatrix = (TransformMatrix) in.readParcelable(TransformMatrix.class.getClassLoader());
        try {
            this.fontName = in.readString();
        } catch (Exception e) {
            this.fontName = null;
        }
        try {
            this.id = in.readString();
        } catch (Exception e) {
            this.id = generateId();
        }
        try {
            this.rotation = in.readFloat();
        } catch (Exception e) {
            this.rotation = 0;
        }
        try {
            this.selected = in.readByte() != 0;
        } catch (Exception e) {
            this.selected = false;
        }
        try {
            this.color = in.readInt();
        } catch (Exception e) {
            this.color = NONE;
        }
        try {
            this.alpha = in.readInt();
        } catch (Exception e) {
            this.alpha = 255;
        }
        // Anti-aliasing is forced back on, and editing, which is never parcelled, is always false
        // after unparcelling.
        this.paint.setAntiAlias(true);
        this.editing = false;
    }
}
