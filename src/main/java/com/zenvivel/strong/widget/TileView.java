package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Paints a filled rectangle in tileColor with text on top. Its size wraps the text plus padding
 * unless the spec is EXACTLY.
 */
public class TileView extends View {
    private String text = "Text";
    private Paint paint;
    private int textAscent;
    private int tileColor = 0xff88ff88;
    private int textColor = Color.WHITE;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param text    标签内容
     */
    public TileView(Context context, String text) {
        super(context);
        this.text = text;
        initPaint();
    }

    /**
     * 获得内容文本
     *
     * @return 文本
     */
    public String getText() {
        return text;
    }

    /**
     * 初始化画笔
     */
    private final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
        paint.setColor(0xff000000);
        int pad = (int) (5 * density);
        // 10dp horizontal and 5dp vertical padding; density 2 gives 20px and 10px. It is set here
        // so measureTextWidth includes it from the start.
        setPadding(pad * 2, pad, pad * 2, pad);
    }

    /**
     * 设定文本
     *
     * @param text 要显示的内容
     */
    private void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小
     */
    private void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    /**
     * 字体颜色
     *
     * @param color 字体颜色
     */
    public void setTextColor(int color) {
        // onDraw overwrites the paint color; textColor is what the text is drawn with.
        paint.setColor(color);
        textColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 测量宽度
     *
     * @param measureSpec
     * @return 宽度
     */
    private int measureWidth(int measureSpec) {
        // The unconstrained result equals measureTextWidth, so TagFlowLayout's width math matches
        // the measured size.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the text
            result = (int) paint.measureText(text) + getPaddingLeft()
                    + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        // ascent is stored during measure, and drawText depends on it, so drawing assumes a prior
        // measure.
        textAscent = (int) paint.ascent();
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the text (beware: ascent is a negative number)
            result = (int) (-textAscent + paint.descent()) + getPaddingTop()
                    + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTile(canvas); // 绘制背景图

        drawText(canvas); // 绘制文本内容
    }

    protected void drawTile(Canvas canvas) {
        // One paint is shared, so the color is set before each use; drawTile then drawText is the
        // required order.
        paint.setColor(tileColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    private void drawText(Canvas canvas) {
        paint.setColor(textColor);
        // Ascent is negative, so the baseline sits below the top padding. For example, ascent -26
        // with padding 10 gives baseline y 36.
        canvas.drawText(text, getPaddingLeft(), getPaddingTop() - textAscent, paint);
    }

    /**
     * 测量文本具体宽度
     *
     * @param text 文本
     * @return 宽度
     */
    public int measureTextWidth(String text) {
        return (int) paint.measureText(text) + getPaddingLeft()
                + getPaddingRight();
    }

    /**
     * @param tileColor
     * @description：更改背景颜色
     */
    public void setTileColor(int tileColor) {
        this.tileColor = tileColor;
        invalidate();
    }
}
