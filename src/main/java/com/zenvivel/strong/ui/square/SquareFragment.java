/*
 * Builds the square screen: a bouncing scroll view holding the user's avatar and nickname above a
 * column of menu rows that open settings, customer service chat, invites, check-in, shop, store
 * and QR screens. After the activity is created, views are bound and shop/view is requested
 * through ShopViewCallback, which marks gift rows as new. The fragment then registers with
 * BadgeManager, whose updates switch the new-follower and store markers. The last seen gift item
 * ids are kept in the user-info preferences: isItemChanged reads them, and clicks on those rows
 * save them.
 */
package com.zenvivel.strong.ui.square;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.db.tables.AvatarTable;
import com.zenvivel.strong.db.tables.ChatMessageTable;
import com.zenvivel.strong.db.tables.ConversationTable;
import com.zenvivel.strong.db.tables.MessageType;
import com.zenvivel.strong.db.tables.SendStatus;
import com.zenvivel.strong.html.H5CheckinGame;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.ShopView;
import com.zenvivel.strong.socket.BadgeListener;
import com.zenvivel.strong.socket.BadgeManager;
import com.zenvivel.strong.ui.board.chat.ChatListFragment;
import com.zenvivel.strong.ui.friend.AddPublisherActivity;
import com.zenvivel.strong.ui.setting.SettingInviteActivity;
import com.zenvivel.strong.ui.setting.SystemSettingActivity;
import com.zenvivel.strong.ui.store.StoreItemListActivity;
import com.zenvivel.strong.ui.store.StoreMineListActivity;
import com.zenvivel.strong.ui.usercenter.UsercenterActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.util.PrefsUtil;
import com.zenvivel.strong.widget.HDPortrait;
import com.zenvivel.strong.widget.ScrollPullLayout;

/**
 * 广场
 */
public class SquareFragment extends BaseFragment implements View.OnClickListener, BadgeListener {

    /**
     * Returns the ScrollPullLayout as the fragment's view but keeps its inner ScrollView as
     * rootView. Every later findViewById therefore searches the inflated fragment_square content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollPullLayout root = new ScrollPullLayout(getActivity());
        ScrollView bounceView = (ScrollView) root.getBounceView();
        // Inflated with no parent because the next line attaches it by hand to the bounce view.
        View v = LayoutInflater.from(SquareFragment.this.getActivity()).inflate(R.layout.fragment_square, null, false);
        bounceView.addView(v);
        rootView = bounceView;
        return root;
    }

    @Override
    public void onAfterActivityCreated(Bundle savedInstanceState) {
        super.onAfterActivityCreated(savedInstanceState);
        bindViews();
        loadShopView();
        // Paired with removeListener in onDestroy(); without that removal BadgeManager would keep holding
        // this fragment.
        BadgeManager.getInstance().addListener(this);
    }

    /**
     * Each menu row uses the same child ids: square_item_icon, square_item_text,
     * square_item_sub_text and square_item_has_new. This method routes every row's click to
     * onClick and sets each row's icon and label.
     */
    private void bindViews() {
        rootView.findViewById(R.id.portrait_layout).setOnClickListener(this);
        newFollowersView = (TextView) rootView.findViewById(R.id.new_followers);
        avatarView = (HDPortrait) rootView.findViewById(R.id.square_avatar);
        avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
        avatarView.setBackgroundResource(R.drawable.com_headbg_cir);
        // The 3 dp margin is converted to pixels for the current display.
        avatarView.setMargin(CommonUtils.dpToPx(3.0F, getActivity()));
        avatarView.setUrl(UserSession.getInstance().getSessionToken());
        avatarView.setOnClickListener(this);

        // onActivityResult reloads the nickname from UserSession when the user center returns with
        // code 110.
        UserSession asapPrefs = UserSession.getInstance();
        nicknameView = (TextView) rootView.findViewById(R.id.square_nickname_view);
        nicknameView.setOnClickListener(this);
        nicknameView.setText(asapPrefs.getNickname());

        View settingItem = rootView.findViewById(R.id.square_setting);
        View customServiceItem = rootView.findViewById(R.id.square_custom_service);
        View publicItem = rootView.findViewById(R.id.square_public);
        View inviteItem = rootView.findViewById(R.id.square_invite);
        View checkinGameItem = rootView.findViewById(R.id.square_checkingame);
        View gameGiftItem = rootView.findViewById(R.id.square_game_gift);
        View giftItem = rootView.findViewById(R.id.square_gift);
        View myStoreItem = rootView.findViewById(R.id.square_my_store);
        View seqRecommendItem = rootView.findViewById(R.id.seq_recommend);
        View weixinPublicItem = rootView.findViewById(R.id.weixin_public);
        settingItem.setOnClickListener(this);
        customServiceItem.setOnClickListener(this);
        publicItem.setOnClickListener(this);
        inviteItem.setOnClickListener(this);
        checkinGameItem.setOnClickListener(this);
        gameGiftItem.setOnClickListener(this);
        giftItem.setOnClickListener(this);
        myStoreItem.setOnClickListener(this);
        seqRecommendItem.setOnClickListener(this);
        weixinPublicItem.setOnClickListener(this);

        publicItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_gzzh);
        settingItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_s);
        customServiceItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_k);
        inviteItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_ma);
        checkinGameItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_sign);
        gameGiftItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_inv);
        giftItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_shop);
        myStoreItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_more_ck);
        seqRecommendItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_gamered);
        weixinPublicItem.findViewById(R.id.square_item_icon).setBackgroundResource(R.drawable.com_icon_weixin);

        ((TextView) publicItem.findViewById(R.id.square_item_text)).setText("公共帐号");
        ((TextView) settingItem.findViewById(R.id.square_item_text)).setText("系统设置");
        ((TextView) customServiceItem.findViewById(R.id.square_item_text)).setText("客服帮助");
        ((TextView) inviteItem.findViewById(R.id.square_item_text)).setText("邀请码");
        ((TextView) inviteItem.findViewById(R.id.square_item_sub_text)).setText("输入好友邀请码,获得奖励");
        // Only the invite, check-in and weixin_public rows show their sub text from the start. The
        // gift and store rows show theirs only when ShopViewCallback or a badge update turns them
        // on.
        inviteItem.findViewById(R.id.square_item_sub_text).setVisibility(View.VISIBLE);
        ((TextView) checkinGameItem.findViewById(R.id.square_item_text)).setText("每日签到");
        ((TextView) checkinGameItem.findViewById(R.id.square_item_sub_text)).setText("现金/好礼送不停");
        checkinGameItem.findViewById(R.id.square_item_sub_text).setVisibility(View.VISIBLE);
        ((TextView) gameGiftItem.findViewById(R.id.square_item_text)).setText("礼包中心");
        ((TextView) giftItem.findViewById(R.id.square_item_text)).setText("热卖商城");
        ((TextView) myStoreItem.findViewById(R.id.square_item_text)).setText("我的仓库");
        ((TextView) seqRecommendItem.findViewById(R.id.square_item_text)).setText("精品推荐");
        ((TextView) weixinPublicItem.findViewById(R.id.square_item_text)).setText("微信公共帐号");
        // On this row the sub text view holds a drawable as its background instead of text.
        weixinPublicItem.findViewById(R.id.square_item_sub_text).setBackgroundResource(R.drawable.icon_grayma);
        weixinPublicItem.findViewById(R.id.square_item_sub_text).setVisibility(View.VISIBLE);
    }

    /**
     * Protected, so ShopViewCallback in the same package can reach the gift rows through it.
     */
    protected View rootView;
    private HDPortrait avatarView;
    private TextView newFollowersView;
    private TextView nicknameView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 110) {
                UserSession asapPrefs = UserSession.getInstance();
                avatarView.setUrl(UserSession.getInstance().getSessionToken());
                nicknameView.setText(asapPrefs.getNickname());
            } else if (requestCode == 1101) {
                String photoFirst = data.getStringExtra("args_photo_first");
                int photoCount = data.getIntExtra("args_photo_count", 0);
                UserSession.getInstance().setPhotoFirst(photoFirst);
                UserSession.getInstance().setPhotoCount(photoCount);
                if (photoCount <= 0) {

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.portrait_layout:
            case R.id.square_avatar:
            case R.id.square_nickname_view: {
                // Opening the profile hides the new-follower marker that onBadgeUpdated shows for
                // badge type 5.
                newFollowersView.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), UsercenterActivity.class);
                intent.putExtra("args_accountid", UserSession.getInstance().getUserId());
                startActivityForResult(intent, 110);
                break;
            }
            case R.id.square_setting: {
                startActivity(new Intent(getActivity(), SystemSettingActivity.class));
                break;
            }
            case R.id.square_custom_service: {
                // The customer service conversation is created locally on first use. If no thread
                // exists, an avatar entry, a thread row and a local text message with the kf_msg
                // string are written, so the chat opens with that message. Later clicks skip this
                // step.
                Common.ThreadAvatar customerService = UserSession.getInstance().getAvatarLarge();
                if (!ConversationTable.getInstance().existsThread(getActivity(), customerService.getThread())) {
                    AvatarTable.saveAvatar(customerService.getAtype(), customerService.getTargetid(), customerService.getFlag(),
                            customerService.getNickname(), customerService.getV(), System.currentTimeMillis());
                    ChatListFragment.upsertThread(customerService.getThread(), "", customerService.getAtype(), customerService.getTargetid(),
                            customerService.getType(), getString(R.string.kf_msg), System.currentTimeMillis(), SendStatus.SUCCESS.ordinal());
                    // The last argument is an id built from the hash code of the current
                    // millisecond time written as text, turned back into a string.
                    ChatMessageTable.getInstance().insertLocalMessage(getActivity(), customerService.getThread(), customerService.getTargetid(),
                            customerService.getAtype(), getString(R.string.kf_msg), MessageType.TEXT.getValue(), UserSession.getInstance().getPhone(), String.valueOf(String.valueOf(System.currentTimeMillis()).hashCode()));
                }

                // Opens the chat whether or not the thread was just created.
                Navigator.openChat(getActivity(), customerService.getThread(), customerService.getNickname(), customerService.getType(), customerService.getTargetid());
                break;
            }
            case R.id.square_public: {
                startActivity(new Intent(getActivity(), AddPublisherActivity.class));
                break;
            }
            case R.id.square_invite: {
                startActivity(new Intent(getActivity(), SettingInviteActivity.class));
                break;
            }
            case R.id.seq_recommend: {
                startActivity(new Intent(getActivity(), SeqRecommendActivity.class));
                break;
            }
            case R.id.square_checkingame: {
                startActivity(new Intent(getActivity(), H5CheckinGame.class));
                break;
            }
            case R.id.square_game_gift: {
                // The tag holds the newest item id that ShopViewCallback found. Saving it makes
                // isItemChanged return false for that id, so the marker stays off until the server
                // reports a different item. With no tag, nothing is saved.
                View gameGiftView = rootView.findViewById(R.id.square_game_gift);
                Object tag = gameGiftView.getTag();
                if (tag != null) {
                    saveItemId(ITEM_GAME_GIFT, (Integer) tag);
                }
                gameGiftView.findViewById(R.id.square_item_sub_text).setVisibility(View.GONE);
                gameGiftView.findViewById(R.id.square_item_has_new).setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), StoreItemListActivity.class);
                // Category 1 matches the category number that ShopViewCallback reads for this row.
                intent.putExtra("args_category", 1);
                startActivity(intent);
                break;
            }
            case R.id.square_gift: {
                View giftView = rootView.findViewById(R.id.square_gift);
                Object tag = giftView.getTag();
                if (tag != null) {
                    saveItemId(ITEM_GIFT, (Integer) tag);
                }
                giftView.findViewById(R.id.square_item_sub_text).setVisibility(View.GONE);
                giftView.findViewById(R.id.square_item_has_new).setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), StoreItemListActivity.class);
                // Category 2 likewise matches the gift row's category in ShopViewCallback.
                intent.putExtra("args_category", 2);
                startActivity(intent);
                break;
            }
            case R.id.square_my_store: {
                // Hides the store marker that badge type 7 may have shown, then opens the store
                // list.
                setMyStoreNewVisible(View.GONE);
                startActivity(new Intent(getActivity(), StoreMineListActivity.class));
                break;
            }
            case R.id.weixin_public: {
                startActivity(new Intent(getActivity(), QRCodeActivity.class));
                break;
            }
        }
    }

    @Override
    public void onBadgeUpdated(Common.BadgeInfo before, String old, String new_) {
        switch (before.type) {
            case 5: {
                newFollowersView.setVisibility(View.VISIBLE);
                break;
            }
            case 7: {
                setMyStoreNewVisible(before.count > 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Keys in the user-info preferences that store the last acknowledged item id for each gift
     * row.
     */
    static final String ITEM_GAME_GIFT = "item_game_gift";
    static final String ITEM_GIFT = "item_gift";

    @Override
    public void onDestroy() {
        super.onDestroy();
        BadgeManager.getInstance().removeListener(this);
    }

    private void loadShopView() {
        // Sends an empty ShopView.Input to shop/view; the reply is parsed as ShopView and handled
        // by ShopViewCallback.
        new ShopViewCallback(this, this).callApi("shop/view", new ShopView.Input(), ShopView.class);
    }

    /**
     * A missing key reads as -1, so before any click every id other than -1 counts as changed.
     * With 42 stored, a new id of 42 gives false and 43 gives true.
     */
    boolean isItemChanged(String key, int itemId) {
        int oldItemId = PrefsUtil.getPreferences(getActivity(), PrefsUtil.getUserInfoPrefsName()).getInt(key, -1);
        return oldItemId != itemId;
    }

    private void saveItemId(String key, int itemId) {
        // commit() writes synchronously, so the saved id is in place before the method returns.
        PrefsUtil.getPreferences(getActivity(), PrefsUtil.getUserInfoPrefsName()).edit().putInt(key, itemId).commit();
    }

    /**
     * The same fixed text is set on every call, including when hiding, so only visibility differs
     * between calls.
     */
    private void setMyStoreNewVisible(int visible) {
        View view = rootView.findViewById(R.id.square_my_store);
        TextView subtext = (TextView) view.findViewById(R.id.square_item_sub_text);
        subtext.setText("您有新的物品");
        subtext.setVisibility(visible);
        view.findViewById(R.id.square_item_has_new).setVisibility(visible);
    }
}
