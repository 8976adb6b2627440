package com.zenvivel.strong.ui.board.chat;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

/**
 * Toggles the quick-reply panel between EMOTICON and EDIT. The fragment's panelType picks the
 * branch, and each branch sets the other state when it finishes.
 */
class EmoticonToggleListener implements android.view.View.OnClickListener {
   EmoticonToggleListener(QuickReplyFragment fragment) {
     this.fragment = fragment;
   }
   
   final QuickReplyFragment fragment;

  @Override
  public void onClick(View view) {
    if (fragment.panelType == InputMode2.EMOTICON) {
      // first click on an emoticon: compute the horizontal distance to the emoticon button
      int[] xy1 = new int[2];
      view.getLocationOnScreen(xy1);
      int[] xy2 = new int[2];
      fragment.emoticonButton.getLocationOnScreen(xy2);
      // This is the horizontal screen offset from the clicked emoticon to the emoticon button,
      // e.g. 300 - 60 = 240. It is kept so the return slide can use its negative.
      fragment.replyIndex = xy2[0] - xy1[0];

      // slide the clicked emoticon to the emoticon button's position
      fragment.slideView(view, fragment.replyIndex, 800);
      fragment.slideInputArea(true);

      // fade out the other emoticons
      for (ImageView emoticon : fragment.emoticonViews) {
        if (emoticon != view) {
          fragment.fadeView(emoticon, true, 0L);
        }
      }

      fragment.panelType = InputMode2.EDIT;

    } else if (view.getId() == R.id.emoticon_real) {
      // click on the moved emoticon: slide it back to its original position
      Rect rect = new Rect();
      view.getLocalVisibleRect(rect);
      // This counts how many emoticon widths the slide covered, e.g. 240 / 60 = 4, which gives a 4
      // * 200 = 800 ms return. It assumes the view has a nonzero visible width.
      int i = Math.abs(fragment.replyIndex) / (rect.right - rect.left);
      CommonUtils.log("xxxx i:" + i);

      // slide emoticon back to its original position
      fragment.slideView(view, -fragment.replyIndex, i * 200);
      fragment.slideInputArea(false);
      // fade the emoticons back in one after another
      long d = -200;
      for (ImageView emoticon : fragment.emoticonViews) {
        d += 200;
        fragment.fadeView(emoticon, false, d);
      }

      fragment.panelType = InputMode2.EMOTICON;
    }
	
}
}
