/*
 * Runnable that PostItemView.showContent posts to the content TextView, so it runs after layout,
 * when the line count and Layout reflect the rendered text, and then rewrites the text in place.
 */
package com.zenvivel.strong.ui.post;

import android.text.Layout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

class ContentTruncateTask implements Runnable{
    final PostItemView postItemView;
    ContentTruncateTask(PostItemView postItemView) {
        this.postItemView = postItemView;
	}

    // Cuts the text after five lines and appends a highlighted "read more" tail
    @Override
    public void run() {
        if (this.postItemView.contentView.getLineCount() > 5) {
            Layout layout = this.postItemView.contentView.getLayout();
            int lineEnd = layout.getLineEnd(4);

            CharSequence raw = this.postItemView.contentView.getText();
            // Drops 8 characters before the fifth line's end (line index 4) to make room for the
            // 4-char "... " and the 4-char tail; e.g. a lineEnd of 120 keeps characters 0 to 111.
            String content = raw.subSequence(0, lineEnd - 8) + "... " + "全文>>";

            CharSequence tmp = CommonUtils.createColoredText(content,
                    postItemView.context.getResources().getColor(R.color.color_g2),
                    content.length() - 8, content.length());
            this.postItemView.contentView.setText(tmp);
        }
    }
}
