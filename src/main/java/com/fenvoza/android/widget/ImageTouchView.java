/*
 * Shows a drawable through a transformation matrix that starts as a centred fit and is then
 * changed by pinch and drag gestures. Every touch goes first to a scale detector and then to a
 * gesture detector. Both edit the shared matrix and then call applyMatrix, which centres or clamps
 * the image before showing it. fitImage resets the matrix whenever the drawable or the view size
 * changes, and it records the fitted scale as the zoom floor; the ceiling is MAX_ZOOM times that
 * floor.
 */
package com.fenvoza.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image to the view, zooms it with two fingers, drags it with one,
 * and reports a single tap to its listener.
 */
public class ImageTouchView extends ImageView {

    /** Receives single taps on the image. */
    public interface OnImageClickListener {
        void imageClick();
    }

    /**
     * The zoom ceiling is a multiple of the fitted scale, not of the image's natural size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * A scratch buffer for Matrix.getValues, reused so that getScale allocates nothing.
     */
    private final float[] values = new float[9];
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnImageClickListener listener;
    /**
     * The scale of the centred fit, set by fitImage; a pinch never takes the image below it.
     */
    private float minScale = 1f;

    public ImageTouchView(Context context) {
        super(context);
        init(context);
    }

    public ImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.imageClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the distances scrolled since the previous event, positive when the
                // finger moves left or up, hence the negation.
                matrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Example: fitted scale 0.5, current scale 1.8 and factor 1.5 give 2.7, which is
                // capped at 2.0; the matrix is then scaled by 2.0/1.8 about the focus point.
                float target = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * MAX_ZOOM));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setImageFunOnListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Called from ImageView's constructor before the fields exist.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER scales the image evenly to fit inside the view and centres it, so the fit's X
        // scale equals its Y scale and can serve as minScale.
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        minScale = getScale();
        setImageMatrix(matrix);
    }

    private float getScale() {
        matrix.getValues(values);
        // Only MSCALE_X is read; because the matrix only gets even scaling and translation, it
        // also gives the Y scale.
        return values[Matrix.MSCALE_X];
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps its edges outside. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
            // The mapped rect is where the image now lies in view coordinates, and a single
            // translation brings both axes into line.
            matrix.postTranslate(correction(rect.left, rect.right, getWidth()),
                    correction(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, int size) {
        if (end - start <= size) {
            // Example: an image 300 wide in a 500-wide view with its left edge at 40 gives
            // (500-300)/2-40 = 60, which moves the left edge to 100 and centres it.
            return (size - (end - start)) / 2 - start;
        }
        // When the image is larger than the view, any gap at the start or end edge is shifted
        // away, so no empty space shows inside the view.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
