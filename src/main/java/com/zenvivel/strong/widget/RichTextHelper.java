package com.zenvivel.strong.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.SmileyManager;

public class RichTextHelper {

    TextView textView;

    Context context;

    OnViewClickListener linkHandler;

    ImageLoader dialogHelper;

    /**
     * The context must be a FragmentActivity, because the ImageLoader is built from it by cast.
     * LinkMovementMethod is what makes the link spans respond to taps.
     */
    public RichTextHelper(Context aContext, TextView aTextView) {
        context = aContext;
        aTextView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = aTextView;

        if (dialogHelper == null) {
            dialogHelper = new ImageLoader((FragmentActivity) aContext);
        }
    }

    public void setHtml(String html) {
        textView.setText(SmileyManager.getInstance()
                .addSmileySpans(replaceAppUrlSpans(
                        Html.fromHtml(html,
                                new RichTextImageGetter(this), new RichTagHandler(
                                        this)))));
    }

    /**
     * Example with a 400×300 box. An image that scales to 200×100 fits, so it is centred at left
     * 100, top 100, right 300, bottom 200. An image of 500×100 does not fit, so it gets the square
     * 0,0,300,300.
     */
    final Rect fitDrawable(Drawable drawable, int width, int height) {

        final Rect result = new Rect();
        final int[] imageSize = getDrawableSize(drawable);

        // Center the image if it fits, otherwise use a square bounded by the
        // smaller side.
        if (width > imageSize[0] && height > imageSize[1]) {
            result.left = (width - imageSize[0]) / 2;
            result.top = (height - imageSize[1]) / 2;
            result.right = result.left + imageSize[0];
            result.bottom = result.top + imageSize[1];
        }
        else {
            result.right = Math.min(width, height);
            result.bottom = result.right;
        }

        return result;
    }

    /**
     * Returns null when either intrinsic dimension is zero or negative.
     */
    private int[] getDrawableSize(Drawable d) {
        final int originHeight = d.getIntrinsicHeight();
        final int originWidth = d.getIntrinsicWidth();

        return originHeight > 0 && originWidth > 0 ? scaleToScreen(new int[] {
                originWidth, originHeight
        }) : null;
    }

    /**
     * A size parsed from the URL is used when it can be read. Otherwise the size comes from the
     * drawable. Both sizes are scaled to the screen.
     */
    final int[] getImageSize(String src, Drawable d) {
        if (!TextUtils.isEmpty(src)) {
            int[] size = CommonUtils.parseImageSizeFromUrl(src);

            if (size != null) {
                return scaleToScreen(size);
            }
        }

        return getDrawableSize(d);
    }

    /**
     * The height is scaled with integer math. At a 1080 px screen and density 3, width = 1080 − 90
     * = 990, so 1980×1000 becomes 990×500. An 800×600 image comes back unchanged.
     */
    private int[] scaleToScreen(int[] size) {
        int imageMargin = CommonUtils.dpToPx(15, context) * 2;
        int width = context.getResources().getDisplayMetrics().widthPixels
                - imageMargin;
        int ratio = width * size[1] / size[0];

        return size[0] > width ? new int[] {
                width, ratio
        } : size;
    }

    /**
     * The span array is fetched before the loop, so removing spans while looping is fine. Each
     * replacement keeps the original start, end and flags, and the text must be Spannable for the
     * casts to work.
     */
    private Spanned replaceAppUrlSpans(Spanned text) {
        for (Object span : text.getSpans(0,
                text.length(), Object.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            int spanFlags = text.getSpanFlags(span);

            if (span instanceof URLSpan) {
                URLSpan urlSpan = (URLSpan) span;
                if (urlSpan.getURL().startsWith("app://")) {
                    AppUrlSpan appUrlSpan = new AppUrlSpan(this,
                            Appurl.parser(((URLSpan) span).getURL()));

                    ((Spannable) text).removeSpan(span);

                    ((Spannable) text).setSpan(appUrlSpan, spanStart,
                            spanEnd, spanFlags);
                }
            }
        }
        return text;
    }

}
