/*
 * Keeps stickers in a list whose order is the draw order, and moves one selected sticker by
 * rewriting its matrix during a touch gesture. onInterceptTouchEvent claims a gesture that starts
 * on a sticker or an icon. onTouchEvent then picks a mode on the down event, rebuilds the matrix
 * from the placement saved at touch-down on every move, and on the last finger up lets onUp decide
 * between tap, drag, double tap or icon action. Every outcome goes to the StickerListener, which
 * must be set before stickers are added or touched because it is called without a null check.
 */
package com.draronor.allmodules.stickerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * A FrameLayout that draws stickers over its children. A touch on a sticker selects it (the
 * handled sticker) and drags it; two fingers zoom and rotate it. The handled sticker gets a border
 * and four corner icons: delete (top left), flip (top right), edit (bottom left) and zoom (bottom
 * right, drag to scale and rotate around the centre). Touches that hit no sticker or icon go to
 * the children.
 */
public class StickerView extends FrameLayout {

    /** Sticker events, each with the sticker concerned. */
    public interface StickerListener {
        /**
         * Called when a two-finger gesture ends with a finger lifted, or when a zoom-icon drag
         * ends.
         */
        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        /**
         * Called only when the finger ended at least the touch slop away from where it went down.
         */
        void onStickerDragFinished(Sticker sticker);

        /**
         * Called on the down event on a sticker, after it became the handled one and was raised.
         */
        void onStickerTouchedDown(Sticker sticker);

        /**
         * Called on a second tap on the same sticker within the platform's double-tap timeout; the
         * first tap was reported as a click.
         */
        void onStickerDoubleTapped(Sticker sticker);

        void onStickerEditRequested(Sticker sticker);
    }

    /**
     * The icon ids are the corner indexes of Sticker.getCorners, so findIcon's loop index is the
     * icon and dispatchDraw draws icon i at corner i; they also serve as the mode while an icon is
     * held.
     */
    static final int ICON_DELETE = 0, ICON_FLIP = 1, ICON_EDIT = 2, ICON_ZOOM = 3, NONE = -1;
    /**
     * Gesture modes besides the icon ids; every mode value must differ from 0 to 3 and from NONE.
     */
    private static final int MODE_DRAG = 4, MODE_TWO_FINGERS = 5;

    /**
     * The last sticker is drawn on top and is hit first.
     */
    final ArrayList<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handled sticker's matrix when the current gesture began, so each move sets an absolute
     * placement instead of adding up per-event deltas.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * Both the drawn size of each corner icon and its hit radius, 14 dp.
     */
    private final float iconRadius;
    private final int touchSlop;
    private boolean locked, showIcons = true, showBorder = true, bringToFront = true;
    private Sticker handlingSticker;
    private StickerListener listener;
    private int mode = NONE;
    /**
     * First finger's down point; finger spacing or centre distance and angle at the start; pivot
     * for scale and rotation.
     */
    private float downX, downY, downDistance, downAngle, midX, midY;
    /**
     * Last tap time and sticker, for telling a double tap.
     */
    private long lastClickTime;
    private Sticker lastClicked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconRadius = 14 * context.getResources().getDisplayMetrics().density;
        // A release closer than this to the down point counts as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStrokeWidth(2);
    }

    /**
     * Locked ignores touches; the other flags show the corner icons, show the border and raise a
     * touched sticker to the top.
     */
    public void configure(Context context, boolean locked, boolean showIcons, boolean showBorder, boolean bringToFront) {
        this.locked = locked;
        this.showIcons = showIcons;
        this.showBorder = showBorder;
        this.bringToFront = bringToFront;
    }

    public void setOnStickerOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /** Adds the sticker at the centre, half the view's size, and makes it the handled one. */
    public void addSticker(Sticker sticker) {
        // Appended, so it is drawn above every sticker already there.
        stickers.add(sticker);
        placeAtCentre(sticker);
        handlingSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
    }

    /** Puts the sticker back at the centre at the size it was added with. */
    public void updateSticker(Sticker sticker) {
        // setScale replaces the whole matrix, so earlier drags, rotation and flips are dropped.
        placeAtCentre(sticker);
        invalidate();
    }

    public Sticker getHandlingSticker() {
        return handlingSticker;
    }

    /**
     * Does not redraw; the frame moves at the next invalidate.
     */
    public void setHandlingSticker(Sticker sticker) {
        handlingSticker = sticker;
    }

    /**
     * Fits the sticker into half the view, keeping its aspect, then centres it: in a 1000×800 view
     * a 200×100 sticker gets scale min(2.5, 4) = 2.5, becomes 500×250 and is moved to (250, 275).
     */
    private void placeAtCentre(Sticker sticker) {
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, then stickers, so stickers cover the children.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null) {
            return;
        }
        float[] c = handlingSticker.getCorners();
        paint.setColor(Color.WHITE);
        if (showBorder) {
            // Corners go top-left, top-right, bottom-right, bottom-left and back, so the frame
            // follows rotation and flips.
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                    c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, paint);
        }
        if (showIcons) {
            // Icons sit on the sticker's own corners, so after a flip or rotation the delete icon
            // is wherever the box's top-left corner went.
            for (int i = 0; i < 4; i++) {
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(c[2 * i], c[2 * i + 1], iconRadius, paint);
                paint.setColor(Color.WHITE);
                drawGlyph(canvas, i, c[2 * i], c[2 * i + 1], iconRadius / 2);
            }
        }
    }

    /** Delete: a cross; flip: a double arrow; edit: a pen stroke; zoom: a diagonal arrow. */
    private void drawGlyph(Canvas canvas, int icon, float x, float y, float r) {
        if (icon == ICON_DELETE) {
            canvas.drawLines(new float[]{x - r, y - r, x + r, y + r, x - r, y + r, x + r, y - r}, paint);
        } else if (icon == ICON_FLIP) {
            canvas.drawLines(new float[]{x - r, y, x + r, y, x - r, y, x - r / 2, y - r / 2, x + r, y, x + r / 2, y - r / 2}, paint);
        } else if (icon == ICON_EDIT) {
            canvas.drawLines(new float[]{x - r, y + r, x + r, y - r, x - r, y + r, x - r, y + r / 2}, paint);
        } else {
            canvas.drawLines(new float[]{x - r, y + r, x + r, y - r, x + r, y - r, x, y - r, x + r, y - r, x + r, y}, paint);
        }
    }

    /** The corner icon of the handled sticker under a point, or NONE. */
    int findIcon(float x, float y) {
        // With icons hidden no corner is hit, so touches near corners reach the sticker or the
        // children.
        if (handlingSticker == null || !showIcons) {
            return NONE;
        }
        float[] c = handlingSticker.getCorners();
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - c[2 * i], y - c[2 * i + 1]) <= iconRadius) {
                return i;
            }
        }
        return NONE;
    }

    /** The topmost sticker under a point, or null. */
    Sticker findSticker(float x, float y) {
        // Searched from the end so the sticker drawn on top wins where stickers overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only when it starts on an icon or a sticker;
        // otherwise the children get it first.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != NONE || findSticker(ev.getX(), ev.getY()) != null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Icons are checked before stickers, so an icon lying over another sticker wins.
                mode = findIcon(x, y);
                if (mode == NONE) {
                    Sticker touched = findSticker(x, y);
                    if (touched == null) {
                        // Returning false on the down event gives up the rest of this gesture.
                        return false;
                    }
                    handlingSticker = touched;
                    // Moving to the end raises the sticker for both drawing and hit tests.
                    if (bringToFront) {
                        stickers.remove(touched);
                        stickers.add(touched);
                    }
                    mode = MODE_DRAG;
                    listener.onStickerTouchedDown(touched);
                } else if (mode == ICON_ZOOM) {
                    // The pivot is the box centre, halfway along the top-left to bottom-right
                    // diagonal of the placed corners.
                    float[] c = handlingSticker.getCorners();
                    midX = (c[0] + c[6]) / 2;
                    midY = (c[1] + c[7]) / 2;
                    downDistance = distance(midX, midY, x, y);
                    downAngle = angle(midX, midY, x, y);
                }
                // Icon downs also have a handled sticker here, since findIcon returns NONE without
                // one.
                downMatrix.set(handlingSticker.matrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a second finger during a drag starts scaling; a third finger, or a second
                // one on an icon, is ignored. x and y are pointer 0.
                if (mode == MODE_DRAG && event.getPointerCount() == 2) {
                    mode = MODE_TWO_FINGERS;
                    midX = (x + event.getX(1)) / 2;
                    midY = (y + event.getY(1)) / 2;
                    downDistance = distance(x, y, event.getX(1), event.getY(1));
                    downAngle = angle(x, y, event.getX(1), event.getY(1));
                    // Taken again so the two-finger change starts from wherever the drag left the
                    // sticker.
                    downMatrix.set(handlingSticker.matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Total offset from the down point, applied to the saved placement: a finger
                    // now 30 px right and 10 px down of where it landed puts the sticker 30 px
                    // right and 10 px down of where it started.
                    handlingSticker.matrix.set(downMatrix);
                    handlingSticker.matrix.postTranslate(x - downX, y - downY);
                } else if (mode == MODE_TWO_FINGERS && event.getPointerCount() >= 2) {
                    transform(distance(x, y, event.getX(1), event.getY(1)), angle(x, y, event.getX(1), event.getY(1)));
                } else if (mode == ICON_ZOOM) {
                    transform(distance(midX, midY, x, y), angle(midX, midY, x, y));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_TWO_FINGERS) {
                    // Mode NONE stops later moves from changing the sticker for the rest of this
                    // gesture and makes onUp do nothing on the final lift.
                    mode = NONE;
                    listener.onStickerZoomFinished(handlingSticker);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The tap test uses the first finger's down point and its last position.
                onUp(Math.hypot(x - downX, y - downY) < touchSlop, event.getEventTime());
                // Reset only after onUp, which reads the mode.
                mode = NONE;
                invalidate();
                break;
        }
        // True for every other event, so the view keeps receiving the gesture.
        return true;
    }

    private void onUp(boolean tap, long time) {
        Sticker sticker = handlingSticker;
        // A zoom-icon gesture ends the same whether moved or not, while the icon actions below
        // happen only on a tap, so sliding off an icon does nothing.
        if (mode == ICON_ZOOM) {
            listener.onStickerZoomFinished(sticker);
        } else if (mode == MODE_DRAG && !tap) {
            listener.onStickerDragFinished(sticker);
        } else if (mode == MODE_DRAG) {
            // lastClicked and lastClickTime are updated after every tap, double taps included.
            if (sticker == lastClicked && time - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                listener.onStickerDoubleTapped(sticker);
            } else {
                listener.onStickerClicked(sticker);
            }
            lastClicked = sticker;
            lastClickTime = time;
        } else if (tap && mode == ICON_DELETE) {
            stickers.remove(sticker);
            // Clearing the handled sticker hides the frame and icons until another sticker is
            // touched.
            handlingSticker = null;
            listener.onStickerDeleted(sticker);
        } else if (tap && mode == ICON_FLIP) {
            // preScale works in the sticker's own box, mirroring it about its vertical centre line
            // while it keeps its place, size and rotation on screen.
            sticker.matrix.preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            listener.onStickerFlipped(sticker);
        } else if (tap && mode == ICON_EDIT) {
            listener.onStickerEditRequested(sticker);
        }
    }

    /** Scales and rotates the touched-down placement around the gesture's centre. */
    private void transform(float distance, float angle) {
        // With fingers 100 px apart at the start and 150 px now, and their angle gone from 0° to
        // 30°, the saved placement is scaled 1.5 times and turned 30° around the pivot.
        handlingSticker.matrix.set(downMatrix);
        handlingSticker.matrix.postScale(distance / downDistance, distance / downDistance, midX, midY);
        handlingSticker.matrix.postRotate(angle - downAngle, midX, midY);
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        // Degrees from the first point to the second, from the positive x axis; y grows downward,
        // so positive is clockwise on screen.
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
