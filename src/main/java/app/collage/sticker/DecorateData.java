/*
 * Base data type for decorations that can travel as a Parcelable or Serializable. Its matrix
 * getters return null and its setter does nothing, so subclasses such as TextItem override them.
 * DecorateDataCreator rebuilds instances from a parcel, and copyArray converts a generic
 * Parcelable array.
 */
package app.collage.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DecorateData implements Parcelable, Serializable {
    public static final Parcelable.Creator<DecorateData> CREATOR = new DecorateDataCreator();

    protected DecorateData(Parcel in) {
    }

    /**
     * Null input gives null; otherwise each element is copied into a new typed array, and
     * System.arraycopy throws ArrayStoreException if any element is not a DecorateData.
     */
    public static DecorateData[] copyArray(Parcelable[] input) {
        if (input == null) {
            return null;
        }
        DecorateData[] result = new DecorateData[input.length];
        System.arraycopy(input, 0, result, 0, input.length);
        return result;
    }

    public DecorateData() {
    }

    public TransformMatrix getMatrix() {
        return null;
    }

    public void setMatrix(Matrix m) {
    }

    public TransformMatrix getTransformMatrix() {
        return null;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
    }
}
