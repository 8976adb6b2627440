/*
 * Shows one photo full screen from the URL in the "photo_url" extra and closes on a tap.
 * onAfterCreate reads the screen size and touch slop. The status bar height is measured from the
 * window's visible frame at the first window focus, and the DragImageView setup and image load
 * happen there too. A tap on the container or on the image finishes the activity, while a drag
 * past the slop cancels that close. The URL is kept across saved instance state.
 */
package com.zenvivel.strong.ui.board.chat;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.widget.DragImageView;

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    public static String photoUrlKey = "photo_url";
    public static String photoKey = "photo";

    private String photoUrl;
    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;
    /**
     * Position of the last ACTION_DOWN, compared with touchSlop to tell a tap from a drag.
     */
    private float downX;
    private float downY;
    private int touchSlop;
    /**
     * True from ACTION_DOWN until the finger moves past touchSlop; ACTION_UP finishes the activity
     * only while it is still true.
     */
    private boolean touchDown;
    private ImageLoader imageLoader;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        initViews();
    }

    private void initViews() {
        imageLoader = new ImageLoader(this, R.drawable.com_defaultimg);
        photoUrl = getIntent().getStringExtra(photoUrlKey);

        WindowManager wm = getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        findViewById(R.id.photo_container).setOnClickListener(this);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A zero statusBarHeight means setup has not run yet, so later focus changes do not reload
        // the image. A frame top of 0 leaves it at zero, and the setup then runs again on the next
        // focus.
        if (hasFocus && statusBarHeight == 0) {
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;

            DragImageView dragImageView = (DragImageView) this
                    .findViewById(R.id.center_photo);
            dragImageView.setmActivity(this);
            // The view gets the height below the status bar: a 1920px screen with a 75px bar gives
            // 1845.
            dragImageView.setScreen_H(screenHeight - statusBarHeight);
            dragImageView.setScreen_W(screenWidth);
            dragImageView.setOnTouchListener(this);

            new ImageRequestBuilder(imageLoader).setUrl(photoUrl).loadInto(dragImageView);
        }
    }

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.translucent_bg_photo_fragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_container:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDown = true;
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (touchDown) {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // Movement past the slop on either axis counts as a drag: with a slop of 24px, a
                // 30px horizontal move cancels the tap even with no vertical motion.
                if (Math.abs(moveX - downX) > touchSlop
                        || Math.abs(moveY - downY) > touchSlop) {
                    touchDown = false;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            if (touchDown) {
                finish();
                // Only the closing tap is consumed; every other event returns false.
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(photoUrlKey, photoUrl);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            photoUrl = savedInstanceState.getString(photoUrlKey);
        }
    }
}
