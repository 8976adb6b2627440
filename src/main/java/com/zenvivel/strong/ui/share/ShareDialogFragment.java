/*
 * Shows a bottom share sheet for one item whose id, title, content, image, avatar and link come
 * from the fragment arguments, and sends that item to the target the user taps. onCreate reads and
 * trims the arguments, onCreateView builds the SharePopupView, and onViewCreated plays the
 * slide-in. onClick routes each tapped item to WeChat, QQ, Weibo, an in-app feed post through
 * SharePopupFragment, or the ShareToFriendActivity picker. The QQ and Weibo SDK objects are kept
 * in fields so onActivityResult can pass results back to them, and the WeChat API is unregistered
 * in onDestroy.
 */
package com.zenvivel.strong.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.android.lib.image.ImageLoader2;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseFragment;
import com.zenvivel.strong.model.ForwardFeedshare;
import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.ui.login.LoginCallback;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

public class ShareDialogFragment extends BaseFragment implements View.OnClickListener,LoginCallback,ShareListener {

    /**
     * Set only in onCreateView, so the show and dismiss animations, which read its popupView and
     * popupContent, must not run before the view exists.
     */
    private SharePopupView views;

    /**
     * Read from "args_type" with default 0 and passed on unchanged to the Weibo, feed and friend
     * screens.
     */
    int shareType = 0;

    String resid;
    String title;
    private String showTitle;
    String content;
    String image;
    String avatar;
    private String jumpUrl;
    /**
     * Assigned only in shareToQq. onActivityResult tests it before weiboApi, so once QQ has been
     * used here, results go to Tencent.
     */
    private Tencent tencentApi = null;
    /**
     * Assigned only in shareToWeibo.
     */
    private ThirdPartyLogin weiboApi = null;
    /**
     * Recreated on every WeChat tap and unregistered in onDestroy when not null.
     */
    IWXAPI wxApi;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every text field stays null and shareType stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            shareType = bundle.getInt("args_type", 0);
            resid = bundle.getString("args_resid");
            title = bundle.getString("args_title");
            showTitle = bundle.getString("args_show_title");
            content = bundle.getString("args_content");
            image = bundle.getString("args_image");
            avatar = bundle.getString("args_avatar");
            jumpUrl = bundle.getString("args_jump_url");
        }
        // Content longer than 200 characters is cut to its first 200 before any target uses it,
        // e.g. 250 characters become 200. The cut value is also what the friend and platform
        // screens receive.
        if(content != null && content.length() > 200){
        	content = content.substring(0, 200);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        views = new SharePopupView(this);
        return views.popupView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEnterAnimation();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // A tap on the background or on the cancel button only closes the sheet.
        case R.id.share_bg_view:
        case R.id.share_cancel_btn:
            dismissWithAnimation();
            break;

        // Both WeChat items call the same method and differ only in the boolean flag; the sheet
        // stays open.
        case R.id.share_item_weixin:
            shareToWeixin(true);
            break;

        case R.id.share_item_weixin_group:
            shareToWeixin(false);
            break;

        // The QQ share starts and the sheet starts closing right away; QQShareListener receives
        // the outcome.
        case R.id.share_item_qq:
            shareToQq();
            dismissWithAnimation();
            break;

        case R.id.share_item_sina:
        	// When the sound setting is on, the Weibo item opens SharePlatformActivity with
        	// platform "WEIBO" so the user can edit the text first. The "photo" extra carries the
        	// image and "question" carries the content. Otherwise Weibo login starts and the sheet
        	// stays open until login returns.
        	if(UserSession.getInstance().getSettings().isSoundEnabled()){
        		Intent it = new Intent(getActivity(), SharePlatformActivity.class);
                it.putExtra("photo", image);
                it.putExtra("question", content);
                it.putExtra("platform", "WEIBO");
                it.putExtra("resid", resid);
                it.putExtra("avatar", avatar);
                it.putExtra("title", title);
                it.putExtra("args_type", shareType);
                startActivity(it);
                dismissWithAnimation();
                break;
        	}else{
        		shareToWeibo();
        		break;
        	}
            

        case R.id.share_item_feed:
            // The feed popup is added over android.R.id.content with a fixed nickname. This
            // fragment becomes its listener, so its OK button leads to onShareConfirmed. The sheet
            // itself is not dismissed here.
            Bundle bundle = new Bundle();
            bundle.putInt("args_type", shareType);
            bundle.putString("args_title", title);
            bundle.putString("args_show_title", showTitle);
            bundle.putString("args_content", content);
            bundle.putString("args_image", image);
            bundle.putString("args_nickname", "动态");

            SharePopupFragment sharePopup = (SharePopupFragment) addFragment(getActivity(), SharePopupFragment.class.getName(), bundle, "share_feed",
                    android.R.id.content, true);
            sharePopup.setListener(this);
            break;

        case R.id.share_item_self:
            // The extra keys match the ones ShareToFriendActivity reads in onAfterCreate.
            Intent intent = new Intent(getActivity(), ShareToFriendActivity.class);
            intent.putExtra("args_type", shareType);
            intent.putExtra("args_resid", resid);
            intent.putExtra("args_title", title);
            intent.putExtra("args_show_title", showTitle);
            intent.putExtra("args_content", content);
            intent.putExtra("args_image", image);
            startActivity(intent);
            dismissWithAnimation();
            break;

        }
    }

    @Override
    public void onShareConfirmed(SharePopupFragment view) {
        // Posts the text typed in the popup together with this sheet's resid.
        sendFeed(view.getInputText(), resid);
    }

    // 分享到好友圈
    private void sendFeed(String comment, String ticid) {
        // The callback also receives the comment and the id, in addition to the request input.
        SignedRequest<ForwardFeedshare> request = new ForwardFeedShareCallback(this, this, comment, ticid);
        ForwardFeedshare.Input input = new ForwardFeedshare.Input();
        input.setMessage(comment);
        input.setResid(ticid);

        String tip = "数据发送中...";
        request.callApi("forward/feedshare", input, ForwardFeedshare.class, tip);
    }

    /**
     * Over 200 ms the whole popup fades from transparent to opaque while its content slides up
     * from 300 dp below to its place.
     */
    private void showEnterAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        views.popupView.startAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, CommonUtils.dpToPx(300, getActivity()), 0);
        translateAnimation.setDuration(200);
        views.popupContent.startAnimation(translateAnimation);
    }

    /**
     * Reverses the entry animation. Only the slide carries ShareDialogDismissListener, and both
     * animations last 200 ms, so the listener runs when the content has left the screen.
     */
    final void dismissWithAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        views.popupView.startAnimation(alphaAnimation);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, CommonUtils.dpToPx(300, getActivity()));
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new ShareDialogDismissListener(this));
        views.popupContent.startAnimation(translateAnimation);
    }

    // QQ分享或新浪微博授权界面回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only one SDK receives the result: Tencent is checked first, then the Weibo login helper.
        if (tencentApi != null) {// qq小伙伴
            tencentApi.onActivityResult(requestCode, resultCode, data);
        } else if (weiboApi != null) {
            weiboApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 分享给qq小伙伴好友
    private void shareToQq() {
        // A new Tencent instance is created on each tap, replacing any earlier one.
        tencentApi = Tencent.createInstance(StrongConfig.qqAppId, getActivity());

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Without an image the fixed icon URL is used, and without a jump URL the site's home URL
        // is used.
        bundle.putString("imageUrl", (image != null) ? image : "http://f.cdn.example/s/img/icon.png");
        bundle.putString("targetUrl", (jumpUrl == null) ? "http://www.share.example/" : jumpUrl);
        bundle.putString("summary", content);
        bundle.putString("appName", "小伙伴");
        tencentApi.shareToQQ(getActivity(), bundle, new QQShareListener(this));
    }

    private void shareToWeixin(final boolean toFriends) {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), StrongConfig.wechatAppId, false);
        // The app is registered with the WeChat SDK before the install check, so onDestroy always
        // has a registration to undo.
        wxApi.registerApp(StrongConfig.wechatAppId); // 将该app注册到微信

        // If WeChat is missing, only a toast appears: no message is built and nothing is reported.
        if (!wxApi.isWXAppInstalled()) {
            CommonUtils.showToast(activity, "请安装微信！");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject(); // 设置分享链接
            webpageObject.webpageUrl = (jumpUrl == null) ? "http://www.share.example/" : jumpUrl;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
            wxMediaMessage.title = title;
            // The description falls back to the title when content is null or empty.
            wxMediaMessage.description = content != null && content.length() > 0 ? content : title;

            // 加载缩略图，成功与失败分别回调
            new ImageLoader2(getActivity(), new WeChatWebpageThumbCallback(this, wxMediaMessage, toFriends),
                    new WeChatDefaultThumbCallback(this, wxMediaMessage, toFriends)).load(image);

            // 上报分享到微信
            ForwardSend.Input input = new ForwardSend.Input();
            // The report uses the same fallback icon as QQ when there is no image.
            input.setPicture(image == null ? "http://f.cdn.example/s/img/icon.png" : image);
            input.setResid(resid);
            input.setMessage(content);
            input.setPlatformlist("WEIXIN");
            input.setTitle(title);
            // The report is sent as soon as the thumbnail load starts, without waiting for the
            // WeChat share to finish, and with no progress tip.
            new ShareOwnerCallback(this, activity).sendForward(input, null);
        }
    }

    /**
     * Appends the current time in milliseconds to src. A null src yields only the digits, so "a"
     * becomes "a" followed by the millisecond count.
     */
    String appendTimestamp(final String src) {
        return src == null ? String.valueOf(System.currentTimeMillis()) : (src + System.currentTimeMillis());
    }

    private void shareToWeibo() {
        // Starts the Weibo login and then attaches this fragment as the callback that receives
        // onLoginSuccess.
        weiboApi = new ThirdPartyLogin(getActivity());
        weiboApi.login("WEIBO");
        weiboApi.setCallback(this);
    }

    @Override
    public void onLoginSuccess(final String userType, final String token, final String snsuid, final String deadline, final String nickname) {
        // The bind task runs on the UI thread, so it may touch views even if the login callback
        // arrives on another thread.
        getActivity().runOnUiThread(new SsoBindTask(this, nickname, token, deadline, snsuid, userType));
    }

    @Override
    public void onDestroy() {
        // Stays null if neither WeChat item was tapped.
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }
}
