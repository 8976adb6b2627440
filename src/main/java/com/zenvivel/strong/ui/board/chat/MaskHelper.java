/*
 * Shows one-time guide overlays. showMask checks a per-type flag in the "mask" preferences and
 * measures the screen bounds of any views that should stay uncovered. It then adds a
 * GuideOverlayFragment that carries the type and those bounds, and once the fragment is added it
 * sets the flag so the overlay does not appear again. getTipImageRes supplies the tip drawable for
 * each type.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.util.PrefsUtil;

import java.util.ArrayList;

public class MaskHelper {

  public static void showMask(MaskType maskType, BaseActivity activity,
      View... skipViews) {
    if (!isMaskShown(activity, maskType)) {

      // show mask
      ArrayList<Rect> rects = new ArrayList<Rect>();
      // Each rect is converted to screen coordinates: left and top take the view's screen
      // position, and right and bottom are its local visible right and bottom shifted by that
      // position. A view at (40, 300) with visible rect (0, 0, 200, 80) gives (40, 300, 240, 380).
      for (View skip : skipViews) {
        Rect rect = new Rect();
        skip.getLocalVisibleRect(rect);
        int[] location = new int[2];
        skip.getLocationOnScreen(location);
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.right + location[0];
        rect.bottom = rect.bottom + location[1];
        rects.add(rect);
      }
      Bundle args = new Bundle();
      args.putSerializable("type", maskType);
      // With no skip views, the "rect" entry is left out of the fragment arguments entirely.
      if (rects.size() > 0) {
        args.putParcelableArrayList("rect", rects);
      }
      FragmentManager fm = activity.getSupportFragmentManager();
      Fragment f = fm.findFragmentByTag("mask");
      // If a fragment tagged "mask" is already present, nothing is added and the flag stays unset,
      // so a later call for this type tries again.
      if (f == null) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.add(R.id.content_parent_id, Fragment
            .instantiate(activity, GuideOverlayFragment.class
                .getName(), args), "mask");
        // commitAllowingStateLoss lets the overlay be added even after the activity has saved its
        // state, but then the overlay is not restored with that state.
        ft.commitAllowingStateLoss();

        markMaskShown(activity, maskType);
      }
    }
  }

  /**
   * Each type reads its own boolean key, and a key that was never written reads as false, meaning
   * this overlay has not been shown yet.
   */
  private static boolean isMaskShown(Context context, MaskType type) {
	  boolean result = true;
    SharedPreferences prefs = PrefsUtil.getPreferences(context, "mask");
    switch (type) {
    case HOME_FOUND_GAME:
    	result = prefs.getBoolean("mask_game_found", false);
    	break;
    case USERCENTER_CERTIFICATE:
    	result = prefs.getBoolean("uc_certificate", false);
    	break;
    case TAX_VIEW:
    	result = prefs.getBoolean("tax_view", false);
    	break;
    case TAX_LIST:
    	result = prefs.getBoolean("tax_list", false);
    	break;
    case GAME_GIFT:
    	result = prefs.getBoolean("game_gift", false);
    	break;
    case OTHERCENTER:
    	result = prefs.getBoolean("othercenter", false);
    	break;
    }
	  return result;


  }

  public static boolean hasSelectedOneGame(Context context){
    SharedPreferences prefs = PrefsUtil.getPreferences(context, "mask");
    return prefs.getBoolean("has_selected_one_game", false);
  }


  /**
   * commit() writes synchronously, so the flag is stored before showMask returns.
   */
  private static void markMaskShown(Context context, MaskType type) {
    SharedPreferences prefs = PrefsUtil.getPreferences(context, "mask");
    switch (type) {
    case HOME_FOUND_GAME:
    	prefs.edit().putBoolean("mask_game_found", true).commit();
    	break;
    case USERCENTER_CERTIFICATE:
    	prefs.edit().putBoolean("uc_certificate", true).commit();
    	break;
    case TAX_VIEW:
    	prefs.edit().putBoolean("tax_view", true).commit();
    	break;
    case TAX_LIST:
    	prefs.edit().putBoolean("tax_list", true).commit();
    	break;
    case GAME_GIFT:
    	prefs.edit().putBoolean("game_gift", true).commit();
    	break;
    case OTHERCENTER:
    	prefs.edit().putBoolean("othercenter", true).commit();
    }
  }

  public static int getTipImageRes(MaskType type) {
	  int result = -1; 
    switch (type) {
    case HOME_FOUND_GAME:
    	result = R.drawable.tips_01;
    	break;
    case USERCENTER_CERTIFICATE:
    	result = R.drawable.tips_02;
    	break;
    case TAX_VIEW:
    	result = R.drawable.tips_05;
    	break;
    case TAX_LIST:
    	result = R.drawable.tips_04;
    	break;
    case GAME_GIFT:
    	result = R.drawable.tips_07;
    	break;
    case OTHERCENTER:
    	result = R.drawable.tips_012;
    }
    return result;
  }
}
