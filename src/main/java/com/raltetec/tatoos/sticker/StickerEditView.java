/*
 * Shows one bitmap through a single Matrix and lets the user move, scale, rotate and mirror it by
 * touch. onDraw maps the bitmap's four corners through the matrix, draws the image and places four
 * icon hit boxes on those corners. onTouchEvent tests the first pointer against those boxes, so
 * touch handling depends on the boxes from the latest draw. Gestures run as a small state machine
 * of pinching, scaling and dragging flags, set on down events and cleared on up or cancel.
 * setBitmap or setImageResource must run before touch handling, since it loads the icons and the
 * scale limits.
 */
package com.raltetec.tatoos.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

import com.raltetec.turbanphotoeditor.R;

public class StickerEditView extends ImageView {

    private PointF center = new PointF();
    /**
     * Half of the bitmap's unscaled diagonal. The corner-drag scaling divides the finger distance
     * by it to test the scale limits.
     */
    private double halfDiagonal;
    private DisplayMetrics displayMetrics;
    /**
     * Screen size in pixels, set once in init. It is used for the scale limits and the starting
     * position.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * When false, onDraw draws only the image, with no border or icons.
     */
    private boolean inEdit = true;
    /**
     * Hit boxes in view coordinates. Every onDraw rewrites them from the mapped corners.
     */
    private Rect deleteBounds;
    private Rect resizeBounds;
    private Rect flipBounds;
    private Rect topBounds;
    private Paint borderPaint;
    /**
     * Decoded in loadIcons and drawn into their hit boxes only while inEdit is true.
     */
    private Bitmap deleteIcon, resizeIcon, flipIcon, topIcon;
    /**
     * Icon sizes after the 0.7 factor in loadIcons. They set the size of each hit box.
     */
    private int deleteWidth, deleteHeight;
    private int resizeWidth, resizeHeight;
    private int flipWidth, flipHeight;
    private int topWidth, topHeight;

    /**
     * Two-finger pinch state. pinchStartDistance is the finger gap when the second finger lands,
     * and a gap of 20 px or less does not start a pinch.
     */
    private boolean pinching = false;
    private float pinchStartDistance;
    private final float minPinchDistance = 20;
    /**
     * Previous readings, so that each move applies only the change since the last one. The corner
     * drag uses lastDistance and lastAngle, and the drag uses lastX and lastY.
     */
    private float lastDistance;
    private float lastAngle;
    private float lastX, lastY;
    /**
     * Damps pinch scaling. A gap ratio of 2.0 gives a per-move factor of 1 + 0.09 * 1.0 = 1.09.
     */
    private final float scaleSensitivity = 0.09f;

    private boolean scaling = false;
    private boolean dragging;
    /**
     * The one transform used for both drawing and hit testing. Gestures add to it with post*
     * calls, so each step applies in screen space on top of the earlier ones.
     */
    private Matrix matrix = new Matrix();
    private OperationListener listener;
    private Bitmap bitmap;

    /**
     * Defaults used only until loadIcons replaces them with limits based on the bitmap and the
     * screen width.
     */
    private float minScale = 0.5f;
    private float maxScale = 1.2f;
    private float baseWidth = 0.0f; // width that corresponds to scale = 1.0

    /**
     * Toggled on each flip tap. The mirroring itself is stored in the matrix.
     */
    private boolean flipped = false;

    /**
     * Host callbacks. onDelete fires on a delete-icon tap, onSelect on a top-icon tap after
     * bringToFront, and onChange after every handled touch event.
     */
    public interface OperationListener {
        void onDelete();
        void onSelect(StickerEditView sticker);
        void onChange(StickerEditView sticker);
    }

    public StickerEditView(Context context) {
        super(context);
        init();
    }

    /**
     * Measured from the center field, so updateCenter must have run first or the distance is taken
     * from the origin.
     */
    private float distanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(
                event.getX(0) - center.x,
                event.getY(0) - center.y
        );
    }

    /**
     * Runs only from the constructor. The paint color and the display metrics both come from
     * resources.
     */
    private void init() {
        deleteBounds = new Rect();
        resizeBounds = new Rect();
        flipBounds = new Rect();
        topBounds = new Rect();
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.red_e73a3d));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Writes the midpoint of the mapped top-left (0,0) and bottom-right (w,h) corners into
     * outPoint. Because scale, rotate and translate keep midpoints, this is the image's on-screen
     * center. A bitmap must be set.
     */
    private void mapCenter(PointF outPoint) {
        float[] m = new float[9];
        matrix.getValues(m);

        float x0 = m[0] * 0 + m[1] * 0 + m[2];
        float y0 = m[3] * 0 + m[4] * 0 + m[5];

        float x1 = m[0] * bitmap.getWidth() + m[1] * bitmap.getHeight() + m[2];
        float y1 = m[3] * bitmap.getWidth() + m[4] * bitmap.getHeight() + m[5];

        outPoint.set((x0 + x1) / 2f, (y0 + y1) / 2f);
    }

    /**
     * Inclusive test of the first pointer against the rectangle, so points on the edges count as
     * inside.
     */
    private boolean isInside(MotionEvent e, Rect bounds) {
        int left = bounds.left;
        int right = bounds.right;
        int top = bounds.top;
        int bottom = bounds.bottom;
        return e.getX(0) >= left && e.getX(0) <= right
                && e.getY(0) >= top && e.getY(0) <= bottom;
    }

    /**
     * Counts the point as inside when the four triangles it forms with each edge add up to the
     * quad's area, within 0.5 square pixels. Each triangle's area comes from Heron's formula on
     * its side lengths. The quad's area is taken as a * b, which holds for a rectangle such as the
     * transformed bitmap, and the corners must be given in order around the edge. Example: a 10x10
     * square with the point at its center gives four triangles of 25, summing to 100 = a*b. A
     * point outside makes the sum larger.
     */
    private boolean isPointInQuad(float[] x, float[] y, float px, float py) {
        double a = Math.hypot(x[0] - x[1], y[0] - y[1]);
        double b = Math.hypot(x[1] - x[2], y[1] - y[2]);
        double c = Math.hypot(x[3] - x[2], y[3] - y[2]);
        double d = Math.hypot(x[0] - x[3], y[0] - y[3]);

        double f = Math.hypot(px - x[0], py - y[0]);
        double g = Math.hypot(px - x[1], py - y[1]);
        double h = Math.hypot(px - x[2], py - y[2]);
        double i = Math.hypot(px - x[3], py - y[3]);

        double s1 = (a + f + g) / 2;
        double s2 = (b + g + h) / 2;
        double s3 = (c + h + i) / 2;
        double s4 = (d + i + f) / 2;

        double area1 = Math.sqrt((s1 - a) * s1 * (s1 - f) * (s1 - g));
        double area2 = Math.sqrt((s2 - b) * s2 * (s2 - g) * (s2 - h));
        double area3 = Math.sqrt((s3 - c) * s3 * (s3 - h) * (s3 - i));
        double area4 = Math.sqrt((s4 - d) * s4 * (s4 - i) * (s4 - f));

        double quadArea = a * b;
        double sumArea = area1 + area2 + area3 + area4;

        final double eps = 0.5;
        return Math.abs(quadArea - sumArea) < eps;
    }

    private void loadIcons() {
        // The limits come from the longer side: the smallest size is one eighth of the screen
        // width and the largest is the full screen width, each expressed as a factor of that side.
        // Example: screen 1080 and width 540 give minScale 135/540 = 0.25 and maxScale 1080/540 =
        // 2.0.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int eighthScreenWidth = screenWidth;
            eighthScreenWidth = eighthScreenWidth / 8;

            // A side already shorter than an eighth of the screen gets minScale 1 so it is never
            // shrunk. A side wider than the screen gets maxScale 1.
            if (bitmap.getWidth() < eighthScreenWidth)
                minScale = 1f;
            else
                minScale = eighthScreenWidth * 1.0f / bitmap.getWidth();

            if (bitmap.getWidth() <= screenWidth)
                maxScale = screenWidth * 1.0f / bitmap.getWidth();
            else
                maxScale = 1f;
        } else {
            // Same rule based on the height, still measured against the screen width.
            int eighthScreenWidth = screenWidth / 8;

            if (bitmap.getHeight() < eighthScreenWidth)
                minScale = 1f;
            else
                minScale = eighthScreenWidth * 1.0f / bitmap.getHeight();

            if (bitmap.getHeight() <= screenWidth)
                maxScale = screenWidth * 1.0f / bitmap.getHeight();
            else
                maxScale = 1f;
        }

        topIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_top_enable);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_flip);
        resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);

        // Icons are drawn at 70% of their decoded size, and the int casts drop fractions. For
        // example, a 64 px icon becomes 44 px.
        final float iconScale = 0.7f;

        deleteWidth = (int) (deleteIcon.getWidth() * iconScale);
        deleteHeight = (int) (deleteIcon.getHeight() * iconScale);

        resizeWidth = (int) (resizeIcon.getWidth() * iconScale);
        resizeHeight = (int) (resizeIcon.getHeight() * iconScale);

        flipWidth = (int) (flipIcon.getWidth() * iconScale);
        flipHeight = (int) (flipIcon.getHeight() * iconScale);

        topWidth = (int) (topIcon.getWidth() * iconScale);
        topHeight = (int) (topIcon.getHeight() * iconScale);
    }

    /**
     * Maps all four corners and passes them in order around the edge (top-left, top-right,
     * bottom-right, bottom-left), as isPointInQuad needs. That is why the arrays list x3 before
     * x2.
     */
    private boolean isInsideBitmap(MotionEvent event) {
        float[] m = new float[9];
        matrix.getValues(m);

        float x0 = m[0] * 0 + m[1] * 0 + m[2];
        float y0 = m[3] * 0 + m[4] * 0 + m[5];

        float x1 = m[0] * bitmap.getWidth() + m[1] * 0 + m[2];
        float y1 = m[3] * bitmap.getWidth() + m[4] * 0 + m[5];

        float x2 = m[0] * 0 + m[1] * bitmap.getHeight() + m[2];
        float y2 = m[3] * 0 + m[4] * bitmap.getHeight() + m[5];

        float x3 = m[0] * bitmap.getWidth() + m[1] * bitmap.getHeight() + m[2];
        float y3 = m[3] * bitmap.getWidth() + m[4] * bitmap.getHeight() + m[5];

        float[] X = new float[]{x0, x1, x3, x2};
        float[] Y = new float[]{y0, y1, y3, y2};

        float x = event.getX(0);
        float y = event.getY(0);

        return isPointInQuad(X, Y, x, y);
    }

    /**
     * Uses the unscaled bitmap size, so it only needs computing once per setBitmap.
     */
    private void computeDiagonal() {
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
    }

    /**
     * Works like isInside, but grows the resize box by 20 px on every side so the corner handle is
     * easier to hit. onTouchEvent tests delete first, so a touch inside the delete box still
     * deletes.
     */
    private boolean isInsideResizeArea(MotionEvent event) {
        int L = resizeBounds.left;
        int T = resizeBounds.top;
        int R = resizeBounds.right;
        int B = resizeBounds.bottom;

        final int offset = 20;
        L -= offset;
        T -= offset;
        R += offset;
        B += offset;

        return event.getX(0) >= L && event.getX(0) <= R
                && event.getY(0) >= T && event.getY(0) <= B;
    }

    /**
     * The result goes into center, which becomes the pivot for scaling and rotation. It is
     * refreshed only on a resize-corner down or a pinch start, so later moves keep the same pivot.
     */
    private void updateCenter(MotionEvent event) {
        float[] m = new float[9];
        matrix.getValues(m);

        float x0 = m[0] * 0 + m[1] * 0 + m[2];
        float y0 = m[3] * 0 + m[4] * 0 + m[5];

        x0 += event.getX(0);
        y0 += event.getY(0);

        center.set(x0 / 2, y0 / 2);
    }

    /**
     * Angle in degrees, from -180 to 180 as atan2 gives it, of the first pointer as seen from the
     * mapped top-left corner.
     */
    private float angleToCenter(MotionEvent event) {
        float[] m = new float[9];
        matrix.getValues(m);

        float x0 = m[0] * 0 + m[1] * 0 + m[2];
        float y0 = m[3] * 0 + m[4] * 0 + m[5];

        float dx = event.getX(0) - x0;
        float dy = event.getY(0) - y0;

        double radians = Math.atan2(dy, dx);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Returns 0 unless exactly two pointers are down. The pinch code treats 0 as having no usable
     * gap.
     */
    private float pointerDistance(MotionEvent event) {
        if (event.getPointerCount() != 2)
            return 0;

        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a bitmap is set. x0/y0 is the mapped top-left corner, x1/y1
        // top-right, x2/y2 bottom-left and x3/y3 bottom-right.
        if (bitmap != null) {
            float[] m = new float[9];
            matrix.getValues(m);

            float x0 = m[0] * 0 + m[1] * 0 + m[2];
            float y0 = m[3] * 0 + m[4] * 0 + m[5];

            float x1 = m[0] * bitmap.getWidth() + m[1] * 0 + m[2];
            float y1 = m[3] * bitmap.getWidth() + m[4] * 0 + m[5];

            float x2 = m[0] * 0 + m[1] * bitmap.getHeight() + m[2];
            float y2 = m[3] * 0 + m[4] * bitmap.getHeight() + m[5];

            float x3 = m[0] * bitmap.getWidth() + m[1] * bitmap.getHeight() + m[2];
            float y3 = m[3] * bitmap.getWidth() + m[4] * bitmap.getHeight() + m[5];

            canvas.save();
            canvas.drawBitmap(bitmap, matrix, null);

            // The delete box is centered on the top-right corner and the resize box on the
            // bottom-right. Below, topBounds sits on the top-left corner and flipBounds on the
            // bottom-left.
            deleteBounds.left = (int) (x1 - deleteWidth / 2);
            deleteBounds.right = (int) (x1 + deleteWidth / 2);
            deleteBounds.top = (int) (y1 - deleteHeight / 2);
            deleteBounds.bottom = (int) (y1 + deleteHeight / 2);

            resizeBounds.left = (int) (x3 - resizeWidth / 2);
            resizeBounds.right = (int) (x3 + resizeWidth / 2);
            resizeBounds.top = (int) (y3 - resizeHeight / 2);
            resizeBounds.bottom = (int) (y3 + resizeHeight / 2);

            topBounds.left = (int) (x0 - flipWidth / 2);
            topBounds.right = (int) (x0 + flipWidth / 2);
            topBounds.top = (int) (y0 - flipHeight / 2);
            topBounds.bottom = (int) (y0 + flipHeight / 2);

            flipBounds.left = (int) (x2 - topWidth / 2);
            flipBounds.right = (int) (x2 + topWidth / 2);
            flipBounds.top = (int) (y2 - topHeight / 2);
            flipBounds.bottom = (int) (y2 + topHeight / 2);

            // Only the drawing depends on inEdit. The hit boxes above are set in both cases.
            if (inEdit) {
                canvas.drawLine(x0, y0, x1, y1, borderPaint);
                canvas.drawLine(x1, y1, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x3, y3, borderPaint);
                canvas.drawLine(x2, y2, x0, y0, borderPaint);

                canvas.drawBitmap(deleteIcon, null, deleteBounds, null);
                canvas.drawBitmap(resizeIcon, null, resizeBounds, null);
                canvas.drawBitmap(flipIcon, null, flipBounds, null);
                canvas.drawBitmap(topIcon, null, topBounds, null);
            }

            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a down that hits neither an icon nor the image sets this to false. The view then
        // gets no more events from that gesture, and views below can take it.
        boolean handled = true;

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Checks run in a fixed order (delete, resize, flip, top, then the image body), so
                // where boxes overlap the earlier check wins.
                if (isInside(event, deleteBounds)) {
                    if (listener != null)
                        listener.onDelete();
                } else if (isInsideResizeArea(event)) {
                    scaling = true;

                    lastAngle = angleToCenter(event);
                    updateCenter(event);
                    lastDistance = distanceFromCenter(event);
                } else if (isInside(event, flipBounds)) {
                    // Mirrors horizontally about the image's current center, so the image stays in
                    // place. A local point is used, which leaves the center field used by scaling
                    // unchanged.
                    PointF center = new PointF();
                    mapCenter(center);
                    matrix.postScale(-1, 1, center.x, center.y);

                    flipped = !flipped;
                    invalidate();
                } else if (isInside(event, topBounds)) {
                    bringToFront();

                    if (listener != null)
                        listener.onSelect(this);
                } else if (isInsideBitmap(event)) {
                    dragging = true;

                    lastX = event.getX(0);
                    lastY = event.getY(0);
                } else {
                    handled = false;
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger starts a pinch only if the fingers are more than 20 px apart.
                // Either way, single-finger scaling and dragging stop.
                if (pointerDistance(event) > minPinchDistance) {
                    pinchStartDistance = pointerDistance(event);
                    pinching = true;

                    updateCenter(event);
                } else {
                    pinching = false;
                }

                scaling = false;
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scaling = false;
                dragging = false;
                pinching = false;

                break;

            case MotionEvent.ACTION_MOVE:
                // Scales on each move by the ratio of the current gap to the gap at pinch start,
                // damped by scaleSensitivity. The start gap is never updated, so a steady gap of
                // twice the start applies 1.09 again on every move event.
                if (pinching) {
                    float newDist = pointerDistance(event);
                    float scale = 1.0f;

                    if (newDist != 0 && newDist >= minPinchDistance) {
                        float pinchRatio = newDist / pinchStartDistance;
                        scale = 1.0f + scaleSensitivity * (pinchRatio - 1.0f);
                    }

                    // Enforce min/max scale
                    float curWidth = Math.abs(flipBounds.left - resizeBounds.left);
                    // Measures the current width as the horizontal gap between the flip and resize
                    // box left edges. Dividing by baseWidth, the unscaled width, makes it
                    // comparable with the limits.
                    float scaledWidth = curWidth * scale;
                    float normalized = scaledWidth / baseWidth;

                    // Only a step that pushes further past a limit is blocked, so a step back
                    // inside the range is still allowed.
                    if ((normalized <= minScale && scale < 1f) || (normalized >= maxScale && scale > 1f)) {
                        scale = 1f; // block scaling beyond min/max
                    } else {
                        lastDistance = distanceFromCenter(event);
                    }

                    PointF c = center;
                    matrix.postScale(scale, scale, c.x, c.y);
                    invalidate();
                } else if (scaling) {
                    // Rotate about the midpoint of the top-left corner and the touch point
                    matrix.postRotate(2.0f * (angleToCenter(event) - lastAngle), center.x, center.y);
                    // lastAngle is taken after rotating, so the next move rotates only by the new
                    // change. The rotation above applies twice that change.
                    lastAngle = angleToCenter(event);

                    // Incremental factor from the finger's distance to the pivot now versus at the
                    // last accepted step. For example, 150 after 100 gives 1.5.
                    float scale = distanceFromCenter(event) / lastDistance;

                    // The limits compare the finger distance with halfDiagonal. Example: with
                    // halfDiagonal 200 and minScale 0.25, a finger 50 px from the pivot blocks
                    // further shrinking. Leaving the enlarged resize box while blocked ends the
                    // corner drag.
                    if ((distanceFromCenter(event) / halfDiagonal <= minScale && scale < 1f) || (distanceFromCenter(event) / halfDiagonal >= maxScale && scale > 1f)) {
                        scale = 1f;
                        if (!isInsideResizeArea(event)) {
                            scaling = false;
                        }
                    } else {
                        // lastDistance moves only on accepted steps, so after a blocked step the
                        // next one is measured from the same reference.
                        lastDistance = distanceFromCenter(event);
                    }

                    PointF c = center;
                    matrix.postScale(scale, scale, c.x, c.y);
                    invalidate();
                } else if (dragging) {
                    float currentX = event.getX(0);
                    float currentY = event.getY(0);
                    float dx = currentX - lastX;
                    float dy = currentY - lastY;

                    // postTranslate works in screen space, so the image moves by exactly the
                    // finger's movement whatever its rotation or scale.
                    matrix.postTranslate(dx, dy);

                    lastX = currentX;
                    lastY = currentY;

                    invalidate();
                }
                break;
        }

        // Fires for every handled event, including moves with no active gesture and up events, not
        // only when the matrix changed.
        if (handled && listener != null)
            listener.onChange(this);

        return handled;
    }

    /**
     * Resets the matrix, so any earlier move, scale, rotation or flip is lost. loadIcons has to
     * run after the new bitmap is stored because the limits depend on it.
     */
    public void setBitmap(Bitmap bitmap) {
        matrix.reset();

        this.bitmap = bitmap;
        computeDiagonal();
        loadIcons();

        int width = this.bitmap.getWidth();
        int height = this.bitmap.getHeight();

        baseWidth = width;

        // The starting scale is the mean of the limits. For example, 0.25 and 2.0 give 1.125.
        float scaleFactor = (minScale + maxScale) / 2;
        float px = width / 2;
        float py = height / 2;

        matrix.postScale(scaleFactor, scaleFactor, px, py);
        // Scaling about (px, py) leaves the bitmap's center at (px, py). This translate then moves
        // it to (screenWidth/2, screenWidth/2), using half the width for both offsets.
        matrix.postTranslate((screenWidth / 2) - px, (screenWidth / 2) - py);

        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        // Decodes the resource and hands it to setBitmap, so it resets the transform too.
        Bitmap src = BitmapFactory.decodeResource(getResources(), resId);
        setBitmap(src);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;

        // Redraws so the border and icons appear or disappear right away.
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }
}
