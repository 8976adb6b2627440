/*
 * Draws a chart through a ChartRenderer and offers float arithmetic helpers done in BigDecimal.
 * Callers add series with addSeries and then call init, which appends the x-axis labels and hands
 * padding, labels, the series list and a 0 to 100 value range in steps of 50 to the renderer.
 * onDraw then only asks the renderer to draw.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivel.strong.util.CommonUtils;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class ChartView extends View {
	private ChartRenderer renderer;
	public ChartView(Context context) {
		super(context);
		renderer = new ChartRenderer(this);
		setup();
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		renderer = new ChartRenderer(this);
		setup();
	}

	private void setup() {
	}

	public void drawContent(Canvas canvas) {
		renderer.draw(canvas);
	}

	/**
	 * Each series gets a reference to this view and joins the list that init passes to the
	 * renderer.
	 */
	public void addSeries(LinkedList<Double> values,int ringCount) {
		ChartSeries series = new ChartSeries(this,values,ringCount);
		seriesList.add(series);
	}
	public void init(){
		// Each call appends another six labels to the same list.
		addLabels();
		setupRenderer();
	}
	private void setupRenderer() {
		renderer.setPadding(CommonUtils.dpToPx(20, getContext()), CommonUtils.dpToPx(15, getContext()),
				CommonUtils.dpToPx(8, getContext()), CommonUtils.dpToPx(15, getContext()));
		renderer.setXLabels((List) labels);
		renderer.setSeries(seriesList);
		renderer.setOrigin(0);
		renderer.setValueMax(100);
		renderer.setValueStep(50);
		
	}

	private LinkedList<String> labels = new LinkedList<String>();
	private LinkedList<ChartSeries> seriesList = new LinkedList<ChartSeries>();
	private void addLabels(){
		// The first label is empty, followed by five rating labels from five stars down to one.
		labels.add("");
		labels.add("五星");
		labels.add("四星");
		labels.add("三星");
		labels.add("二星");
		labels.add("一星");
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Exceptions from the renderer are caught here so they never leave onDraw.
		try {
			drawContent(canvas);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	int measuredWidth;
	int measuredHeight;

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Both measure methods keep a size only for an EXACTLY spec; AT_MOST gives Math.min(0,
		// size), which is 0 for a non-negative size, and UNSPECIFIED gives 0, so the view needs a
		// fixed size or match_parent in an exactly sized parent.
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(0, specSize);
		} else {
			result = 0;
		}
		measuredWidth = result;
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(0, specSize);
		} else {
			result = 0;
		}
		measuredHeight = result;
		return result;
	}

	public float add2(float d1, float d2) {
		// Going through Float.toString keeps the short decimal form, e.g. add2(0.1f, 0.2f) adds
		// 0.1 and 0.2 exactly and returns 0.3f.
		BigDecimal b1 = new BigDecimal(Float.valueOf(d1).toString());
		BigDecimal b2 = new BigDecimal(Float.valueOf(d2).toString());
		return b1.add(b2).floatValue();
	}

	public float subtract2(float d1, float d2) {
		BigDecimal b1 = new BigDecimal(Float.valueOf(d1).toString());
		BigDecimal b2 = new BigDecimal(Float.valueOf(d2).toString());
		return b1.subtract(b2).floatValue();
	}

	public int getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this is the full line height rounded up, e.g. ascent -22.3 and
		// descent 5.9 give 29.
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	public float divide2(float d1, float d2) {
		// A zero divisor returns 0 instead of throwing; otherwise the quotient is rounded half-up
		// to 10 places, e.g. divide2(1, 3) works on 0.3333333333.
		if (Float.compare(d2, 0) == 0) {
			return 0;
		}
		BigDecimal b1 = new BigDecimal(Float.valueOf(d1).toString());
		BigDecimal b2 = new BigDecimal(Float.valueOf(d2).toString());
		return b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	public float multiply2(float d1, float d2) {
		BigDecimal b1 = new BigDecimal(Float.valueOf(d1).toString());
		BigDecimal b2 = new BigDecimal(Float.valueOf(d2).toString());
		return b1.multiply(b2).floatValue();
	}

}
