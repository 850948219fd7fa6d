package app.collage.sticker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TextItem through its Parcel constructor; newArray only sizes an empty array.
 */
final class TextItemCreator implements Parcelable.Creator<TextItem> {
    TextItemCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public TextItem createFromParcel(Parcel in) {
        return new TextItem(in);
    }

    @Override // android.os.Parcelable.Creator
    public TextItem[] newArray(int size) {
        return new TextItem[size];
    }
}
