/*
 * Chat bubble for a shared link card. It inflates one item layout, fills icon, picture, title,
 * summary and a source label from a BusinessLinkApp, and attaches click handlers chosen by link
 * category. bind parses the link URL into an Appurl for the icon fallback and the whole-card
 * click, and parses the separate from-URL for the source label, so the label and the card can lead
 * to different screens. Each handler in this package receives this view as host and uses its
 * context to start activities.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.image.ImageLoader;
import com.android.lib.image.ImageRequestBuilder;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.Appurl;

public class LinkMessageView extends FrameLayout {
    public LinkMessageView(Context context) {
        this(context, null);
    }

    public LinkMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added, so the root's layout params from
        // the XML are not applied; the view is ready for bind right after construction.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_transmit_msg, null, false);
        addView(v);
    }

    public void bind(Common.BusinessLinkApp app, ImageLoader loader) {
        Appurl appurl = Appurl.parser(app.getLinkurl());

        ImageView pic = (ImageView) findViewById(R.id.transmit_msg).findViewById(R.id.pic);
        // A non-empty avatar URL wins; otherwise complaint, poll and sbq links get a bundled icon,
        // and any other category hides the picture.
        if(app.getAvatar()!=null && !app.getAvatar().equals("")){
            new ImageRequestBuilder(loader)
                    .setUrl(app.getAvatar()).loadInto(pic);
            pic.setVisibility(View.VISIBLE);
        } else {
            pic.setVisibility(View.VISIBLE);
            if(appurl.getCategory().equals("goto.act_complain")){
                pic.setImageResource(R.drawable.com_chat_icon_tc);
            } else if(appurl.getCategory().equals("goto.act_poll")){
                pic.setImageResource(R.drawable.com_chat_icon_tp);
            } else if(appurl.getCategory().equals("goto.act_sbq")){
                pic.setImageResource(R.drawable.com_chat_icon_sbq);
            } else {
                pic.setVisibility(View.GONE);
            }
        }

        ImageView ext_pic = (ImageView) findViewById(R.id.transmit_msg).findViewById(R.id.ext_pic);
        // The extra picture is shown only when an image URL is present; otherwise it collapses
        // with GONE.
        if(app.getImg()!=null && !app.getImg().equals("")){
            new ImageRequestBuilder(loader)
                    .setUrl(app.getImg()).loadInto(ext_pic);
            ext_pic.setVisibility(View.VISIBLE);
        } else {
            ext_pic.setVisibility(View.GONE);
        }

        TextView title = (TextView) findViewById(R.id.transmit_msg).findViewById(R.id.title);
        title.setText(app.getTitle());

        TextView summary = (TextView) findViewById(R.id.transmit_msg).findViewById(R.id.summary);
        summary.setText(app.getSummary());

        TextView from = (TextView) findViewById(R.id.transmit_msg).findViewById(R.id.from);
        // The source label shows the from-URL's title through the from string resource and gets
        // its own click target.
        bindFrom(app.getFromurl(), from);

        // The whole card routes by the link URL, while a tap on the source label is caught by the
        // label's own listener.
        bindLink(app.getLinkurl());
    }

    private void bindFrom(String appurlstr, TextView target) {
        Appurl appurl = Appurl.parser(appurlstr);
        target.setText(getContext().getString(R.string.from,appurl.getTitle()));
        setLinkClick(target, appurl);
    }

    private void bindLink(String appurlstr){
        Appurl appurl = Appurl.parser(appurlstr);
        setLinkClick(this, appurl);
    }

    /**
     * Dispatches on the exact category string, and any category not listed falls back to
     * PushClickListener, which hands the Appurl to Appurl.push. Complaint, poll and sbq uids are
     * parsed to int here at bind time, so a non-numeric uid throws NumberFormatException during
     * bind rather than on click.
     */
    private void setLinkClick(View target, Appurl appurl) {
        String category = appurl.getCategory();
        if (category.equals("goto.board_show_view")) {
            String resid = appurl.getUid();
            target.setOnClickListener(new BoardShowClickListener(this, resid));
        } else if (category.equals("goto.board_help_view")) {
            String resid = appurl.getUid();
            target.setOnClickListener(new BoardHelpClickListener(this, resid));
        } else if (category.equals("goto.act_complain")) {
            int spitid = Integer.parseInt(appurl.getUid());
            target.setOnClickListener(new SpitDetailsClickListener(this, spitid));
        } else if (category.equals("goto.act_poll")) {
            int voteid = Integer.parseInt(appurl.getUid());
            target.setOnClickListener(new VoteDetailsClickListener(this, voteid));
        } else if (category.equals("goto.act_sbq")) {
            int sbq = Integer.valueOf(appurl.getUid());
            target.setOnClickListener(new WebviewIdClickListener(this, sbq));
        } else if (category.equals("goto.board")) {
            target.setOnClickListener(new GameboardGameClickListener(this, appurl));
        } else if (category.equals("goto.act")) {
            target.setOnClickListener(new ActiveCenterClickListener(this));
        } else if (category.equals("goto.pubhome")) {
            target.setOnClickListener(new PublicDetailsClickListener(this, appurl));
        } else if (category.equals("goto.webview")) {
            target.setOnClickListener(new WebviewClickListener(this, appurl));
        } else if (category.equals("goto.privilege")) {
            target.setOnClickListener(new PrivilegeClickListener(this));
        } else if (category.equals("goto.interview")) {
            // 采访详情
            target.setOnClickListener(new InterviewClickListener(this, appurl));
        } else if (category.equals("goto.gamecard")) {
            // 游戏身份证细节
            target.setOnClickListener(new GameIdCardClickListener(this, appurl));
        } else{
            target.setOnClickListener(new PushClickListener(this, appurl));
        }
    }


}
