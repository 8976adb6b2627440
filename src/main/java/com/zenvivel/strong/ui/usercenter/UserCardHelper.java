/*
 * Shows a user's name card in a dialog. showCard builds and shows the dialog with its content
 * invisible, and loadCard requests uc/namecard. NamecardCallback then passes the response to
 * bindCard, which fills the portrait, gender, level and VIP badges, the follow or chat button, the
 * visit link and, when the requested game matches, the game section. The game section binds
 * template fields from a stored layout or, via TemplateDetailCallback, from a fetched one;
 * otherwise it offers an invite through setupChatClick. Cards with a high VIP level get special
 * backgrounds and a looping animation that DialogDismissListener stops on close.
 */
package com.zenvivel.strong.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UcNamecard;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

public class UserCardHelper {

    /**
     * The helper keeps no per-card fields; everything for one card travels as arguments and in
     * listener objects, so one instance can serve every dialog.
     */
    private static UserCardHelper instance;

    private UserCardHelper() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UserCardHelper getInstance() {
        if (instance == null) {
            instance = new UserCardHelper();
        }
        return instance;
    }

    /**
     * Shows the dialog at once and loads the data afterwards; the content stays INVISIBLE until
     * bindCard has filled it, so placeholders are never seen.
     */
    public void showCard(final Context context, final int accountid, final int gameid) {
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.user_game_id_card, null, false);
        view.setVisibility(View.INVISIBLE);
        // The content gets the full screen width in pixels, for example 1080 on a 1080-pixel-wide
        // display, with a height that matches the parent.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        dialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        // The load runs after the content is set and shown, because bindCard finds every view
        // through the dialog's window when the response arrives.
        loadCard(context, view, dialog, accountid, gameid);
    }

    private void loadCard(Context context, View view, Dialog dialog, int accountid, int gameid) {
        // The same Context serves both the request and the later binding.
        NamecardCallback callback = new NamecardCallback(this, context, context, view, dialog, gameid, accountid);
        UcNamecard.Input input = new UcNamecard.Input();
        input.setAccountid(accountid);
        input.setGameid(gameid);
        callback.callApi("uc/namecard", input, UcNamecard.class);
    }

    /**
     * Replaces the first character of text with the icon, drawn at its intrinsic size on the
     * baseline. Callers pass strings that start with "_" as that placeholder, followed by two
     * spaces and the label, so the icon appears before the label. The text must be at least one
     * character long for the span range 0 to 1.
     */
    private SpannableStringBuilder buildIconText(Context context, String text, int iconId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Drawable img = context.getResources().getDrawable(iconId);
        img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);
        ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Fills the card from the namecard data and makes it visible at the end. If the dialog has no
     * window, it returns before any lookup and the card stays invisible.
     */
    void bindCard(final Context context, View view, final Dialog dialog, UcNamecard.UcNamecardData data, final int gameid, final int accountid) {
        final UcNamecard.UcNamecardDataGame game = data.getGame();
        final Common.Avatar user = data.getUser();
        final Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        HDPortrait userPortrait = (HDPortrait) window.findViewById(R.id.user_portrait);
        // The portrait URL is built from the account id, account type and v through
        // CommonUtils.formatCountWithUnit.
        userPortrait.setUrl(CommonUtils.formatCountWithUnit(user.getAccountid(), user.getAtype(), user.getV()));

        ImageView genderImg = (ImageView) window.findViewById(R.id.user_gender);
        // Gender 1 gets the man icon; any other value, including 0, gets the woman icon.
        if (data.getGender() == 1) {
            genderImg.setImageResource(R.drawable.com_icon_man);
        } else {
            genderImg.setImageResource(R.drawable.com_icon_woman);
        }
        TextView nameText = (TextView) window.findViewById(R.id.name);
        nameText.setText(user.getNickname());
        TextView levelText = (TextView) window.findViewById(R.id.level);
        levelText.setText(String.valueOf("Lv." + user.getLevel()));
        TextView userMedal = (TextView) window.findViewById(R.id.user_medal);
        int levelRes = CommonUtils.getLevelBadgeRes(user.getLevel(), true);
        // -1 means no badge exists for this level, and the medal then keeps its layout background.
        if (levelRes != -1) {
            userMedal.setBackgroundResource(levelRes);
        }
        TextView userVip = (TextView) window.findViewById(R.id.user_vip);
        int levelConsumption = user.getLevelconsumption();
        int levelConsumptionRes = CommonUtils.getVipBadgeRes(levelConsumption, true);
        // The VIP badge is hidden when the consumption level is 0 or has no badge resource; for
        // example level 3 with a resource shows that badge.
        if (levelConsumption == 0 || levelConsumptionRes == -1) {
            userVip.setVisibility(View.GONE);
        } else {
            userVip.setBackgroundResource(levelConsumptionRes);
        }

        // Consumption levels of 7 and above get the special background and animation, and level 10
        // gets the gold variant.
        if (levelConsumption >= 7) {
            applyLevelBackground(levelConsumption, window, dialog);
        }

        TextView addOrChat = (TextView) window.findViewById(R.id.add_or_chat_friend);
        int type = data.getIsfriend();
        // isfriend 4 gives a blue chat button and 2 gives a gray followed label with no listener.
        // Any other value gives a green follow button whose click passes that raw type on, so a
        // type 3 later becomes a chat button in FriendFollowCallback.
        if (type == 4) {
            addOrChat.setBackgroundResource(R.drawable.com_btn_blue_selector);
            addOrChat.setText(buildIconText(context, "_  聊天", R.drawable.com_icon_m_mail));
            addOrChat.setOnClickListener(new ThreadChatClickListener(this, dialog, context, data, user));
        } else if (type == 2) {
            addOrChat.setBackgroundResource(R.drawable.com_btn_gray_selector);
            addOrChat.setText(buildIconText(context, "_  已关注", R.drawable.com_icon_m_cor));
        } else {
            addOrChat.setBackgroundResource(R.drawable.com_btn_green_selector);
            addOrChat.setText(buildIconText(context, "_  关注", R.drawable.com_icon_m_add));
            addOrChat.setOnClickListener(new FriendAddClickListener(this, context, accountid, type, addOrChat, data, user));
        }

        TextView visit = (TextView) window.findViewById(R.id.visit);
        visit.setText(buildIconText(context, "_  访问", R.drawable.com_icon_m_home));
        visit.setOnClickListener(new VisitClickListener(this, dialog, context, accountid));
        View gameLayout = window.findViewById(R.id.game_layout);
        // The game section shows only when a game id was requested (not -1) and it equals the
        // card's game id; for example, gameid 12 against a card game of 15 hides it.
        boolean gameIdInvalid = gameid == -1 || game.getId_() != gameid;
        gameLayout.setVisibility(gameIdInvalid ? View.GONE : View.VISIBLE);
        if (!gameIdInvalid) {
            HDPortrait gamePortrait = (HDPortrait) window.findViewById(R.id.game_portrait);
            gamePortrait.setUrl(game.getIcon());
            TextView gameName = (TextView) window.findViewById(R.id.game_name);
            String _gameName = game.getName();
            gameName.setText(_gameName);
            TextView gameNickName = (TextView) window.findViewById(R.id.game_nickname);
            // These placeholders remain unless template binding overwrites them.
            gameNickName.setText("游戏昵称: 暂无");
            TextView gameArea = (TextView) window.findViewById(R.id.game_area);
            gameArea.setText("游戏区服: 暂无");
            View inviteView = window.findViewById(R.id.invite);

            // Fill game nickname and area from the first template; without one, offer the invite action
            if (game.getTemplates().size() > 0) {
                Common.TemplateUserdata template = (Common.TemplateUserdata) game.getTemplates().get(0);
                // Engine versions are compared component by component. At or below "0.5.0"
                // the template fields are bound; otherwise the views below are hidden.
                if (GameIdCardBinder.compareVersion(template.getEngineversion(), "0.5.0") <= 0) {
                    String layouts = VoteTemplateHelper.queryLayoutByVersion(context, template.getVersion(), template.getId_());
                    // With no stored layout, the detail is fetched asynchronously, so the fields
                    // fill in after the card has already been made visible.
                    if (TextUtils.isEmpty(layouts)) {
                        TemplateDetailCallback callback = new TemplateDetailCallback(this, context, String.valueOf(template.getId_()), template, gameNickName, gameArea, inviteView, context, accountid, gameid, _gameName);
                        callback.load();
                    } else {
                        // A stored layout is bound immediately; a false result shows the invite
                        // view with its invite click.
                        boolean res = VoteTemplateHelper.bindVoteOptions(template.getTemplatedata(), VoteTemplateHelper.parseTemplateFields(layouts), gameNickName, gameArea);
                        if (!res) {
                            setupChatClick(inviteView, context, accountid, gameid, _gameName);
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the two rows' space in the layout.
                    gameNickName.setVisibility(View.INVISIBLE);
                    gameArea.setVisibility(View.INVISIBLE);
                }
            } else {
                setupChatClick(inviteView, context, accountid, gameid, _gameName);
            }
        }


        // This is reached only after all synchronous binding; a pending TemplateDetailCallback may
        // still update the game fields later.
        view.setVisibility(View.VISIBLE);

    }

    /**
     * Applies the gold backgrounds for level 10, or the alternative card backgrounds for any other
     * level it receives (7 to 9 from bindCard). It then plays two entrance animations in sequence:
     * dynamic slides across the main view's width over 2000 ms, then dynamic90 slides down part1's
     * height over 1000 ms. For example, a 600 px main view with a 100 px dynamic view gives a 500
     * px slide. The view sizes are read once, at call time.
     */
    private void applyLevelBackground(int level, Window window, final Dialog dialog) {
        final View view = window.findViewById(R.id.main_view);
        final View part1View = window.findViewById(R.id.part1);
        if (level == 10) {
            view.setBackgroundResource(R.drawable.com_card_bg_gold);
            part1View.setBackgroundResource(R.drawable.com_card_bg_godl01);
            window.findViewById(R.id.game_layout).setBackgroundResource(R.drawable.com_card_bg_gold02);
        } else {
            view.setBackgroundResource(R.drawable.com_cardtouming_bg);
            part1View.setBackgroundResource(R.drawable.com_card_bg001);
            window.findViewById(R.id.game_layout).setBackgroundResource(R.drawable.com_card_bg002);
        }
        final View dynamicView = window.findViewById(R.id.dynamic);
        final View dynamic90View = window.findViewById(R.id.dynamic90);
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animatorSet2 = createEntranceAnimation(dynamicView, 2000, view.getWidth() - dynamicView.getWidth(), 0);
        AnimatorSet animatorSet3 = createEntranceAnimation(dynamic90View, 1000, 0, part1View.getHeight() - dynamic90View.getHeight());
        animatorSet.playSequentially(animatorSet2, animatorSet3);
        // The set restarts itself on end, so the two animations repeat for as long as the dialog
        // is open.
        animatorSet.addListener(new AnimatorEndListener(this, animatorSet));
        animatorSet.start();
        // This dismiss listener is set only on cards that get the animation; it cancels the loop
        // when the dialog closes.
        dialog.setOnDismissListener(new DialogDismissListener(this, animatorSet));
    }

    /**
     * Fades the view in and back out (alpha 0, 1, 0) over the given duration while moving it by
     * one offset. X is used when its offset is nonzero, otherwise Y. For example, (dynamicView,
     * 2000, 500, 0) pairs the fade with translationX from 0 to 500 over 2000 ms.
     */
    private AnimatorSet createEntranceAnimation(View view, int duration, int translationWidthValue, int translationHeightValue) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaInAnimator = ObjectAnimator.ofFloat(view, "alpha",
                new float[]{0f, 1f, 0f}).setDuration(duration);
        // The view becomes visible when its fade starts, because it may still be hidden by the
        // layout.
        alphaInAnimator.addListener(new AnimatorStartListener(this, view));

        ObjectAnimator translationXAnimator = null;
        if (translationWidthValue != 0) {
            translationXAnimator = ObjectAnimator.ofFloat(view, "translationX",
                    new float[]{0f, translationWidthValue}).setDuration(duration);

        }
        ObjectAnimator translationYAnimator = null;
        if (translationHeightValue != 0) {
            translationYAnimator = ObjectAnimator.ofFloat(view, "translationY",
                    new float[]{0f, translationHeightValue}).setDuration(duration);

        }


        animatorSet.playTogether(alphaInAnimator, translationXAnimator != null ? translationXAnimator : translationYAnimator);

        return animatorSet;
    }

    /**
     * Turns the given view into the invite action and shows it. bindCard and
     * TemplateDetailCallback call it when there is no template or template binding returns false;
     * the nickname argument receives the game name.
     */
    void setupChatClick(View view, Context context, int accountid, int gameid, String nickname) {
        view.setOnClickListener(new ChatLinkClickListener(this, context, accountid, gameid, nickname));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the follow request for the account. The same account id also goes in as
     * FriendFollowCallback's position, which that callback puts into its RelationshipChangedEvent.
     */
    void followFriend(Context context, int accountid, int type, TextView addOrChat, String thread, String nickname) {
        FriendFollowCallback callback = new FriendFollowCallback(this, context, type, context, addOrChat, thread, nickname, accountid);
        callback.follow(accountid, 1);
    }
}
