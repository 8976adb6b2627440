package com.zenvivel.strong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.ui.friend.PublicDetailsActivity;
import com.zenvivel.strong.ui.share.ShareDialogFragment;

public class WebviewActivity$JavascriptInterface {
  Context mContext;
  public String mResid;
  public String mTitle1, mContent, mImage;

  /** Instantiate the interface and set the context */
  public WebviewActivity$JavascriptInterface(Context c) {
    mContext = c;
  }

  @JavascriptInterface
  public void getResid(String resid, String title, String content, String img) {
    mResid = resid;
    mTitle1 = title;
    mContent = content;
    mImage = img;
  }

  // 是否已签到
  public boolean mIsmyjoin;

  @JavascriptInterface
  public void isSign() {
    mIsmyjoin = true;
  }

  @JavascriptInterface
  public void isShare(boolean data) {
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

  @JavascriptInterface
  public void startPublicActivity(int id, String name) {
    Intent intent = new Intent(mContext, PublicDetailsActivity.class);
    intent.putExtra("args_public_id", id);
    intent.putExtra("args_thread", name);
    mContext.startActivity(intent);
  }

  @JavascriptInterface
  public void openhd(String url) {
    Appurl appurl = Appurl.parser(url);
    if (appurl != null) {
      Appurl.push(mContext, appurl);
    }
  }
}
