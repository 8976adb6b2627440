/*
 * Hosts a WebViewFragment that fills the content view and passes it the URL, title and mode values
 * from the launching intent. The page talks back through JavascriptInterface, and the activity
 * reads that bridge's fields. Share metadata enables the share menu, and the sign flag makes
 * finish return RESULT_OK with the caller's position. Back presses walk the web history first.
 * Activity results are forwarded to the share dialog fragment added under "tag_share_fragment".
 */
package com.zenvivel.strong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.ui.friend.PublicDetailsActivity;
import com.zenvivel.strong.ui.share.ShareDialogFragment;

/**
 * <pre>
 * 0：原有的，作为web浏览用；
 * 1：分享用；
 * </pre>
 */

@SuppressLint("JavascriptInterface")
public class WebviewActivity extends BaseActivity {
    WebViewFragment webFragment;
    String url;
    /**
     * Read from args_type with a default of 0; only the value 1 adds the share menu item.
     */
    int type;
    /**
     * The caller's args_pos, defaulting to -1, which finish hands back in the result intent.
     */
    int position;
    /**
     * Forwarded unchanged to the share dialog as gone_view.
     */
    int goneView;

    public WebviewActivity() {
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("返回");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // These defaults apply when there is no intent: null URL and title, model 0 and position
        // -1.
        String url = null, title = null;
        int model = 0, pos = -1;
        if (intent != null) {
            url = intent.getStringExtra("args_url");
            this.url = url;
            title = intent.getStringExtra("args_title");
            type = intent.getIntExtra("args_type", 0);
            model = intent.getIntExtra("args_model", 0);
            pos = intent.getIntExtra("args_pos", -1);
            position = pos;
            goneView = intent.getIntExtra("gone_view", 0);
        }

        Bundle arg = new Bundle();
        arg.putString("args_url", url);
        arg.putString("args_title", title);
        arg.putInt("args_type", type);
        arg.putInt("args_model", model);
        arg.putInt("args_pos", pos);
        // The fragment is placed in android.R.id.content, and the returned reference is kept for
        // the menu, the back key and finish.
        this.webFragment = (WebViewFragment) WebViewFragment.attachToActivity(this, arg, android.R.id.content);
    }

    @Override
    public void finish() {
        // RESULT_OK with args_pos is set only after the page has called isSign; otherwise no
        // result is set before finishing.
        if (webFragment != null && webFragment.getJsBridge() != null && webFragment.getJsBridge().mIsmyjoin) {
            Intent intent = new Intent();
            intent.putExtra("args_pos", position);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (type == 1) {
            MenuItem setting = menu.add(0, R.id.actionbar_square_setting, 0, "分享");
            setting.setIcon(R.drawable.topbar_icon_share);
            // The value 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the share item on the
            // action bar.
            MenuItemCompat.setShowAsAction(setting, 2);
        }

        // Returning true shows the menu even when no item was added.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        switch (id) {
            case R.id.actionbar_square_setting:
                if (webFragment != null) {
                    JavascriptInterface jsBridge = webFragment.getJsBridge();
                    // Sharing needs a resource id from the page's getResid call; until the page
                    // makes that call, the button does nothing.
                    if (jsBridge != null && !TextUtils.isEmpty(jsBridge.mResid)) {
                        Bundle args = new Bundle();
                        args.putInt("args_type", 1);
                        // The source line is an HTML snippet naming the action-bar title at the
                        // moment of the tap.
                        args.putString("args_show_title", "来自 <font color=\"#3D5689\">" + getSupportActionBar().getTitle()
                                + "</font>");
                        args.putString("args_title", jsBridge.mTitle1);
                        args.putString("args_resid", jsBridge.mResid);
                        args.putString("args_content", jsBridge.mContent);
                        args.putString("args_image", jsBridge.mImage);
                        // The share links to the URL this activity was opened with, not to
                        // whatever page the web view has navigated to.
                        args.putString("args_jump_url", url);
                        args.putInt("gone_view", goneView);
                        addFragment(this, ShareDialogFragment.class.getName(), args,
                                "tag_share_fragment", android.R.id.content);
                    }
                }
                break;

            default:
                break;
        }
        // Returns true for every item, including ones the switch ignores.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history while there is any; only then does it close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment.getWebView().canGoBack()) {
            webFragment.getWebView().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share fragment is found by the tag it was added with, so results reaching this
        // activity are passed on to it.
        ShareDialogFragment fragment = (ShareDialogFragment) findFragment("tag_share_fragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Bridge object whose annotated methods page JavaScript can call. It stores the page's share
     * metadata and the sign flag for the activity to read.
     */
    public static class JavascriptInterface {
        Context mContext;
        public String mResid;
        public String mTitle1, mContent, mImage;

        /** Instantiate the interface and set the context */
        public JavascriptInterface(Context c) {
            // isShare casts this context to BaseActivity, so it must be one.
            mContext = c;
        }

        @android.webkit.JavascriptInterface
        public void getResid(String resid, String title, String content, String img) {
            // Each call replaces the values from any earlier call; the share menu and isShare both
            // read them.
            mResid = resid;
            mTitle1 = title;
            mContent = content;
            mImage = img;
        }

        // 是否已签到
        public boolean mIsmyjoin;

        @android.webkit.JavascriptInterface
        public void isSign() {
            mIsmyjoin = true;
        }

        @android.webkit.JavascriptInterface
        public void isShare(boolean data) {
            // A false argument is ignored. True opens the share dialog at once with mode 3 and the
            // stored metadata, whereas the menu path uses mode 1.
            if (data) {
                Bundle args = new Bundle();
                args.putInt("args_type", 3);
                args.putString("args_title", mTitle1);
                args.putString("args_resid", mResid);
                args.putString("args_content", mContent);
                args.putString("args_image", mImage);
                ((BaseActivity) mContext).addFragment(mContext, ShareDialogFragment.class.getName(), args,
                        "tag_share_fragment", android.R.id.content);
            }
        }

        @android.webkit.JavascriptInterface
        public void startPublicActivity(int id, String name) {
            // id becomes args_public_id and name becomes args_thread.
            Intent intent = new Intent(mContext, PublicDetailsActivity.class);
            intent.putExtra("args_public_id", id);
            intent.putExtra("args_thread", name);
            mContext.startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void openhd(String url) {
            Appurl appurl = Appurl.parser(url);
            // URLs for which Appurl.parser returns null are dropped without any action.
            if (appurl != null) {
                Appurl.push(mContext, appurl);
            }
        }
    }
}
