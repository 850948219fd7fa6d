/*
 * Renders a bitmap through a movable vertex mesh with Canvas.drawBitmapMesh and lets touch
 * gestures reshape that mesh. setWarpBitmap copies the bitmap and, through initPaints and
 * resetMesh, lays out an even grid in mesh and originalMesh; meshPoints refers to the same array
 * as mesh, so edits by the pull, push, move and erase helpers show up at the next draw.
 * onTouchEvent maps touches into bitmap coordinates with the scale and offsets drawWarp computed
 * on the last draw, then dispatches on mode. Pull and push also start a ValueAnimator whose
 * listeners drive the radius and flag onDraw uses for a brush circle.
 */
package com.draronor.allmodules.photowrap.wrapface;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.draronor.ninjaphotosuit.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WarpView extends View {
    /**
     * gridSize as a float, the divisor resetMesh uses to spread vertices across the bitmap.
     */
    float cellCount;
    /**
     * Bitmap-sized target for drawWarp's offscreen pass.
     */
    private Bitmap mirrorBitmap;
    private Bitmap sourceBitmap;
    private Paint borderPaint;
    private Paint circlePaint;
    private Paint clearPaint;
    private Paint gridPaint;
    private Matrix matrix;
    /**
     * scale and the two offsets are set by each on-screen drawWarp and read by onTouchEvent to
     * turn view coordinates back into bitmap ones.
     */
    private float scale;
    private float offsetX;
    private float offsetY;
    /**
     * Interleaved x,y floats, one pair per vertex, row by row; this is the array drawWarp renders.
     */
    private float[] mesh;
    /**
     * The even grid as resetMesh laid it out, the target erasePoints pulls vertices back toward.
     */
    private float[] originalMesh;
    /**
     * The same array as mesh once resetMesh has run, so writes through it move drawn vertices;
     * null until then, which makes every edit helper do nothing.
     */
    private float[] meshPoints;
    private int gridSize;
    private int columns;
    /**
     * Floats per mesh row: gridSize+1 vertices times two coordinates when columns equals gridSize,
     * as the constructors set it.
     */
    private int rowStride;
    private int vertexCount;
    private int touchIndex;
    /**
     * 0 pull, 1 push, 2 move, 3 erase, as FunnyFaceActivity.selectTool numbers them.
     */
    private int mode;
    public boolean showGrid;
    float lastDeltaX;
    float touchX;
    float touchY;
    /**
     * True while a brush circle animation runs; onDraw then draws the circle and keeps
     * invalidating.
     */
    public boolean animating;
    int radius;
    /**
     * Recent touch points in bitmap coordinates, at most ten, cleared on each ACTION_DOWN;
     * movePoints averages over them.
     */
    private List<PointF> touchHistory;
    RectF tempRect;

    public WarpView(final Context context) {
        super(context);
        this.cellCount = 0.0f;
        this.lastDeltaX = 0.0f;
        this.animating = false;
        final int displayWidth = BaseActivity.displayWidth;
        // A grid of displayWidth/5 cells each way, no mesh built yet because there is no bitmap,
        // starting in move mode. For a 1080-pixel display that is 216 cells, 217 by 217 vertices,
        // 94178 floats and rowStride 434.
        this.init(displayWidth / 5, displayWidth / 5, false, 2);
    }

    public WarpView(final Context context, final AttributeSet set) {
        super(context, set);
        this.cellCount = 0.0f;
        this.lastDeltaX = 0.0f;
        this.animating = false;
        final int displayWidth = BaseActivity.displayWidth;
        this.init(displayWidth / 5, displayWidth / 5, false, 2);
    }

    public WarpView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.cellCount = 0.0f;
        this.lastDeltaX = 0.0f;
        this.animating = false;
        final int displayWidth = BaseActivity.displayWidth;
        this.init(displayWidth / 5, displayWidth / 5, false, 2);
    }

    /**
     * Vertex index occupies the pair at 2*index and 2*index+1.
     */
    private static void setPoint(final float[] array, final int index, final float x, final float y) {
        array[2 * index + 0] = x;
        array[2 * index + 1] = y;
    }

    // Lays the mesh vertices out as an even grid over the bitmap
    private void resetMesh() {
        final float bitmapWidth = (float)this.sourceBitmap.getWidth();
        final float bitmapHeight = (float)this.sourceBitmap.getHeight();
        int index = 0;
        for (int row = 0; row <= this.gridSize; ++row) {
            // Because cellCount equals gridSize, the last row lands on bitmapHeight. For example,
            // with height 400 and gridSize 200, row 200 gives 400.
            final float pointY = row * bitmapHeight / this.cellCount;
            for (int column = 0; column <= this.gridSize; ++column) {
                // Same spacing across the width; with width 500 and gridSize 200, column 1 sits at
                // 2.5.
                final float pointX = column * bitmapWidth / this.cellCount;
                setPoint(this.mesh, index, pointX, pointY);
                // originalMesh gets the same grid, so a reset also moves erasePoints' target back
                // to the even layout.
                setPoint(this.originalMesh, index, pointX, pointY);
                ++index;
                this.meshPoints = this.mesh;
            }
        }
    }

    /**
     * Builds the grid, clear, margin and brush paints, then resets the mesh, so sourceBitmap has
     * to be set; setWarpBitmap and reset both go through here, rebuilding the paints each time.
     */
    private void initPaints() {
        this.setFocusable(true);
        (this.gridPaint = new Paint()).setStrokeWidth(1.0f);
        this.gridPaint.setColor(Color.BLACK);
        this.gridPaint.setStrokeCap(Paint.Cap.ROUND);
        this.gridPaint.setStrokeJoin(Paint.Join.ROUND);
        (this.clearPaint = new Paint()).setColor(Color.TRANSPARENT);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        (this.borderPaint = new Paint()).setColor(Color.BLACK);
        this.borderPaint.setStyle(Paint.Style.FILL);
        (this.circlePaint = new Paint()).setStrokeWidth(2.0f);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setColor(Color.GREEN);
        this.circlePaint.setAntiAlias(true);
        this.resetMesh();
    }

    /**
     * Moves each inner vertex within gridSize/2 of the touch away from it by up to 5% of its
     * distance, scaled by a linear falloff. For gridSize 216, a vertex 54 units away has strength
     * 0.5 and factor 0.025, so it shifts 1.35 units outward.
     */
    private void pushPoints(final float x, final float y) {
        if (this.meshPoints != null) {
            // Only inner vertices move; the border rows and columns stay fixed
            for (int i = this.rowStride; i < this.rowStride * this.gridSize; i += 2) {
                // Starting at rowStride and stopping before rowStride*gridSize skips the first and
                // last rows; i is a vertex's x slot, and a remainder of 0 marks the first column
                // while gridSize+columns, which is rowStride-2, marks the last.
                if (i % this.rowStride != 0) {
                    final int offset = 0;
                    if (i % this.rowStride != this.gridSize + this.columns) {
                        final float pointX = this.meshPoints[i + offset + 0];
                        final float pointY = this.meshPoints[i + offset + 1];
                        final float dx = x - pointX;
                        final float dy = y - pointY;
                        // Strength falls linearly from 1 at the touch to 0 at gridSize/2 (integer
                        // division) and is clamped at 0 beyond; that distance equals the largest
                        // radius the brush circle animators reach.
                        float strength = (float)(1.0 - Math.sqrt(dx * dx + dy * dy) / (this.gridSize / 2));
                        if (strength < 0.0f) {
                            strength = 0.0f;
                        }
                        final float factor = strength * 0.05f;
                        this.lastDeltaX = dx * factor;
                        final int index = i + offset;
                        this.meshPoints[index + 0] = pointX - this.lastDeltaX;
                        this.meshPoints[index + 1] = pointY - dy * factor;
                    }
                }
            }
        }
    }

    /**
     * Resets every grid-dependent field and allocates mesh and originalMesh for
     * (gridSize+1)*(columns+1) vertices; the arrays are filled only when buildMesh is true, since
     * resetMesh reads sourceBitmap. Scale 1 and zero offsets hold until drawWarp first runs.
     */
    public void init(final int gridSize, final int columns, final boolean buildMesh, final int mode) {
        this.cellCount = (float)gridSize;
        this.mesh = null;
        this.originalMesh = null;
        this.meshPoints = null;
        this.touchHistory = null;
        this.matrix = null;
        this.tempRect = null;
        this.gridSize = gridSize;
        this.columns = columns;
        this.rowStride = this.gridSize + 1 + (this.columns + 1);
        this.vertexCount = (this.gridSize + 1) * (this.columns + 1);
        this.mode = mode;
        this.showGrid = false;
        this.mesh = new float[this.vertexCount * 2];
        this.originalMesh = new float[this.vertexCount * 2];
        this.matrix = new Matrix();
        this.scale = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.tempRect = new RectF();
        this.touchHistory = new ArrayList<PointF>();
        this.touchIndex = -9999;
        if (buildMesh) {
            this.resetMesh();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // While a brush animation runs, the circle is drawn at the last touch after drawWarp has
        // applied its matrix, so it is in bitmap units like touchX, and invalidate asks for the
        // next frame.
        this.drawWarp(canvas, false);
        if (this.animating) {
            canvas.drawCircle(this.touchX, this.touchY, (float)this.radius, this.circlePaint);
            this.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // A new gesture starts a fresh history, so movePoints doesn't average across separate
        // drags.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchHistory.clear();
        }
        // Convert view coordinates into bitmap coordinates
        final float[] array = { -this.offsetX / this.scale + event.getX() / this.scale, -this.offsetY / this.scale + event.getY() / this.scale };
        // The array above inverts drawWarp's scale-then-translate; with scale 2.16, offsetX 0 and
        // offsetY 108, a touch at view (540, 540) becomes bitmap (250, 200).
        this.matrix.mapPoints(array);
        this.touchIndex = (int)array[0];
        this.touchX = array[0];
        this.touchY = array[1];
        // No action is filtered, so the mode branch runs on down, move and up events alike, and
        // pull and push start a new brush animation for each of them.
        if (this.mode == 1) {
            this.growBrushCircle(this.touchX, this.touchY, this.circlePaint);
            this.pushPoints(array[0], array[1]);
        }
        if (this.mode == 0) {
            this.shrinkBrushCircle(this.touchX, this.touchY, this.circlePaint);
            this.pullPoints(array[0], array[1]);
        }
        if (this.mode == 2) {
            this.movePoints(array[0], array[1]);
            this.animating = false;
        }
        if (this.mode == 3) {
            this.erasePoints(array[0], array[1]);
            this.animating = false;
        }
        this.invalidate();
        return true;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public void setWarpBitmap(final Bitmap bitmap) {
        // Works on a mutable ARGB_8888 copy, so later changes to the caller's bitmap don't reach
        // the view.
        this.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // The offscreen target of drawWarp, in bitmap coordinates.
        this.mirrorBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        // initPaints ends in resetMesh, which needs sourceBitmap set above.
        this.initPaints();
    }

    public void growBrushCircle(final float x, final float y, final Paint paint) {
        // Radius animates from 0 to displayWidth/5/2 over 500 ms; onDraw draws it at touchX,
        // touchY with circlePaint while animating is true.
        final ValueAnimator animator = ValueAnimator.ofInt(0, BaseActivity.displayWidth / 5 / 2);
        animator.setDuration(500L);
        animator.addUpdateListener(new GrowCircleUpdateListener());
        animator.addListener(new GrowCircleAnimatorListener());
        animator.start();
    }

    /**
     * Drags vertices near the touch along the recent direction of motion. The per-step deltas sum
     * to last minus first, then divide by the point count: ten points from x 100 to 190 give sumX
     * 90 and averageX 9, so a vertex at the touch moves 4.5 units, and one at strength 0.5 moves
     * 2.25.
     */
    private void movePoints(final float x, final float y) {
        if (this.meshPoints != null) {
            this.touchHistory.add(new PointF(x, y));
            // Keeps only the latest ten points by dropping the oldest.
            if (this.touchHistory.size() > 10) {
                this.touchHistory.remove(0);
            }
            // A single point gives no motion to average, so the first event after a down changes
            // nothing.
            if (this.touchHistory.size() < 2) {
                return;
            }
            // Average movement over the recent touch points
            final PointF firstPoint = this.touchHistory.get(0);
            float previousX = firstPoint.x;
            float previousY = firstPoint.y;
            int index = 1;
            float sumY = 0.0f;
            float sumX = 0.0f;
            while (index < this.touchHistory.size()) {
                final PointF point = this.touchHistory.get(index);
                float currentX = point.x;
                float currentY = point.y;
                sumX += currentX - previousX;
                sumY += currentY - previousY;
                ++index;
                previousX = currentX;
                previousY = currentY;
            }
            final float averageX = sumX / this.touchHistory.size();
            final float averageY = sumY / this.touchHistory.size();
            // Same inner-vertex walk as pushPoints, skipping border rows and columns.
            for (int i = this.rowStride; i < this.rowStride * this.gridSize; i += 2) {
                if (i % this.rowStride != 0) {
                    if (i % this.rowStride == this.gridSize + this.columns) {
                        continue;
                    }
                    final int offset = 0;
                    final float pointX = this.meshPoints[i + offset + 0];
                    final float pointY = this.meshPoints[i + offset + 1];
                    final float dx = x - pointX;
                    final float dy = y - pointY;
                    float strength = (float)(1.0 - Math.sqrt(dx * dx + dy * dy) / (this.gridSize / 2));
                    if (strength < 0.0f) {
                        strength = 0.0f;
                    }
                    // Factor peaks at 0.5 at the touch, ten times the push and pull rate.
                    final float factor = strength * 0.5f;
                    final float moveX = averageX * factor;
                    final float moveY = averageY * factor;
                    final int pointIndex = i + offset;
                    this.meshPoints[pointIndex + 0] += moveX;
                    this.meshPoints[pointIndex + 1] += moveY;
                }
            }
        }
    }

    /**
     * Moves each inner vertex toward the touch by up to 5% of its distance, with the same linear
     * falloff as pushPoints; for gridSize 216, a vertex 54 units away moves 1.35 units inward.
     */
    private void pullPoints(final float x, final float y) {
        if (this.meshPoints != null) {
            for (int i = this.rowStride; i < this.rowStride * this.gridSize; i += 2) {
                if (i % this.rowStride != 0) {
                    if (i % this.rowStride == this.gridSize + this.columns) {
                        continue;
                    }
                    final int offset = 0;
                    final float pointX = this.meshPoints[i + offset + 0];
                    final float pointY = this.meshPoints[i + offset + 1];
                    final float dx = x - pointX;
                    final float dy = y - pointY;
                    float strength = (float)(1.0 - Math.sqrt(dx * dx + dy * dy) / (this.gridSize / 2));
                    if (strength < 0.0f) {
                        strength = 0.0f;
                    }
                    final float factor = strength * 0.05f;
                    if (factor >= 1.0f) {
                        final int index = i + offset;
                        this.meshPoints[index + 0] = x;
                        this.meshPoints[index + 1] = y;
                    }
                    else {
                        final int index = i + offset;
                        this.meshPoints[index + 0] = pointX + dx * factor;
                        this.meshPoints[index + 1] = pointY + dy * factor;
                    }
                    this.lastDeltaX = dx * factor;
                }
            }
        }
    }

    /**
     * Rebuilds the paints and the even grid, dropping every warp; setWarpBitmap has to have run
     * first, because resetMesh reads sourceBitmap.
     */
    public void reset() {
        this.initPaints();
        this.invalidate();
    }

    /**
     * Draws nothing until setWarpBitmap and initPaints have run, as the guard checks the bitmap
     * and clearPaint. With offscreen true it renders the mesh into mirrorBitmap at bitmap size and
     * returns, skipping the fit, margins and grid.
     */
    public void drawWarp(final Canvas canvas, final boolean offscreen) {
        if (this.sourceBitmap != null && !this.sourceBitmap.isRecycled() && this.clearPaint != null) {
            if (offscreen) {
                new Canvas(this.mirrorBitmap).drawBitmapMesh(this.sourceBitmap, this.gridSize, this.gridSize, this.mesh, 0, (int[])null, 0, (Paint)null);
                return;
            }
            final int width = this.getWidth();
            final int height = this.getHeight();
            final int bitmapWidth = this.sourceBitmap.getWidth();
            final int bitmapHeight = this.sourceBitmap.getHeight();
            // Fits the whole bitmap inside the view and centres the result. For a 1080 by 1080 view
            // and a 500 by 400 bitmap, scale is 2.16, offsetX 0 and offsetY 108.
            this.scale = Math.min((float)width / bitmapWidth, (float)height / bitmapHeight);
            final int right = width;
            this.offsetX = (right - bitmapWidth * this.scale) / 2.0f;
            final int bottom = height;
            this.offsetY = (bottom - bitmapHeight * this.scale) / 2.0f;
            Log.d("skia", "mdx = " + this.offsetX + "mdy = " + this.offsetY);
            final Matrix matrix = new Matrix();
            matrix.postScale(this.scale, this.scale);
            matrix.postTranslate(this.offsetX, this.offsetY);
            canvas.concat(matrix);
            canvas.drawBitmapMesh(this.sourceBitmap, this.gridSize, this.gridSize, this.mesh, 0, (int[])null, 0, (Paint)null);
            // Cover the areas outside the bitmap with the border paint
            final Matrix inverse = new Matrix(matrix);
            // The canvas already carries matrix, so each view-space margin strip is mapped through
            // the inverse to land on the screen margin when drawn. In the 1080 by 1080 example,
            // the top strip covers view rows 0 to 108 and the left and right strips are empty.
            inverse.invert(inverse);
            this.tempRect.set(0.0f, 0.0f, this.offsetX, (float)bottom);
            inverse.mapRect(this.tempRect);
            canvas.drawRect(this.tempRect, this.borderPaint);
            this.tempRect.set((float)right - this.offsetX, 0.0f, (float)right, (float)bottom);
            inverse.mapRect(this.tempRect);
            canvas.drawRect(this.tempRect, this.borderPaint);
            this.tempRect.set(0.0f, 0.0f, (float)right, this.offsetY);
            inverse.mapRect(this.tempRect);
            canvas.drawRect(this.tempRect, this.borderPaint);
            this.tempRect.set(0.0f, (float)bottom - this.offsetY, (float)right, (float)bottom);
            inverse.mapRect(this.tempRect);
            canvas.drawRect(this.tempRect, this.borderPaint);
            // showGrid is public and false after init; when set, grid lines and vertex points are
            // drawn over the image in bitmap units.
            if (this.showGrid) {
                int lineIndex = 0;
                int lineCount = 1;
                while (lineIndex < this.mesh.length - 2) {
                    // Skips every (gridSize+1)th segment, which is the wrap from one row's end to
                    // the next row's start. rowStride floats ahead is the vertex one row below.
                    if (lineCount % (this.gridSize + 1) != 0) {
                        canvas.drawLine(this.mesh[lineIndex], this.mesh[lineIndex + 1], this.mesh[lineIndex + 2], this.mesh[lineIndex + 3], this.gridPaint);
                    }
                    lineIndex += 2;
                    ++lineCount;
                }
                int columnCount = 1;
                int columnIndex = 0;
                while (columnIndex < this.mesh.length - this.rowStride - 1) {
                    if (columnCount % (this.gridSize + 1) != 0) {
                        canvas.drawLine(this.mesh[columnIndex], this.mesh[columnIndex + 1], this.mesh[columnIndex + this.rowStride], this.mesh[columnIndex + this.rowStride + 1], this.gridPaint);
                    }
                    columnIndex += 2;
                    ++columnCount;
                }
                // drawPoints reads mesh as x,y pairs, marking each vertex.
                canvas.drawPoints(this.mesh, this.gridPaint);
            }
        }
    }

    public void shrinkBrushCircle(final float x, final float y, final Paint paint) {
        // Radius runs from the brush size down to 0 over 500 ms, the reverse of growBrushCircle,
        // as feedback for pull.
        final ValueAnimator animator = ValueAnimator.ofInt((BaseActivity.displayWidth / 5) / 2, 0);
        animator.setDuration(500L);
        animator.addUpdateListener(new ShrinkCircleUpdateListener());
        animator.addListener(new ShrinkCircleAnimatorListener());
        animator.start();
    }

    // Moves vertices near the touch back toward their original positions
    private void erasePoints(final float x, final float y) {
        if (this.meshPoints != null) {
            for (int i = this.rowStride; i < this.rowStride * this.gridSize; i += 2) {
                if (i % this.rowStride != 0) {
                    if (i % this.rowStride == this.gridSize + this.columns) {
                        continue;
                    }
                    final int offset = 0;
                    final float pointX = this.meshPoints[i + offset + 0];
                    final float pointY = this.meshPoints[i + offset + 1];
                    final float dx = x - pointX;
                    final float dy = y - pointY;
                    // restoreX and restoreY point from the current position back to the grid
                    // position; factor equals strength, so a vertex right at the touch snaps fully
                    // back and one at half the radius moves halfway.
                    final float restoreX = this.originalMesh[i + offset + 0] - pointX;
                    final float restoreY = this.originalMesh[i + offset + 1] - pointY;
                    float strength = (float)(1.0 - Math.sqrt(dx * dx + dy * dy) / (this.gridSize / 2));
                    if (strength < 0.0f) {
                        strength = 0.0f;
                    }
                    final float factor = 1.0f * strength;
                    final float moveX = restoreX * factor;
                    final float moveY = restoreY * factor;
                    final int index = i + offset;
                    this.meshPoints[index + 0] = pointX + moveX;
                    this.meshPoints[index + 1] = pointY + moveY;
                }
            }
        }
    }

    /**
     * Shows the circle from animation start and hides it on end, cancel or repeat; each change
     * invalidates so onDraw catches up.
     */
    class ShrinkCircleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationEnd(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationRepeat(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationStart(final Animator animator) {
            WarpView.this.animating = true;
            WarpView.this.invalidate();
        }
    }

    /**
     * Copies the animated radius into the view on each frame and keeps animating true so onDraw
     * draws it.
     */
    class ShrinkCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            WarpView.this.radius = (Integer)valueAnimator.getAnimatedValue();
            WarpView.this.animating = true;
            WarpView.this.invalidate();
        }
    }

    /**
     * Same flag handling as ShrinkCircleAnimatorListener, for the growing circle.
     */
    class GrowCircleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationEnd(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationRepeat(final Animator animator) {
            WarpView.this.animating = false;
            WarpView.this.invalidate();
        }

        @Override
        public void onAnimationStart(final Animator animator) {
            WarpView.this.animating = true;
            WarpView.this.invalidate();
        }
    }

    /**
     * Same as ShrinkCircleUpdateListener, for radii rising from 0.
     */
    class GrowCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(final ValueAnimator valueAnimator) {
            WarpView.this.radius = (Integer)valueAnimator.getAnimatedValue();
            WarpView.this.animating = true;
            WarpView.this.invalidate();
        }
    }
}
