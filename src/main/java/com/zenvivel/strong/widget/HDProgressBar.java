/*
 * Draws a progress bar from two nine-patch images. The track is stretched over the whole view, and
 * the cover is stretched from the start edge in proportion to progress (0 to 100). The images come
 * from XML attributes or setProgressBarCoverRes and are decoded again on every change, followed by
 * a layout request. onMeasure pins the cross-axis size to the cover bitmap. setProgress only
 * stores a target and posts updateTask after 200 ms, while onDraw reads progress.
 */
package com.zenvivel.strong.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivel.strong.R;

@SuppressLint("DrawAllocation")
public class HDProgressBar extends View {
	/**
	 * Accepted values are horizontal, vertical and right. Any other string leaves the cover rect
	 * empty, so only the track shows.
	 */
	private String direction = "horizontal";
	Handler handler = new Handler();
	int progress; // 当前进度
	int pendingProgress; // 目标进度
	private Bitmap trackBitmap, coverBitmap;
	private NinePatch trackPatch, coverPatch;
	Runnable updateTask = new ProgressAnimator(this);

	private int coverRes;
	private int trackRes;

	public HDProgressBar(Context context) {
		this(context, null);
	}

	public HDProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HDProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HDProgressBar, defStyle, 0);
		// Indexes 0, 1 and 2 of R.styleable.HDProgressBar are cover, track and direction. A missing
		// attribute falls back to these defaults.
		coverRes = typedArray.getResourceId(0, R.drawable.com_line_red);
		trackRes = typedArray.getResourceId(1, R.drawable.mm_trans);
		String direction = typedArray.getString(2);
		if (null != direction) {
			this.direction = direction;
		}
		typedArray.recycle();
		loadBitmaps();
	}

	/**
	 * 设置滑块图片资源
	 */
	public void setProgressBarCoverRes(int coverRes) {
		this.coverRes = coverRes;
		loadBitmaps();
	}

	/**
	 * 加载图片，生成NinePatch对象
	 */
	private void loadBitmaps() {
		coverBitmap = BitmapFactory.decodeResource(getResources(), coverRes);
		coverPatch = new NinePatch(coverBitmap, coverBitmap.getNinePatchChunk(), null);

		trackBitmap = BitmapFactory.decodeResource(getResources(), trackRes);
		trackPatch = new NinePatch(trackBitmap, trackBitmap.getNinePatchChunk(), null);
		requestLayout();
	}

	/** 设置进度动画 */
	public void setProgress(int progress) {
		this.pendingProgress = progress;
		// Each call posts another delayed run of updateTask. The value drawn is progress, not
		// pendingProgress.
		handler.postDelayed(updateTask, 200);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams params = getLayoutParams();
		if (null != params && null != coverBitmap) {
			int oldWidth = params.width;
			int oldHeight = params.height;
			// Horizontal and right bars take the cover's height, and vertical bars take its width.
			// Layout is requested again only when a size actually changed, so measuring settles
			// instead of looping.
			if (direction.equals("horizontal") || direction.equals("right")) {
				params.height = coverBitmap.getHeight();
			} else if (direction.equals("vertical")) {
				params.width = coverBitmap.getWidth();
			}
			if (oldWidth != params.width || oldHeight != params.height) {
				requestLayout();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) { // draw covers
		super.onDraw(canvas);
		if (null != trackPatch) {
			trackPatch.draw(canvas, new RectF(0, 0, getWidth(), getHeight()));
		}
		// Zero or negative progress draws only the track.
		if (null != coverPatch && progress > 0) {
			int left = 0;
			int top = 0;
			int right = 0;
			int bottom = 0;
			if (direction.equals("horizontal")) {
				left = 0;
				// The cover never shrinks below its own width: view 300, bitmap 20 and progress 25
				// give right = 20 + 25*280/100 = 90.
				right = coverBitmap.getWidth() + (progress * (getWidth() - coverBitmap.getWidth()) / 100);
				top = 0;
				bottom = getHeight();
			} else if (direction.equals("vertical")) {
				left = 0;
				right = getWidth();
				top = 0;
				// Height 200, bitmap 20, progress 50 gives bottom = 20 + 50*180/100 = 110.
				bottom = coverBitmap.getHeight() + (progress * (getHeight() - coverBitmap.getHeight()) / 100);
			} else if (direction.equals("right")) {
				// The cover fills from the right edge: view 300, bitmap 20 and progress 25 give
				// left = 75*280/100 = 210, so the cover spans 210 to 300.
				left = (100 - progress) * (getWidth() - coverBitmap.getWidth()) / 100;
				right = getWidth();
				top = 0;
				bottom = getHeight();
			}
			coverPatch.draw(canvas, new RectF(left, top, right, bottom));
		}
	}
}
