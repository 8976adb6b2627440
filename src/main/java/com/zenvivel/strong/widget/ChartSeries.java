/*
 * Holds one chart series: its values, plus a line paint and a dot paint that are each created
 * lazily in red and then recoloured to the series colour.
 */
package com.zenvivel.strong.widget;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

class ChartSeries {
	final ChartView chartView;
	private List<Double> values;
	private Paint linePaint = null;	
	private Paint dotPaint = null;
	private float dotRadius = 4;

	/**
	 * Values arrive as a raw List, so an entry that is not a Double fails only when drawSeries
	 * unboxes it.
	 */
	public ChartSeries(ChartView chartView, List values, int color) {
		
		this.chartView = chartView;
		setValues(values);
		setColor2(color);
		
	}
	
	private void ensureLinePaint() {
		if (null == linePaint) {
			linePaint = new Paint();
			linePaint.setColor(Color.RED);
			linePaint.setAntiAlias(true);
			linePaint.setStrokeWidth(3);
		}
	}
	
	public void ensureDotPaint() {

		if (null == dotPaint) {
			dotPaint = new Paint();
			dotPaint.setColor(Color.RED);
			dotPaint.setAntiAlias(true);
			dotPaint.setStrokeWidth(1);
		}
	}
	
	/**
	 * Keeps the caller's list itself, so later edits to it show up in the next draw.
	 */
	public void setValues(List<Double> values) {
		ensureLinePaint();
		this.values = values;
	}

	public List<Double> getValues() {
		return this.values;
	}
	
	public void setColor2(int color) {
		Paint p = getLinePaint();
		p.setColor(color);
		p = getDotPaint();
		p.setColor(color);
	}
	
	public Paint getLinePaint() {
		ensureLinePaint();
		return linePaint;
	}
	
	public Paint getDotPaint() {
		ensureDotPaint();
		return dotPaint;
	}
	
}
