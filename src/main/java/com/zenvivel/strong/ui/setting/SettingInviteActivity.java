/*
 * Shows the user's own invite code, lets them copy it, offers four invite channels, and submits an
 * invite code the user types. onAfterCreate wires the copy button and each ContactItem row to
 * onClick. onClick picks by view id between copying to the clipboard and calling a
 * FriendInviteUtil helper. The Weibo and QQ helpers returned there are kept in fields so
 * onActivityResult can hand them the result of the screen they launched. The action-bar done item
 * reads the edit text and posts it to user/setinviteseq through InviteSettingCallback.
 */
package com.zenvivel.strong.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.text.ClipboardManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserSetinviteseq;
import com.zenvivel.strong.ui.friend.ContactItem;
import com.zenvivel.strong.ui.friend.FriendInviteUtil;
import com.zenvivel.strong.ui.login.ThirdPartyLogin;
import com.zenvivel.strong.util.CommonUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class SettingInviteActivity extends BaseActivity implements View.OnClickListener {

    private ThirdPartyLogin sinaHelper = null;
    private Tencent qqHelper = null;
    private IWXAPI wxApi = null;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("邀请码");
        TextView text = (TextView) findViewById(R.id.setting_invite_text);
        // The code shown here and the text copied in onClick both come from UserSession's
        // getRealName, so the label and the clipboard always carry the same value.
        text.setText("我的邀请码: " + UserSession.getInstance().getRealName());
        findViewById(R.id.setting_invite_btn).setOnClickListener(this);

        ContactItem item = (ContactItem) findViewById(R.id.invite_from_contacts);
        item.setIcon(R.drawable.address_icon_mb);
        item.setTitle("邀请手机联系人");
        item.setCount(0);
        item.setOnClickListener(this);

        item = (ContactItem) findViewById(R.id.invite_from_sina);
        item.setIcon(R.drawable.address_icon_sina);
        item.setTitle("邀请新浪微博好友");
        item.setCount(0);
        item.setOnClickListener(this);

        item = (ContactItem) findViewById(R.id.invite_from_qq);
        item.setIcon(R.drawable.address_icon_qq);
        item.setTitle("邀请QQ好友");
        item.setCount(0);
        item.setOnClickListener(this);

        item = (ContactItem) findViewById(R.id.invite_from_mm);
        item.setIcon(R.drawable.address_icon_pyq);
        item.setTitle("邀请微信好友");
        item.setCount(0);
        item.setOnClickListener(this);
    }

    @Override
    protected void setContentViewLayout() {
        super.setContentViewLayout();
        setContentView(R.layout.activity_setting_invite);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_invite_btn:
                // This uses the older android.text.ClipboardManager, whose setText puts plain text
                // on the system clipboard.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(UserSession.getInstance().getRealName());
                CommonUtils.showToast(this, "复制成功");
                break;
            case R.id.invite_from_contacts:
                FriendInviteUtil.startPhoneContacts(this);
                break;
            case R.id.invite_from_sina:
                // Each tap replaces any earlier helper, so only the latest Weibo or QQ helper
                // receives later activity results.
                sinaHelper = FriendInviteUtil.openWeiboLogin(this);
                break;
            case R.id.invite_from_qq:
                qqHelper = FriendInviteUtil.shareToQQ(this);
                break;
            case R.id.invite_from_mm:
                wxApi = FriendInviteUtil.shareToWeChat(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem doneItem = menu.add(0, R.id.actionbar_square_setting, 0, "完成");
        MenuItemCompat.setShowAsAction(doneItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        // Returning true makes the system show the menu with the added done item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.actionbar_square_setting:
                CommonUtils.hideKeyboard(this);
	        	String inviteText = ((EditText) findViewById(R.id.setting_invite_edittext)).getText().toString();
	        	// Only an empty field is rejected; the text is sent untrimmed, so a field holding
	        	// only spaces still reaches the server.
	        	if(inviteText.length() == 0){
	        		CommonUtils.showToast(this, "无效邀请码，请重新填写");
	        		break;
	        	}
	        	SignedRequest<UserSetinviteseq> sr = new InviteSettingCallback(this, this);
	    		UserSetinviteseq.Input input = new UserSetinviteseq.Input();
	        	input.setInviteseq(inviteText);
	        	sr.callApi("user/setinviteseq", input, UserSetinviteseq.class, "数据发送中...");
                break;
        }
        // Returns true for every item, so the selection counts as handled whatever its id.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either helper is still null if its row was never tapped; both are offered the same
        // result, and matching the request code is left to them.
        if (sinaHelper != null) {
            sinaHelper.onActivityResult(requestCode, resultCode, data);
        }
        if (qqHelper != null) {
            qqHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    

}
