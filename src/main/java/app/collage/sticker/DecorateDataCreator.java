/*
 * Parcelable creator installed as DecorateData.CREATOR; createFromParcel hands the parcel to the
 * protected constructor, which reads nothing from it, and newArray returns an array of nulls.
 */
package app.collage.sticker;

import android.os.Parcel;
import android.os.Parcelable;

final class DecorateDataCreator implements Parcelable.Creator<DecorateData> {
    DecorateDataCreator() {
    }

    @Override
    // android.os.Parcelable.Creator
    public DecorateData createFromParcel(Parcel in) {
        return new DecorateData(in);
    }

    @Override
    // android.os.Parcelable.Creator
    public DecorateData[] newArray(int size) {
        return new DecorateData[size];
    }
}
