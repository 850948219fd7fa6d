/*
 * Parcelable creator installed as TransformMatrix.CREATOR; createFromParcel restores a matrix from
 * its nine parcelled values, and newArray returns an array of nulls.
 */
package app.collage.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class TransformMatrixCreator implements Parcelable.Creator<TransformMatrix> {
    TransformMatrixCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public TransformMatrix createFromParcel(Parcel in) {
        return new TransformMatrix(in);
    }

    @Override // android.os.Parcelable.Creator
    public TransformMatrix[] newArray(int size) {
        return new TransformMatrix[size];
    }
}
