/*
 * Holds the two views of a sliding photo viewer: a ViewPager and a zoomable network photo.
 * HDPhotoView draws with the product of two matrices: baseMatrix fits the drawable into the view,
 * and suppMatrix holds the user's zoom and pan. Pinches go through a ScaleGestureDetector, and
 * taps, double taps and drags go through a GestureDetector. Each gesture changes suppMatrix and
 * then calls applyMatrix, which corrects the pan with checkBounds before setting the image matrix.
 * On each touch down, and when a drag meets a horizontal edge, the photo tells its parent whether
 * it may intercept the touch, so an enclosing pager can take the swipe.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * The views of the sliding photo viewer: a pager of zoomable photos.
 */
public final class HDSlideImageView {

    /**
     * The class is never instantiated; it only groups the nested view types.
     */
    private HDSlideImageView() {
    }

    /**
     * Told when a photo is tapped once, with the tap position in the view.
     */
    public interface OnViewTapListener {
        /**
         * x and y are the event's coordinates within the tapped view.
         */
        void onViewTap(View view, float x, float y);
    }

    /**
     * A ViewPager for zoomable photos. A photo zoomed in keeps the drag to itself until it reaches
     * an edge. A touch that ends a pinch can leave the pager's own touch handling without a valid
     * pointer; such a touch is ignored.
     */
    public static class HDViewPager extends ViewPager {

        public HDViewPager(Context context) {
            super(context);
        }

        public HDViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Any IllegalArgumentException from the pager's own handling ends this event without
            // intercepting, so the child keeps the touch.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // pointerIndex out of range after a pinch
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                // Here the event is reported as unhandled rather than letting the exception
                // escape.
                return false;
            }
        }
    }

    /**
     * A network photo that pinches and double taps zoom, between the fitted size and four times
     * it. While zoomed in, one finger moves the photo.
     */
    public static class HDPhotoView extends HDNetworkImageView {

        /**
         * Scales are relative to the fitted size, because getScale reads only suppMatrix: 1 is the
         * fitted photo and 4 is four times it.
         */
        private static final float MAX_SCALE = 4f;
        private static final float DOUBLE_TAP_SCALE = 2f;

        /**
         * baseMatrix fits the photo into the view, suppMatrix holds the user's zoom and pan, and
         * drawMatrix is reused for their product so no Matrix is allocated per frame.
         */
        private final Matrix baseMatrix = new Matrix();
        private final Matrix suppMatrix = new Matrix();
        private final Matrix drawMatrix = new Matrix();
        private final RectF displayRect = new RectF();
        /**
         * Scratch array for Matrix.getValues in getScale.
         */
        private final float[] matrixValues = new float[9];

        private final ScaleGestureDetector scaleDetector;
        private final GestureDetector gestureDetector;
        private OnViewTapListener tapListener;

        public HDPhotoView(Context context) {
            this(context, null);
        }

        public HDPhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // ImageView applies setImageMatrix only under the MATRIX scale type.
            super.setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new TapListener());
        }

        public void setOnViewTapListener(OnViewTapListener listener) {
            tapListener = listener;
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            // Every new drawable is fitted again and its zoom reset.
            updateBaseMatrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new view size changes the fit, so the zoom is reset as well.
            updateBaseMatrix();
        }

        /**
         * Fits the drawable into the view, centred, and resets the zoom.
         */
        private void updateBaseMatrix() {
            // The scale type stays MATRIX; loaders may have set another one.
            if (getScaleType() != ScaleType.MATRIX) {
                super.setScaleType(ScaleType.MATRIX);
            }
            Drawable d = getDrawable();
            baseMatrix.reset();
            // Resetting suppMatrix drops any zoom and pan together with the old fit.
            suppMatrix.reset();
            final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // If the view is not yet measured or the drawable has no intrinsic size, baseMatrix
            // stays the identity.
            if (d != null && viewWidth > 0 && viewHeight > 0
                    && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                // CENTER keeps the aspect ratio: a 2000x1000 drawable in a 1000x1000 view is
                // scaled by 0.5 to 1000x500 and moved down by 250.
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
            applyMatrix();
        }

        private float getScale() {
            suppMatrix.getValues(matrixValues);
            // suppMatrix only ever gets uniform scales and translations, so its x scale is the
            // whole zoom.
            return matrixValues[Matrix.MSCALE_X];
        }

        /**
         * Maps the drawable's bounds through base and supplementary matrices. The returned rect is
         * a shared field that the next call overwrites.
         */
        private RectF getDisplayRect() {
            Drawable d = getDrawable();
            if (d == null) {
                return null;
            }
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            return displayRect;
        }

        /**
         * Keeps the photo covering the view where it is larger than the view, and centred where it
         * is smaller.
         */
        private void checkBounds() {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            final float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            if (rect.height() <= viewHeight) {
                // Smaller than the view: centre it. For a view 1000 high, a photo 600 high with
                // top 100 gets dy = (1000 - 600) / 2 - 100 = 100, so its top moves to 200.
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                // Larger than the view with a gap above: pull the top edge up to 0. The next
                // branch closes a gap below the same way.
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The correction goes into suppMatrix, so later zooms and drags start from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
        }

        private void applyMatrix() {
            // Bounds are corrected before the product is taken, so the view never shows an
            // out-of-bounds frame.
            checkBounds();
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            setImageMatrix(drawMatrix);
        }

        private void zoomTo(float scale, float focusX, float focusY) {
            // The change is relative to the current scale: from 2 to 1 gives factor 0.5, applied
            // around the focus point so that point stays under the finger.
            float factor = scale / getScale();
            suppMatrix.postScale(factor, factor, focusX, focusY);
            applyMatrix();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            ViewParent parent = getParent();
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null) {
                // While zoomed in, the pager must not take the drag.
                parent.requestDisallowInterceptTouchEvent(getScale() > 1f);
            }
            // Both detectors see every event, and returning true keeps the rest of the gesture
            // coming to this view.
            scaleDetector.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
            return true;
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch result is clamped to 1..4: at scale 3.5 with a factor of 1.5 the
                // target 5.25 becomes 4.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                zoomTo(target, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        }

        private class TapListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(HDPhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the fitted size and double it, around the tapped point.
                zoomTo(getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size the drag is not handled here; during a pinch the scale
                // detector owns the movement.
                if (getDrawable() == null || getScale() <= 1f || scaleDetector.isInProgress()) {
                    return false;
                }
                // Copied, because getDisplayRect returns the same instance that the next call
                // overwrites.
                RectF before = new RectF(getDisplayRect());
                // distanceX is the previous minus the current position, so negating it moves the
                // photo with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                RectF after = getDisplayRect();
                // At an edge the photo stops; the pager may take the drag to turn the page.
                if (after != null && Math.abs(after.left - before.left) < 1f && Math.abs(distanceX) > Math.abs(distanceY)) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }
        }
    }
}
