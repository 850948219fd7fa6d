/*
 * Parcelable creator installed as TextStyle.CREATOR; it lets TextItem's readParcelable rebuild the
 * paint through the TextStyle Parcel constructor.
 */
package app.collage.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class TextStyleCreator implements Parcelable.Creator<TextStyle> {
    TextStyleCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public TextStyle createFromParcel(Parcel in) {
        return new TextStyle(in);
    }

    @Override // android.os.Parcelable.Creator
    public TextStyle[] newArray(int size) {
        return new TextStyle[size];
    }
}
