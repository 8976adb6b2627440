package com.zenvivel.strong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image that one finger drags and two fingers zoom, between half and three times the image
 * size. An image zoomed below its first laid-out size grows back to it when the fingers lift.
 */
public class DragImageView extends ImageView {

    Activity activity;

    private int screenWidth;
    private int screenHeight;

    private int maxWidth;
    private int minWidth;

    /**
     * The frame the view was first laid out in; the grow-back animation never leaves it.
     */
    int limitLeft = -1;
    int limitTop = -1;
    int limitRight = -1;
    int limitBottom = -1;

    private int currentX;
    private int currentY;
    private int startX;
    private int startY;
    private float beforeLength;

    private TouchState mode = TouchState.NONE;
    /**
     * Set while the image overflows the screen vertically (or horizontally), so a drag moves it
     * along that axis.
     */
    private boolean controlVertical;
    private boolean controlHorizontal;
    /**
     * Set when a zoom left the image smaller than its first size.
     */
    private boolean needsGrowBack;

    public DragImageView(Context context) {
        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    public void setScreen_W(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreen_H(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            int width = drawable.getIntrinsicWidth();
            maxWidth = width * 3;
            minWidth = width / 2;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (limitTop == -1) {
            limitLeft = left;
            limitTop = top;
            limitRight = right;
            limitBottom = bottom;
        }
    }

    /**
     * Places the view at the given frame, also from DragAnimTask's frames.
     */
    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = TouchState.DRAG;
                currentX = (int) event.getRawX();
                currentY = (int) event.getRawY();
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mode = TouchState.ZOOM;
                    beforeLength = getDistance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                mode = TouchState.NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = TouchState.NONE;
                if (needsGrowBack) {
                    growBack();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == TouchState.DRAG) {
            int left = currentX - startX;
            int right = currentX + getWidth() - startX;
            int top = currentY - startY;
            int bottom = currentY - startY + getHeight();

            // Along an axis the image overflows, it moves but never shows a gap at either edge.
            if (controlHorizontal) {
                if (left >= 0) {
                    left = 0;
                    right = getWidth();
                }
                if (right <= screenWidth) {
                    left = screenWidth - getWidth();
                    right = screenWidth;
                }
            } else {
                left = getLeft();
                right = getRight();
            }
            if (controlVertical) {
                if (top >= 0) {
                    top = 0;
                    bottom = getHeight();
                }
                if (bottom <= screenHeight) {
                    top = screenHeight - getHeight();
                    bottom = screenHeight;
                }
            } else {
                top = getTop();
                bottom = getBottom();
            }
            if (controlHorizontal || controlVertical) {
                layout(left, top, right, bottom);
            }
            currentX = (int) event.getRawX();
            currentY = (int) event.getRawY();
        } else if (mode == TouchState.ZOOM && event.getPointerCount() >= 2) {
            float afterLength = getDistance(event);
            // Moves under 5 px are ignored, so the image does not jitter.
            if (Math.abs(afterLength - beforeLength) > 5f) {
                setScale(afterLength / beforeLength);
                beforeLength = afterLength;
            }
        }
    }

    private float getDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Grows or shrinks the frame around its centre, by a quarter of the change on each side.
     */
    private void setScale(float scale) {
        int disX = (int) (getWidth() * Math.abs(1 - scale)) / 4;
        int disY = (int) (getHeight() * Math.abs(1 - scale)) / 4;

        if (scale > 1 && (maxWidth == 0 || getWidth() <= maxWidth)) {
            int left = getLeft() - disX;
            int top = getTop() - disY;
            int right = getRight() + disX;
            int bottom = getBottom() + disY;
            setFrame(left, top, right, bottom);
            controlVertical = top <= 0 && bottom >= screenHeight;
            controlHorizontal = left <= 0 && right >= screenWidth;
        } else if (scale < 1 && getWidth() >= minWidth) {
            int left = getLeft() + disX;
            int top = getTop() + disY;
            int right = getRight() - disX;
            int bottom = getBottom() - disY;

            // An image still overflowing the screen keeps its edges on the screen's edges.
            if (controlVertical && top > 0) {
                top = 0;
                bottom = getBottom() - 2 * disY;
                if (bottom < screenHeight) {
                    bottom = screenHeight;
                    controlVertical = false;
                }
            }
            if (controlVertical && bottom < screenHeight) {
                bottom = screenHeight;
                top = getTop() + 2 * disY;
                if (top > 0) {
                    top = 0;
                    controlVertical = false;
                }
            }
            if (controlHorizontal && left >= 0) {
                left = 0;
                right = getRight() - 2 * disX;
                if (right <= screenWidth) {
                    right = screenWidth;
                    controlHorizontal = false;
                }
            }
            if (controlHorizontal && right <= screenWidth) {
                right = screenWidth;
                left = getLeft() + 2 * disX;
                if (left >= 0) {
                    left = 0;
                    controlHorizontal = false;
                }
            }
            setFrame(left, top, right, bottom);
            if (!controlHorizontal && !controlVertical) {
                needsGrowBack = true;
            }
        }
    }

    /**
     * Animates the frame back out to its first size, widening it step by step up to the screen
     * width.
     */
    private void growBack() {
        if (activity != null && getWidth() > 0) {
            DragAnimTask task = new DragAnimTask(this, screenWidth, getWidth(), getHeight());
            task.setBounds(getLeft(), getTop(), getRight(), getBottom());
            task.execute();
        }
        needsGrowBack = false;
    }
}
