/*
 * Holds one GestureState and passes it through a Parcel as the enum's ordinal, which CREATOR reads
 * back by indexing GestureState.values(). Writing and reading must therefore agree on the order of
 * the constants.
 */
package lib.touch.gesture.transform;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Transform gesture state of a collage item; the state goes through a Parcel with the item.
 */
public class TransformGestureDetector implements Parcelable {
    public static final Parcelable.Creator<TransformGestureDetector> CREATOR = new Parcelable.Creator<TransformGestureDetector>() {
        @Override
        public TransformGestureDetector createFromParcel(Parcel in) {
            TransformGestureDetector detector = new TransformGestureDetector();
            // An int that is not a valid ordinal makes this index throw
            // ArrayIndexOutOfBoundsException.
            detector.state = GestureState.values()[in.readInt()];
            return detector;
        }

        @Override
        public TransformGestureDetector[] newArray(int size) {
            return new TransformGestureDetector[size];
        }
    };
    public GestureState state = GestureState.NONE;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is written, not the name, so reordering the constants changes what a parcel
        // decodes to.
        dest.writeInt(state.ordinal());
    }

    public enum GestureState {
        NONE
    }
}
