/*
 * Holds one axis label's pixel position and text for the chart renderer; the index form numbers Y
 * labels by step, while the other form leaves index at -1.
 */
package com.zenvivel.strong.widget;

class ChartLabel {
	final ChartView chartView;
	public float posX;
	public float posY;
	public String text;
	public int index;
	/**
	 * Leaves index at -1; the renderer builds X labels this way.
	 */
	public ChartLabel(ChartView chartView, float posX, float posY,
			String text) {
		this.chartView = chartView;
		this.posX = 0;
		this.posY = 0;
		this.text = "";
		this.index = -1;
		this.posX = posX;
		this.posY = posY;
		this.text = text;
	}
	
	public ChartLabel(ChartView chartView, int index, float posX, float posY,
			String text) {
		this.chartView = chartView;
		this.posX = 0;
		this.posY = 0;
		this.text = "";
		this.index = -1;

		this.index = index;
		this.posX = posX;
		this.posY = posY;
		this.text = text;
	}
}
