/*
 * Lets the user edit and send a post for a platform named in the intent; ShareDialogFragment opens
 * it for Weibo. initViews reads the extras, shows the image or a fallback icon, and pre-fills text
 * chosen by args_type. It also posts ShareActivityRefreshTask after 500 ms. The "分享" menu item
 * checks that the text is not empty, appends a link that depends on the type, and sends a
 * ForwardSend through SharePlatformSendCallback. Tapping the avatar opens the full photo.
 */
package com.zenvivel.strong.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongConfig;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.ForwardSend;
import com.zenvivel.strong.ui.square.PhotoViewActivity;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDPortrait;

/**
 * 分享到平台
 */
public class SharePlatformActivity extends BaseActivity implements View.OnClickListener {

    private EditText shareEditText;
    private HDPortrait avatarView;

    /** 分享的头像 */
    private String photo;

    /**
     * Filled from the "question" extra, which the dialog sets to its trimmed content.
     */
    private String question;

    /** 分享的平台weibo等 */
    private String platform;
    private String resid;
    private String avatar;
    /**
     * Defaults to 1 when the extra is missing. It picks both the pre-filled wording and the link
     * added on send.
     */
    private int argsType;
    private String title;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_shareplatform);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            platform = intent.getStringExtra("platform");
            photo = intent.getStringExtra("photo");
            question = intent.getStringExtra("question");
            avatar = intent.getStringExtra("avatar");
            resid = intent.getStringExtra("resid");
            title = intent.getStringExtra("title");
            argsType = intent.getIntExtra("args_type", 1);
        }

        // set actionbar
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme provides a support action bar; otherwise this call throws.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("分享到新浪微博");

        avatarView = (HDPortrait) findViewById(R.id.share_avatar_view);
        shareEditText = (EditText) findViewById(R.id.share_edittext);

        avatarView.setUrl(photo == null ? "http://f.cdn.example/s/img/icon.png" : photo);

        String shareText = "";
        // Types 1 and 2 produce the same topic text and 3 or more produce the activity text. Any
        // other value leaves the field empty, and sending is then refused until the user types
        // something.
        if(argsType == 1){
         shareText = "来自#游戏小伙伴#的话题： " + title + " 。朋友们也一起来关注吧。";
        }else if(argsType==2){
        	shareText = "来自#游戏小伙伴#的话题： " + title + " 。朋友们也一起来关注吧。";
        }else if(argsType>=3){
        	shareText = "来自#游戏小伙伴#的活动： " + title + " 。朋友们也一起来关注吧。";
        }

        shareEditText.setText(shareText);
        // Places the cursor after the pre-filled text so typing continues at its end.
        shareEditText.setSelection(shareText.length());
        
        Handler handler = new Handler();
        // The Handler is created on the thread running onAfterCreate, so the refresh task runs
        // there 500 ms later.
        handler.postDelayed(new ShareActivityRefreshTask(this), 500);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only platform, photo and question are saved and restored here; resid, title, avatar and
        // argsType are not.
        super.onSaveInstanceState(outState);
        outState.putString("platform", platform);
        outState.putString("photo", photo);
        outState.putString("question", question);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            platform = savedInstanceState.getString("platform");
            photo = savedInstanceState.getString("photo");
            question = savedInstanceState.getString("question");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem item = menu.add(0, R.id.actionbar_right_view, 0, "分享");
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the share item in the action bar
        // instead of the overflow menu.
        MenuItemCompat.setShowAsAction(item, 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case R.id.actionbar_right_view:
            CommonUtils.hideKeyboard(this);
            // With empty text a toast appears and nothing is sent; the keyboard has already been
            // hidden.
            if (shareEditText.getText().toString().length() <= 0) {
                CommonUtils.showToast(this, "分享文字不能为空");
                break;
            }

            ForwardSend.Input input = new ForwardSend.Input();
            input.setPicture(photo == null ? "http://f.cdn.example/s/img/icon.png" : photo);
            input.setResid(resid);
            String txt = shareEditText.getText().toString();
            // The link is appended directly, without a separator. Type 1 adds the article URL plus
            // resid. Type 2 adds the forward path plus resid, so resid "42" ends the text with
            // ".../forward/42". Type 3 or more adds the site root.
            if(argsType == 1){
            	txt = txt + StrongConfig.articleUrl + resid;
            }else if(argsType == 2){
            	txt = txt + "http://www.share.example/forward/" + resid;
            }else if(argsType>=3){
            	txt = txt + "http://www.share.example/";
            }
            input.setMessage(txt);
            input.setPlatformlist(platform);
            input.setTitle(title);
            // The tip "分享中..." is shown while the request runs.
            new SharePlatformSendCallback(this, this).sendForward(input, "分享中...");
            break;
        default:
            break;
        }
        // Returns true for every item, including the up button handled by the superclass call.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.share_avatar_view:
            Intent intent = new Intent(this, PhotoViewActivity.class);
            intent.putExtra(PhotoViewActivity.EXTRA_PHOTO_URL, photo);
            startActivity(intent);
            break;

        default:
            break;
        }
    }

}
