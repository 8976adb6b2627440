/*
 * Lays out and draws a percentage line chart: axes with arrow heads, Y labels at fixed value
 * steps, X labels spread across the plot with vertical grid lines, and each series as lines
 * followed by dots. Callers set padding, origin, maximum, step, X labels and series first. draw
 * then recomputes the plot rectangle from the view's measured size and runs the passes in a fixed
 * order over shared plot bounds and label lists. Each label list is filled by a collect pass and
 * emptied by its draw pass.
 */
package com.zenvivel.strong.widget;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class ChartRenderer {
	final ChartView chartView;
	ChartPaints paints;

	/**
	 * Value at the bottom of the Y axis, value at its top, and the value distance between
	 * neighbouring Y labels.
	 */
	private double origin;
	private double valueMax;
	private double valueStep;

	private int leftGap;
	private int topGap;
	private int rightGap;

	private List<String> xLabels;
	private List<ChartSeries> series;
	protected ArrayList<ChartLabel> yLabelPoints = new ArrayList<ChartLabel>();
	protected ArrayList<ChartLabel> xLabelPoints = new ArrayList<ChartLabel>();
	/**
	 * Pixel position of the plot origin (left, bottom), refreshed by computeLayout and used as the
	 * crosshair centre.
	 */
	protected float[] pointCoords = new float[2];

	private int paddingTop;
	private int paddingLeft;
	private int paddingBottom;
	private int paddingRight;
	
	private int plotTop;
	private int plotBottom;
	private int plotLeft;
	private int plotRight;

	public ChartRenderer(ChartView chartView) {

		this.chartView = chartView;

		origin = 0;
		valueMax = 0;
		valueStep = 0;

		topGap = CommonUtils.dpToPx(20, chartView.getContext());
		rightGap = CommonUtils.dpToPx(15, chartView.getContext());
		leftGap = CommonUtils.dpToPx(15, chartView.getContext());

		createPaints();

	}

	final void setPadding(int top, int left, int bottom, int right) {
		paddingTop = top;
		paddingLeft = left;
		paddingBottom = bottom;
		paddingRight = right;
	}

	private void createPaints() {
		paints = new ChartPaints(chartView);
	}

	public double getValueRange() {
		return chartView.subtract2((float) valueMax, (float) origin);
	}

	public void setOrigin(double origin) {
		this.origin = origin;
	}

	public void setValueMax(double valueMax) {
		this.valueMax = valueMax;
	}

	public void setValueStep(double valueStep) {
		this.valueStep = valueStep;
	}


	/**
	 * Rounds up so the top label reaches at least valueMax: a range of 100 with a step of 30 gives
	 * ceil(3.33) = 4 steps and five Y labels.
	 */
	public int getStepCount() {
		return (int) Math.ceil(getValueRange() / valueStep);
	}

	public void setXLabels(List<String> xLabels) {
		this.xLabels = xLabels;
	}

	public void setSeries(LinkedList<ChartSeries> series) {
		this.series = series;
	}

	/**
	 * computeLayout runs before the null check; axes come first so labels and series paint over
	 * them, and collectXLabels also draws the grid lines.
	 */
	public void draw(Canvas canvas) {
		computeLayout();
		if (canvas != null) {

			canvas.save();
			drawAxes(canvas);
			collectYLabels(canvas);
			drawYLabels(canvas);
			collectXLabels(canvas);
			drawXLabels(canvas);
			drawAllSeries(canvas);
			canvas.restore();
		}

	}

	private void computeLayout() {

		plotLeft = paddingLeft + leftGap;
		plotRight = chartView.measuredWidth - paddingRight - rightGap;

		plotTop = paddingTop + topGap;
		plotBottom = chartView.measuredHeight - paddingBottom - leftGap;

		pointCoords[0] = plotLeft;
		pointCoords[1] = plotBottom;
	}

	private void drawAxes(Canvas canvas) {
		
		PointF origin = new PointF(pointCoords[0], pointCoords[1]);
		paints.drawCrosshair(canvas, paddingLeft, paddingTop,
				chartView.measuredWidth - paddingRight, 
				chartView.measuredHeight - paddingBottom, origin);
		paints.drawUpArrow(canvas, plotLeft, paddingTop);
		paints.drawRightArrow(canvas, chartView.measuredWidth - paddingRight,
				plotBottom);
		
	}

	/**
	 * Builds stepCount + 1 labels from the plot bottom upward, one step height apart; the value is
	 * cast to int before the percent sign, so 12.7 becomes "12%".
	 */
	protected void collectYLabels(Canvas canvas) {

		final int stepCount = getStepCount();
		float stepPosX =  paddingLeft + leftGap;
		float stepPosY =  scaleY(stepCount);
		yLabelPoints.clear();
		
		for (int i = 0; i < stepCount + 1; i++) {
			
			// mirror Y axis
			float y = chartView.subtract2(plotBottom, i * stepPosY);
			double value = chartView.add2((float)origin, (float)(i * valueStep));
			yLabelPoints.add(new ChartLabel(chartView, i, stepPosX , y,
						(int) value + "%"));			
			
		}
		
	}
	
	protected void drawYLabelPoints(Canvas canvas,
			ArrayList<ChartLabel> labelPoints) {

		for (ChartLabel l : labelPoints) {

			paints.drawYLabel(canvas, l.posX, l.posY, l.text);

		}

	}

	/**
	 * Returns at once for an empty list, but xLabels must have been set or size() fails. With
	 * several labels the first sits on the Y axis and each next one is a step further right, e.g.
	 * 5 labels over 400 px give 4 steps of 100 px. Each label after the first also gets a vertical
	 * grid line up to plotTop.
	 */
	protected void collectXLabels(Canvas canvas) {

		final List<String> labels = xLabels;
		final int itemCount =  labels.size();
		
		if (itemCount == 0) return;
		
		// a single label is placed one step away from the Y axis
		int step = 1 != itemCount ? 0 : 1;
		float stepPosX = scaleX(getXStepCount());
		float stepPosY = plotBottom;
		float zeroPosX = plotLeft;
		int itemIndex = 0;
		
		xLabelPoints.clear();
		for (int i = 0; i < itemCount; i++) {
			
			float x = chartView.add2(paddingLeft + leftGap, (step + itemIndex) * stepPosX);
			xLabelPoints.add(new ChartLabel(chartView, x, stepPosY, labels.get(itemIndex)));
		
			if (itemIndex != 0) {
        		canvas.drawLine(x, stepPosY, x, plotTop, paints.getAxisPaint());
        	}
			itemIndex++;
			
		}
		
	}

	protected void drawXLabelPoints(Canvas canvas,
			ArrayList<ChartLabel> labelPoints) {

		for (ChartLabel lp : labelPoints) {

			paints.drawXLabel(canvas, lp.posX, lp.posY, lp.text);

		}

	}

	protected void drawXLabels(Canvas canvas) {
		
		drawXLabelPoints(canvas, xLabelPoints);
		// Cleared after drawing, so the next draw must collect again.
		xLabelPoints.clear();
	}
	
	protected void drawYLabels(Canvas canvas) {
		
		drawYLabelPoints(canvas, yLabelPoints);
		yLabelPoints.clear();
	}
	
	protected float scaleY(int stepCount) {
		return chartView.divide2(plotBottom - plotTop, stepCount);
		
	}

	/**
	 * Number of gaps between X labels: 5 labels give 4; a single label gives 1, so its step is the
	 * whole plot width; no labels give 0.
	 */
	protected int getXStepCount() {

		int itemCount = xLabels.size();
		
		if (itemCount == 0) return 0;
		
		int step = 1 == itemCount ? itemCount: (itemCount - 1);
		
		
		return step;

	}

	protected float scaleX(int stepCount) { 
		
		return chartView.divide2(plotRight - plotLeft, stepCount);
	}

	/**
	 * Maps each value to a point: its share of the value range above origin times the plot height,
	 * measured up from plotBottom, e.g. origin 0, range 100, value 25 and a 400 px plot put it 100
	 * px above the bottom. Returns false for a null series, no values or no X labels.
	 */
	private boolean drawSeries(Canvas canvas, ChartSeries series,String type) {

		if (series == null)
			return false;

		float	 zeroPosX = plotLeft;
		float    zeroPosY = plotBottom;
        List<Double> values = series.getValues();
        if (values == null || values.size() == 0)
        	return false;
		float   diffY = plotBottom - plotTop;
		float	valueRange = (float) getValueRange(); 
		int itemCount = xLabels.size();
		if (itemCount == 0)
    		return false;
		int itemIndex = 0;
		if (1 == itemCount) {
			itemIndex = 1;
		}
		float diffX = scaleX(getXStepCount());
		
		float lastPosX = zeroPosX;
		float lastPosY = zeroPosY;
		
		Iterator<Double> itValues = values.iterator();		
        while(itValues.hasNext()) {
        	double v = itValues.next();
        	float posY = chartView.divide2(chartView.subtract2((float)v, (float)origin), valueRange);
        	float posX = chartView.add2(zeroPosX, itemIndex * diffX);
        	posY = chartView.subtract2(zeroPosY, chartView.multiply2(diffY, posY));
        	if (itemIndex == 0) {
        		lastPosX = posX;
        		lastPosY = posY;
        	}
        	if (Double.compare(v, origin) == 0) {
        		// values at the origin are not drawn, only the position advances
        	} else if (type.equalsIgnoreCase("LINE")) {
        		// A segment is skipped when the previous point lies on the X axis, which includes
        		// the point right after a value equal to origin.
        		if (Float.compare(lastPosY, zeroPosY) != 0) {
        			canvas.drawLine(lastPosX, lastPosY, posX, posY, series.getLinePaint());
        		}
        	} //DOT2LABEL
        	else if (type.equalsIgnoreCase("DOT2LABEL")) {
        		if (itemIndex != 0) {
        			paints.drawDot(canvas, 6, posX, posY,series.getDotPaint());
        			posX = posX + 6;
        		}
        			
        	}
        	itemIndex++;
        	lastPosX = posX;
        	lastPosY = posY;
        	
        } // while

        return true;
        
	}
	
	/**
	 * Each series is drawn twice, lines then dots, so its dots cover its own line; the first
	 * series that fails to draw stops the loop, leaving later series undrawn.
	 */
	private boolean drawAllSeries(Canvas canvas) {
		
		if ( series != null) {
			int seriesCount = series.size();
			for ( int index = 0; index < seriesCount; index++) {
				if(!drawSeries(canvas, series.get(index), "LINE"))
					return false;
				if(!drawSeries(canvas, series.get(index), "DOT2LABEL"))
					return false;
			} // for
			return true;
		}
		return false;
	}

}
