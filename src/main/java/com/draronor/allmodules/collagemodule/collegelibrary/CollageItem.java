/*
 * Holds one collage element's placement and look: offset, crop insets, flips, opacity, scale,
 * rotation, skew, layer, colour index and id, plus a gesture detector. Objects can be flattened
 * into a Parcel and rebuilt through CollageItemCreator. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. The no-argument constructor applies reset()
 * defaults and takes the next id from a counter shared by all items.
 */
package com.draronor.allmodules.collagemodule.collegelibrary;

import android.os.Parcel;
import android.os.Parcelable;

import lib.touch.gesture.transform.TransformGestureDetector;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class CollageItem implements Parcelable,Serializable {

    /**
     * Used by Android to rebuild items from a Parcel; the name CREATOR is required by the
     * Parcelable contract.
     */
    public static final Parcelable.Creator<CollageItem> CREATOR = new CollageItemCreator();
    private static final String TAG = CollageItem.class.getSimpleName();
    int colorIndex = 0;
    TransformGestureDetector gestureDetector;
    float rotation = 0.0F;
    int layer = 0;
    int opacity;
    float scale = 0.0F;
    float skew = 0f;
    int offsetX;
    int offsetY;
    int cropLeft;
    int cropRight;
    int cropTop;
    int cropBottom;
    private int flipX;
    private int flipY;
    int itemId;

    /**
     * Shared by every instance; getAndIncrement keeps ids unique across threads within one process
     * run.
     */
    public static AtomicInteger idCounter = new AtomicInteger();

    public void setItemId(int id){
        this.itemId =id;
    }
    /**
     * reset() runs before the id is taken, so a new item starts at opacity 50 with everything else
     * zeroed.
     */
    public CollageItem() {
        reset();
        itemId = idCounter.getAndIncrement();

        layer = 0;
    }

    /**
     * Skips reset() and the id counter: every field, including itemId, comes from the parcel. The
     * read order must stay in step with writeToParcel, or values land in the wrong fields.
     */
    public CollageItem(Parcel in){
        offsetX = in.readInt();
        offsetY = in.readInt();
        flipX = in.readInt();
        opacity = in.readInt();
        flipY = in.readInt();
        cropLeft = in.readInt();
        cropTop = in.readInt();
        cropRight = in.readInt();
        cropBottom = in.readInt();
        layer = in.readInt();
        scale = in.readFloat();
        colorIndex = in.readInt();
        rotation = in.readFloat();
        skew = in.readFloat();
        itemId =in.readInt();
        // Read last, with the detector class's own loader, to match the final writeParcelable
        // call.
        gestureDetector = in.readParcelable(TransformGestureDetector.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(offsetX);
        dest.writeInt(offsetY);
        dest.writeInt(flipX);
        dest.writeInt(opacity);
        dest.writeInt(flipY);
        dest.writeInt(cropLeft);
        dest.writeInt(cropTop);
        dest.writeInt(cropRight);
        dest.writeInt(cropBottom);
        dest.writeInt(layer);
        dest.writeFloat(scale);
        dest.writeInt(colorIndex);
        dest.writeFloat(rotation);
        dest.writeFloat(skew);
        dest.writeInt(itemId);
        dest.writeParcelable(gestureDetector,flags);
    }



    /**
     * Returns the transform and appearance values to their defaults. itemId and layer are left as
     * they are, and a present gesture detector is set back to state NONE.
     */
    public void reset() {
        this.offsetX = 0;
        this.offsetY = 0;
        this.flipX = 0;
        this.opacity = 50;
        this.flipY = 0;
        this.cropLeft = 0;
        this.cropTop = 0;
        this.cropRight = 0;
        this.cropBottom = 0;
        this.scale = 0f;
        this.colorIndex = 0;
        this.rotation = 0;
        this.skew = 0;
        if (this.gestureDetector != null) {
            this.gestureDetector.state = TransformGestureDetector.GestureState.NONE;
        }
    }
}
