/*
 * Detects soft-keyboard visibility by comparing the height this layout is measured at with the
 * display height, and reports changes through OnKeyboardShownListener.
 */
package com.zenvivel.strong.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class KeyboardLinearLayout extends LinearLayout {

	private OnKeyboardShownListener keyboardListener;

    private boolean keyboardShown = false; //当前标识软键盘是否显示（是否升起）
    
    public KeyboardLinearLayout(Context context) {
		super(context);
	}
	
	public KeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int afterHeight = View.MeasureSpec.getSize(heightMeasureSpec);
     	// The context must be an Activity; any other context makes this cast throw.
     	Activity activity = (Activity)getContext();
     	Rect rect = new Rect();
     	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);//获取状态栏的高度
     	int statusBarHeight = rect.top;
     	// 屏幕剩余高度超过128像素时视为键盘已弹出
     	boolean shown;
     	// For example, a 1920px display with a 72px status bar and a 1000px measured height leaves
     	// 848, above 128, so the keyboard counts as shown; at 1848px the gap is 0 and it does not.
     	if (activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - afterHeight > 128) {
     		shown = true;
     	} else {
     		shown = false;
     	}
        // The listener fires only when the state flips, and while no listener is set keyboardShown
        // is never updated.
        if (keyboardListener != null && shown != keyboardShown) {
            keyboardShown = shown;
            keyboardListener.onKeyboardShown(keyboardShown);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnKeyboardShownListener(OnKeyboardShownListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
