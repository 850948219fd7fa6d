package com.draronor.allmodules.dpstatusenglish;

import android.graphics.PointF;

/**
 * A vector between two pointers; gives the signed angle between two such vectors.
 */
public class AngleTracker extends PointF {

    /** Degrees turned from one vector to the other, positive clockwise on screen. */
    public static float getAngle(AngleTracker from, AngleTracker to) {
        return (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
    }
}
