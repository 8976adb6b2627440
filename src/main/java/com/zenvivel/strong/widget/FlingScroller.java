package com.zenvivel.strong.widget;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Computes scroll positions over time. Without an interpolator the viscous
 * fluid curve is used.
 */
public class FlingScroller {
	/**
	 * 0 is the timed scroll set by startScroll; 1 reads the spline table and clamps to the min and
	 * max bounds.
	 */
	private int mode;

	private int startX;
	private int startY;
	private int finalX;
	private int finalY;

	private int minX;
	private int maxX;
	private int minY;
	private int maxY;

	private int currX;
	private int currY;
	private long startTime;
	private int duration;
	private float durationReciprocal;
	private float deltaX;
	private float deltaY;

	private boolean finished;
	private Interpolator interpolator;
	private float deceleration;

	private final float pixelsPerInch;

	private boolean flywheel;

	/**
	 * ln(0.75) / ln(0.9), about 2.73.
	 */
	private static float decelerationRate = (float) (Math.log(0.75) / Math
			.log(0.9));
	private static float maxFlingDuration = 800f;
	private static float splineTension = .4f;
	private static float splineCoefficient = 1.0f - splineTension;
	/**
	 * 101 samples; index i holds the distance fraction at time i / 100.
	 */
	private static final float[] splinePositions = new float[101];

	// This controls the viscous fluid effect (how much of it)
	private static float viscousScale;
	private static float viscousNormalize;

	static {
		// min is kept across iterations because t only grows, so each search starts from the
		// previous solution.
		float min = 0;
		for (int i = 0; i <= 100; i++) {
			float t = (float) i / 100.0f;
			float max = 1.0f;

			// Bisection on the curve parameter until its time coordinate is within 0.00001 of t.
			// The distance coordinate at that parameter is stored.
			while (true) {
				float guessTime = (max - min) / 2 + min;
				float coef = 3.0f * guessTime * (1.0f - guessTime);
				float guess = ((1.0f - guessTime) * splineTension
						+ splineCoefficient * guessTime) * coef
						+ guessTime * guessTime * guessTime;

				if (Math.abs(guess - t) < .00001) {
					splinePositions[i] = guessTime * guessTime * guessTime
							+ coef;
					break;
				}

				if (guess > t) {
					max = guessTime;
				} else {
					min = guessTime;
				}
			}
		}
		// Pins the last sample to exactly 1 so the end of the curve reaches the final position.
		splinePositions[100] = 1.0f;

		viscousScale = 8.0f;
		// viscousNormalize == 1.0f / viscousFluid(1.0f);
		viscousNormalize = 1.0f;
		// Normalize is set to 1 first so viscousFluid(1) returns the raw value. Its reciprocal
		// then makes viscousFluid(1) equal 1.
		viscousNormalize = 1.0f / viscousFluid(1.0f);
	}

	/**
	 * 386.0878 in/s² is gravity; times pixels per inch gives px/s². For example, 320 ppi and
	 * friction 0.015 give about 1853 px/s².
	 */
	private float computeDeceleration(float friction) {
		// gravity in inches per second squared
		return 386.0878f * pixelsPerInch * friction;
	}

	/**
	 * Maps time fraction 0..1 to progress 0..1. After scaling by 8, values below 1 use x minus (1
	 * - e^-x), and larger values approach 1 from 1/e.
	 */
	static float viscousFluid(float x) {
		x *= viscousScale;
		if (x < 1.0f) {
			x -= (1.0f - (float) Math.exp(-x));
		} else {
			float start = 0.36787945f; // 1/e == exp(-1)
			x = 1.0f - (float) Math.exp(1.0f - x);
			x = start + x * (1.0f - start);
		}
		x *= viscousNormalize;
		return x;
	}

	/**
	 * Create a Scroller with the specified interpolator. If the interpolator is
	 * null, the default (viscous) interpolator will be used.
	 * 
	 * @param context
	 * @param interpolator
	 */
	public FlingScroller(Context context, Interpolator interpolator) {
		this(context, interpolator, true);
	}

	public FlingScroller(Context context, Interpolator interpolator,
			boolean flywheel) {
		// Until a scroll starts, computeScrollOffset returns false.
		finished = true;
		this.interpolator = interpolator;
		// For example, density 3 gives 480 pixels per inch.
		pixelsPerInch = context.getResources().getDisplayMetrics().density
				* 160.0f;
		deceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
		this.flywheel = flywheel;
	}

	public final int getCurrX() {
		return currX;
	}

	public final int getCurrY() {
		return currY;
	}

	/**
	 * Call this when you want to know the new location. Returns false if the
	 * scroll had already finished before this call.
	 */
	public boolean computeScrollOffset() {
		if (finished) {
			return false;
		}

		int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - startTime);

		if (systemClock < duration) {
			switch (mode) {
			case 0: {
				// Elapsed milliseconds times 1/duration gives the time fraction in 0..1.
				float sc = systemClock * durationReciprocal;

				if (interpolator == null)
					sc = viscousFluid(sc);
				else
					sc = interpolator.getInterpolation(sc);

				currX = startX + Math.round(sc * deltaX);
				currY = startY + Math.round(sc * deltaY);
				break;
			}
			case 1: {
				float sc = (float) systemClock / duration;
				// sc is below 1 here, so index is at most 99 and index + 1 stays in the table. For
				// example, sc 0.437 interpolates between samples 43 and 44.
				int index = (int) (100.0f * sc);
				float tGuess = (float) index / 100;
				float tInf = (float) (index + 1) / 100;
				float dSup = splinePositions[index];
				float dInf = splinePositions[index + 1];
				float distanceCoef = (sc - tGuess) / (tInf - tGuess) * (dInf - dSup) + dSup;

				currX = startX + Math.round(distanceCoef * (finalX - startX));
				// Pin to minX <= currX <= maxX
				currX = Math.min(currX, maxX);
				currX = Math.max(currX, minX);

				currY = startY + Math.round(distanceCoef * (finalY - startY));
				// Pin to minY <= currY <= maxY
				currY = Math.min(currY, maxY);
				currY = Math.max(currY, minY);

				// Mode 1 can finish early once clamping holds both coordinates at the final
				// position.
				if (currX == finalX && currY == finalY) {
					finished = true;
				}

				break;
			}
			}
		} else {			
			// After the duration, it snaps to the final position and still returns true for this
			// last call.
			currX = finalX;
			currY = finalY;
			finished = true;
		}
		return true;
	}



	/**
	 * Start scrolling by providing a starting point and the distance to travel.
	 * 
	 * @param startX
	 *            Starting horizontal scroll offset in pixels. Positive numbers
	 *            will scroll the content to the left.
	 * @param startY
	 *            Starting vertical scroll offset in pixels. Positive numbers
	 *            will scroll the content up.
	 * @param dx
	 *            Horizontal distance to travel. Positive numbers will scroll
	 *            the content to the left.
	 * @param dy
	 *            Vertical distance to travel. Positive numbers will scroll the
	 *            content up.
	 * @param duration
	 *            Duration of the scroll in milliseconds.
	 */
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		mode = 0;
		finished = false;
		this.duration = duration;
		startTime = AnimationUtils.currentAnimationTimeMillis();
		this.startX = startX;
		this.startY = startY;
		finalX = startX + dx;
		finalY = startY + dy;
		deltaX = dx;
		deltaY = dy;
		// With duration 0 the reciprocal is infinite, but elapsed time is never below 0, so the
		// first call snaps to the end.
		durationReciprocal = 1.0f / this.duration;
	}

}
