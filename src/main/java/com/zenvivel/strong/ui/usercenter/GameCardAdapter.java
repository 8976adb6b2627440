/*
 * Builds and fills the game ID card for one Common.GameUchome entry: the icon, the name, the star
 * rating with its comment, and a background tier chosen by the consumption amount. The adapter
 * keeps a single set of view references, which createView overwrites and bindItem writes into. For
 * that reason bindItem must follow the createView call for the same card. Tapping the icon or the
 * name opens the game through GameCardClickListener.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.ui.taxonomy.TemplateRecord;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.HashMap;

public class GameCardAdapter implements AdapterHelper<Common.GameUchome> {

    Context context;
    int accountId;
    boolean isSelf;
    HashMap<Integer, TemplateRecord> taxonomyMap = null;

    public GameCardAdapter(Context context, int accountId) {
        this.context = context;
        this.accountId = accountId;
        // isSelf compares the card owner against the signed-in user's id, read once at
        // construction. It picks the wording of the review label.
        this.isSelf = (accountId == UserSession.getInstance().getUserId());
        taxonomyMap = VoteTemplateHelper.loadTemplates(context);
    }

    /**
     * These fields point at the views of the card created most recently. Binding a position before
     * its own createView call would write into that earlier card.
     */
    HDPortrait portrait;
    TextView gameName;
    RatingBar ratingBar;
    TextView ratingBarLabel;
    TextView ratingBarNum;
    TextView comment;
    TextView consumptionNum;
    View cardBg1;
    View cardBg2;
    View cardBg3;

    @Override
    public View createView(int position) {
        // Inflated without a parent, so the layout root's layout params are not applied here.
        View contentView = LayoutInflater.from(context).inflate(R.layout.usercenter_game_id_card, null, false);

        portrait = (HDPortrait) contentView.findViewById(R.id.portrait);
        gameName = (TextView) contentView.findViewById(R.id.game_name);
        ratingBar = (RatingBar) contentView.findViewById(R.id.rating_bar);
        ratingBarLabel = (TextView) contentView.findViewById(R.id.rating_bar_label);
        ratingBarNum = (TextView) contentView.findViewById(R.id.rating_bar_num);
        comment = (TextView) contentView.findViewById(R.id.comment);
        consumptionNum = (TextView) contentView.findViewById(R.id.consumption_num);

        cardBg1 = contentView.findViewById(R.id.card_bg1);
        cardBg2 = contentView.findViewById(R.id.card_bg2);
        cardBg3 = contentView.findViewById(R.id.card_bg3);

        return contentView;
    }

    @Override
    public void bindItem(Common.GameUchome uchome, int position, int pageIndex) {
        portrait.setUrl(uchome.getIcon());

        //头像的点击事件用gamename的一样。
        GameCardClickListener layListener = new GameCardClickListener(this, uchome);
        portrait.setOnClickListener(layListener);

        //游戏名
        gameName.setText(uchome.getName());
        gameName.setOnClickListener(layListener);

        //评分和评论
        float score = CommonUtils.roundToHalf(uchome.getStars().getStar());
        ratingBarLabel.setText(isSelf ? "我的点评：" : "TA的点评：");

        if (score > 0) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(score);
            // The float is concatenated as is, so a score of 4.5 shows as 4.5分.
            ratingBarNum.setText(score+"分");
            comment.setVisibility(View.VISIBLE);
            comment.setText(uchome.getStars().getComment());
        } else {
            ratingBar.setRating(0);
            ratingBar.setVisibility(View.GONE);
            ratingBarNum.setText("暂无点评");
            comment.setVisibility(View.GONE);
        }

        // 消费认证
        int consumption = uchome.getCountconsumption();
        // The tiers are: up to 10 gives the white set, 11 to 100 the copper set, 101 to 1000 the
        // gray set, and above 1000 the gold set. For example, 250 takes the third branch. In the
        // lowest tier, the second and third layers are set to fully transparent.
        if (consumption <= 10) {
            cardBg1.setBackgroundResource(R.drawable.com_card_bg_white);
            cardBg2.setBackgroundColor(0x00000000);
            cardBg3.setBackgroundColor(0x00000000);
        } else if (consumption > 10 && consumption <= 100) {
            cardBg1.setBackgroundResource(R.drawable.com_bg_copper);
            cardBg2.setBackgroundResource(R.drawable.com_card_bg_copper1);
            cardBg3.setBackgroundResource(R.drawable.com_card_bg_copper2);
        } else if (consumption > 100  && consumption <= 1000) {
            cardBg1.setBackgroundResource(R.drawable.com_card_bg_gray);
            cardBg2.setBackgroundResource(R.drawable.com_card_bg001);
            cardBg3.setBackgroundResource(R.drawable.com_card_bg002);
        } else {
            cardBg1.setBackgroundResource(R.drawable.com_card_bg_gold03);
            cardBg2.setBackgroundResource(R.drawable.com_card_bg_godl01);
            cardBg3.setBackgroundResource(R.drawable.com_card_bg_gold02);
        }
        // Zero or a negative amount shows the no-certification text. Any positive amount follows
        // the yuan sign, so 120 gives 认证金额：￥120.
        if (consumption > 0) {
            consumptionNum.setText("认证金额：￥"+consumption);
        } else {
            consumptionNum.setText("认证金额：暂无认证");
        }

    }

}
