/*
 * Matrix that can be parcelled by writing its nine values as a float array and setting them back
 * on read; TextItem uses it for both of its matrices.
 */
package app.collage.sticker;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TransformMatrix extends Matrix implements Parcelable, Serializable {
    public static final Parcelable.Creator<TransformMatrix> CREATOR = new TransformMatrixCreator();

    /**
     * Copy constructor; the new matrix starts with the values of the given one.
     */
    public TransformMatrix(Matrix matrix) {
        super(matrix);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        float[] matrixValues = new float[9];
        super.getValues(matrixValues);
        dest.writeFloatArray(matrixValues);
    }

    public TransformMatrix() {
    }

    public TransformMatrix(Parcel in) {
        float[] matrixValues = new float[9];
        // readFloatArray needs an array the same length as the one written, which is nine on both
        // sides here.
        in.readFloatArray(matrixValues);
        super.setValues(matrixValues);
    }
}
