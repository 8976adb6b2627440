/*
 * Supplies lazily created white paints and the drawing primitives the renderer calls for axes,
 * ticks, labels, dots and arrow bitmaps. Each paint is built on first request by its ensure method
 * and then reused, so changes made to a returned paint last across draws. Label drawing measures
 * text through the owning ChartView, and the arrow images are decoded from resources on every
 * call.
 */
package com.zenvivel.strong.widget;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class ChartPaints {
	
	final ChartView chartView;

	private Paint axisPaint;
	private Paint xLabelPaint;
	private Paint yLabelPaint;
	private Paint dotStrokePaint;
	private int tickLength;
	private int labelGap;
		
	ChartPaints(ChartView chartView) {

		this.chartView = chartView;
		// Both are raw pixel counts, not converted from dp like the text sizes.
		tickLength = 15;
		labelGap = 10;

	}
	
	private void ensureTickPaint() {
		if (null == yLabelPaint) {
			yLabelPaint = new Paint();
			yLabelPaint.setColor(Color.WHITE);
			yLabelPaint.setStrokeWidth(3.0f);
			yLabelPaint.setAntiAlias(true);
			yLabelPaint.setTextSize(CommonUtils.dpToPx(10.0f, chartView.getContext()));
			yLabelPaint.setTextAlign(Align.RIGHT);
		}
	}
	
	public Paint getTickPaint() {
		ensureTickPaint();
		return xLabelPaint;
	}

	private void ensureXLabelPaint() {

		if (null == xLabelPaint) { 
			xLabelPaint = new Paint();
			xLabelPaint.setColor(Color.WHITE);
			
			xLabelPaint.setTextAlign(Align.CENTER);
			xLabelPaint.setTextSize(CommonUtils.dpToPx(10.0f, chartView.getContext()));
			xLabelPaint.setAntiAlias(true);
		}
	}
	
	public Paint getXLabelPaint() {
		
		ensureXLabelPaint();
		return xLabelPaint;
	}

	private void ensureAxisPaint() {
		if (null == axisPaint) {
			axisPaint = new Paint();
			axisPaint.setColor(Color.WHITE);
			axisPaint.setAntiAlias(true);
			axisPaint.setStrokeWidth(1);
		}
	}
	
	public Paint getAxisPaint() {
		ensureAxisPaint();
		return axisPaint;
	}

	private void ensureDotPaint() {
		if ( null == dotStrokePaint) {
			dotStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			dotStrokePaint.setStyle(Style.STROKE);
			dotStrokePaint.setColor(Color.WHITE);
		}
	}
	
	public Paint getDotPaint() {
		
		ensureDotPaint();		
		return dotStrokePaint;
	}
	

	final void drawDot(Canvas canvas, float dotRadius, float posX, float posY, Paint dotPaint) {
		// A radius of zero or below draws nothing; Float.compare yields -1 when the radius is
		// smaller than zero.
		if (Float.compare(dotRadius, 0) == 0 || Float.compare(dotRadius, 0) == -1) return;
		
		canvas.drawCircle(posX + Math.abs(posX - posX), posY, dotRadius,
				dotPaint);
	}

	final void drawXLabel(Canvas canvas, float posX, float posY, String label) {
		
			// The tick rises tickLength pixels above posY, and the text baseline is placed one
			// text height below posY.
			canvas.drawLine(posX, posY, posX, posY - tickLength,
				getTickPaint());
			canvas.drawText(label, posX,
				chartView.getTextHeight(getTickPaint()) + posY,
				getTickPaint());

	}

	protected void drawYLabel(Canvas canvas, float posX, float posY,
			String label) {

		float labelPosY = labelGap + posY
				+ (chartView.getTextHeight(getXLabelPaint()) / 3);
		float zeroPosY = chartView.subtract2(posY, getAxisPaint()
				.getStrokeWidth() / 2);

		canvas.drawLine(posX, posY, posX + labelGap, posY, getTickPaint());

		// Copies the paint so setting right alignment here does not change the shared paint used
		// for tick lines and X labels.
		Paint tickPaint = new Paint(getTickPaint());
		tickPaint.setTextAlign(Align.RIGHT);

		// The text ends labelGap / 2 pixels left of posX; with the default gap of 10 that is 5
		// pixels, by integer division.
		canvas.drawText(label, posX - labelGap / 2, posY, tickPaint);
	}
	
	public void drawCrosshair(Canvas canvas, float paddingLeft, float paddingTop,
			float left, float top, PointF zeroCoord) {
		
		// zeroCoord is the plot origin: the vertical line runs at its x from paddingTop down to
		// top, and the horizontal one at its y from paddingLeft across to left.
		canvas.drawLine(zeroCoord.x, paddingTop, zeroCoord.x, top, getDotPaint());
		canvas.drawLine(paddingLeft, zeroCoord.y, left, zeroCoord.y,
				getDotPaint());
	}

	public void drawUpArrow(Canvas canvas, float left, float top) {

		// The bitmap is decoded from resources each time it is drawn, and it is shifted left by
		// labelGap / 2 pixels.
		canvas.drawBitmap(BitmapFactory.decodeResource(chartView.getResources(),
				R.drawable.com_icon_dp_up), left - labelGap / 2, top,
				getDotPaint());
	}
	
	public void drawRightArrow(Canvas canvas, float left, float top) {

		canvas.drawBitmap(BitmapFactory.decodeResource(chartView.getResources(),
				R.drawable.com_icon_dp_right), left, top - labelGap / 2,
				getDotPaint());
	}

}
