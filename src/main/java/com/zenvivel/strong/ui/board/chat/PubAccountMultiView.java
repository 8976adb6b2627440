/*
 * Chat bubble for a public-account message carrying one or more articles. init inflates the card
 * with a header image sized from the screen width. bind fills the date, then builds one of two
 * layouts: a single-article layout with message text and title, or a multi-article layout with a
 * header title plus one row per remaining article. It also loads the first article's image and
 * attaches ArticleClickListener instances. The layout type decides what is clickable: the whole
 * card for one article, or the header image and each row for several.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.FontManager;

import java.util.ArrayList;

public class PubAccountMultiView extends FrameLayout {

    public PubAccountMultiView(Context context) {
        this(context, null);
    }

    public PubAccountMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PubAccountMultiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_pub_account_multi, null, false);
        View img = v.findViewById(R.id.img);
        // The header image height is half the screen width, for example 540 px on a 1080 px wide
        // display, whatever the image's own size.
        img.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / 2;
        // The card is pinned to the top with 10 dp margins on the top, left and right.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP;
        lp.topMargin = CommonUtils.dpToPx(10.0F, getContext());
        lp.leftMargin = CommonUtils.dpToPx(10.0F, getContext());
        lp.rightMargin = CommonUtils.dpToPx(10.0F, getContext());
        v.setLayoutParams(lp);
        addView(v);
    }

    public void bind(ArticleLayoutType type, Common.BusinessPubApp bpa, final ImageLoader imageLoader, String dateTime) {
        ((TextView) findViewById(R.id.datetime)).setText(dateTime);

        final ArrayList<Common.BusinessPubAppArticlesItem> itemslist = bpa.getArticles();
        // Apart from the date, an empty article list changes nothing, so text, images and
        // listeners from an earlier bind stay in place.
        if (itemslist.size() > 0) {
            Common.BusinessPubAppArticlesItem firstItem = itemslist.get(0);

            TextView message = (TextView) findViewById(R.id.message);
            message.setTypeface(FontManager.getTypeface());

            TextView title1 = (TextView) findViewById(R.id.title1);
            title1.getPaint().setFakeBoldText(true);

            TextView title2 = (TextView) findViewById(R.id.title2);
            title2.getPaint().setFakeBoldText(true);

            LinearLayout view = (LinearLayout) findViewById(R.id.multi_item_container);

            if(type == ArticleLayoutType.SINGLE){
                message.setVisibility(View.VISIBLE);
                title1.setVisibility(View.VISIBLE);
                title2.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                message.setText(firstItem.getContent());
                title1.setText(firstItem.getTitle());
            }else{
                message.setVisibility(View.GONE);
                title1.setVisibility(View.GONE);
                title2.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                // Rows are cleared first so that binding the same view again does not append a
                // second set of rows.
                view.removeAllViews();
                title2.setText(firstItem.getTitle());
                // The loop starts at 1 because the first article is the header; four articles, for
                // example, produce three rows.
                for (int j = 1; j < itemslist.size(); j++) {
                    View multiItem = LayoutInflater.from(getContext()).inflate(R.layout.pub_account_multi_item, null, false);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.topMargin = CommonUtils.dpToPx(5.0F, getContext());
                    multiItem.setLayoutParams(lp);
                    view.addView(multiItem);
                    Common.BusinessPubAppArticlesItem item = itemslist.get(j);

                    ImageView img = (ImageView) multiItem.findViewById(R.id.multi_item_image);
                    TextView tv = (TextView) multiItem.findViewById(R.id.multi_item_tv);
                    tv.getPaint().setFakeBoldText(true);

                    new ImageRequestBuilder(imageLoader)
                            .setUrl(item.getImage_url()).loadInto(img);
                    tv.setText(item.getTitle());

                    bindArticleClick(item, multiItem);
                }

            }

            String img_url = firstItem.getImage_url();
            ImageView imgview = (ImageView) findViewById(R.id.img);
            // The first article's image uses a 300 dp target size and image index 1; an empty URL
            // hides the header image instead.
            if (!img_url.equals("")) {
                new ImageRequestBuilder(imageLoader)
                        .setSize(CommonUtils.dpToPx(300.0F, getContext()))
                        .setImageIndex(1)
                        .setUrl(img_url).loadInto(imgview);
                imgview.setVisibility(View.VISIBLE);
            } else {
                imgview.setVisibility(View.GONE);
            }

            //点击事件
            if (type == ArticleLayoutType.SINGLE) {
                // In single mode the whole card opens the first article.
                bindArticleClick(firstItem, this);
            } else {
                setOnClickListener(null);  //多篇文章,要去掉根布局的点击事件
                // Only the header image then opens the first article, while each row already opens
                // its own article.
                bindArticleClick(firstItem, imgview);
            }


        }
    }

    private void bindArticleClick(final Common.BusinessPubAppArticlesItem article, View view) {
        view.setOnClickListener(new ArticleClickListener(this, article));
    }

    /**
     * Overwrites the message text after bind; it is visible only in SINGLE mode, where bind makes
     * the message view visible.
     */
    public void setMessage(String msg) {
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(msg);
    }


}
