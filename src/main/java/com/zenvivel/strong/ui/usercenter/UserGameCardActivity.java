/*
 * Shows a user's profile card for one game, with portrait, gender, level and VIP badges,
 * verification text, and buttons to follow, chat or visit. onAfterCreate reads user_account_id and
 * game_id, finds the views, then calls uc/namecard with a NamecardCallback holding this activity.
 * bindNamecard fills the views from a UcNamecardData and keeps the nickname, chat thread and
 * friend state in fields. onActivityResult reuses those fields: after a successful login with
 * request code 20001 it resumes the chosen action, chat (126) or user center (128), and closes the
 * card.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common.Avatar;
import com.zenvivel.strong.model.UcNamecard;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * Name: UserGameCardActivity
 * Introduction : 个人名片卡界面
 */
public class UserGameCardActivity extends BaseActivity {


    private HDPortrait portrait;
    private ImageView genderImage;
    private TextView nameText;
    private TextView medalText;
    private TextView vipText;
    private View authenticationLayout;
    private TextView authenticationText;
    /**
     * Package-private, unlike most neighbouring fields, so classes in the same package can reach
     * it.
     */
    TextView friendButton;
    private TextView visitButton;
    private View gameLayout;
    private View mainBackground;
    int userAccountId;
    private int gameId;
    private String nickname;
    private String thread;
    /**
     * Friend state from the last namecard: 4 gives the chat button, 2 the followed label, any
     * other value the follow button.
     */
    private int isFriend;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        setNeedBackQuit(false);
        getSupportActionBar().hide();
        Intent intent = getIntent();
        // Without an intent or without the extras both ids stay 0, and the namecard request is
        // still sent with those zeros.
        if (intent != null) {
            userAccountId = intent.getIntExtra("user_account_id", 0);
            gameId = intent.getIntExtra("game_id", 0);
        }
        initViews();

        loadNamecard(userAccountId, gameId);
    }

    private void initViews() {
        portrait = (HDPortrait) findViewById(R.id.user_portrait);
        genderImage = (ImageView) findViewById(R.id.user_gender);
        nameText = (TextView) findViewById(R.id.name);
        medalText = (TextView) findViewById(R.id.user_medal);
        vipText = (TextView) findViewById(R.id.user_vip);
        authenticationLayout = findViewById(R.id.user_authentication_layout);
        authenticationText = (TextView) findViewById(R.id.user_authentication_text);
        friendButton = (TextView) findViewById(R.id.add_or_chat_friend);
        visitButton = (TextView) findViewById(R.id.visit);
        gameLayout = findViewById(R.id.game_layout);
        // The game section is hidden on every card; bindNamecard does not show it.
        gameLayout.setVisibility(View.GONE);

        mainBackground = findViewById(R.id.main_background);
        // Taps on the backdrop go to a BackClickListener built with this activity.
        mainBackground.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20001 is handled; a non-OK result or missing data is ignored as well.
        if (requestCode == 20001) {
            if (resultCode == RESULT_OK && data != null) {
                // InAppLoginSelectActivity puts its target action under login_result_action; a
                // missing value reads 0 and matches no case, so the card simply stays open.
                int action = data.getIntExtra("login_result_action", 0);

                switch (action) {
                    case 126:
                        // Uses the nickname, thread and friend state stored by bindNamecard; if
                        // the namecard had not loaded by then, they are still null and 0.
                        openChat(UserGameCardActivity.this, userAccountId, isFriend, friendButton, thread, nickname);
                        finish();
                        break;

                    case 128:
                        Navigator.openUserCenter(this, userAccountId);
                        finish();
                        break;
                }
            }
        }
    }


    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.user_game_id_card);
    }


    private void loadNamecard(int accountId, int gameId) {
        // This activity is passed as both constructor arguments of the callback.
        SignedRequest<UcNamecard> request = new NamecardCallback(this, this);
        UcNamecard.Input input = new UcNamecard.Input();
        input.setAccountid(accountId);
        input.setGameid(gameId);
        request.callApi("uc/namecard", input, UcNamecard.class);
    }


    /**
     * Fills every view from one namecard and stores nickname, thread and friend state for a later
     * chat. It must run after initViews and on the UI thread, since it changes the views found
     * there.
     */
    final void bindNamecard(UcNamecard.UcNamecardData namecard) {
        Avatar user = namecard.getUser();
        nickname = user.getNickname();
        thread = namecard.getThread();
        isFriend = namecard.getIsfriend();
        // The portrait URL is built by CommonUtils.formatCountWithUnit from the account id, atype
        // and v.
        String avatarUrl = CommonUtils.formatCountWithUnit(user.getAccountid(), user.getAtype(), user.getV());
        portrait.setUrl(avatarUrl);

        // Gender 1 shows the man icon; every other value, 0 included, shows the woman icon.
        if (namecard.getGender() == 1) {
            genderImage.setImageResource(R.drawable.com_icon_man);
        } else {
            genderImage.setImageResource(R.drawable.com_icon_woman);
        }
        nameText.setText(user.getNickname());

        int medal = CommonUtils.getLevelBadgeRes(user.getLevel(), true);
        // -1 means no badge for this level; the medal view then keeps its layout background.
        if (medal != -1) {
            medalText.setBackgroundResource(medal);
        }
        int consumption = user.getLevelconsumption();
        int vipIcon = CommonUtils.getVipBadgeRes(consumption, true);
        // The VIP badge is hidden when nothing has been spent and when no badge matches;
        // consumption 0 hides it even if a badge resource exists.
        if (consumption == 0 || vipIcon == -1) {
            vipText.setVisibility(View.GONE);
        } else {
            vipText.setBackgroundResource(vipIcon);
        }
        if (TextUtils.isEmpty(namecard.getUser().getAuthentication())) {
            authenticationLayout.setVisibility(View.GONE);

        } else {
            authenticationLayout.setVisibility(View.VISIBLE);
            authenticationText.setText(namecard.getUser().getAuthentication());
        }


        // This local has the same name as the field and holds the same value.
        int isFriend = namecard.getIsfriend();
        if (isFriend == 4) {
            friendButton.setBackgroundResource(R.drawable.com_btn_blue_selector);
            SpannableStringBuilder ssb = buildIconText(this, "_  聊天", R.drawable.com_icon_m_mail);
            friendButton.setText(ssb);
            // Only the chat state gets a ChatClickListener; in state 2 no listener is set, so
            // tapping the followed button does nothing.
            friendButton.setOnClickListener(new ChatClickListener(this, namecard, user));
        } else if (isFriend == 2) {
            // 已添加关注
            friendButton.setBackgroundResource(R.drawable.com_btn_gray_selector);
            SpannableStringBuilder ssb = buildIconText(this, "_  已关注", R.drawable.com_icon_m_cor);
            friendButton.setText(ssb);
        } else {
            friendButton.setBackgroundResource(R.drawable.com_btn_green_selector);
            SpannableStringBuilder ssb = buildIconText(this, "_  关注", R.drawable.com_icon_m_add);
            friendButton.setText(ssb);
            // The follow listener receives the current friend state along with the namecard and
            // user.
            friendButton.setOnClickListener(new FollowClickListener(this, isFriend, namecard, user));
        }

        SpannableStringBuilder ssb = buildIconText(this, "_  访问", R.drawable.com_icon_m_home);
        visitButton.setText(ssb);
        visitButton.setOnClickListener(new VisitClickListener(this));
    }

    /**
     * Returns the text with its first character drawn as the given icon, so "_  聊天" shows the
     * icon, two spaces, then the label. The bounds are set to the drawable's intrinsic size
     * because an ImageSpan draws the drawable within its bounds.
     */
    private SpannableStringBuilder buildIconText(Context context, String text, int drawableId) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The range 0 to 1 covers only the leading placeholder character.
        ssb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    /**
     * Builds a ChatSender from the other user's id, friend state, button, thread and name, then
     * sends with that id and 1.
     */
    final void openChat(Context context, int othersAccountId, int isFriend, TextView initialBtnState, String thread, String name) {
        ChatSender chatSender = new ChatSender(this, context, isFriend, context, initialBtnState, thread, name, othersAccountId);
        chatSender.send(othersAccountId, 1);

    }


}
