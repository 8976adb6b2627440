/*
 * Holds the text and button listeners for one alert dialog. BaseActivity.sendMessage with
 * SHOW_DIALOG reads these package-private fields directly to build an AlertDialog, so the setters
 * are the only way to fill them from outside the package.
 */
package com.zenvivel.strong.base;

import android.content.DialogInterface.OnClickListener;

public class AlertMessage
{
  String title;
  String message;
  /**
   * The positive button appears only when this is non-null; the negative button is always added,
   * even when its listener is null.
   */
  OnClickListener positiveListener;
  OnClickListener negativeListener;
  String negativeText;
  String positiveText;
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public void setMessage(String message)
  {
    this.message = message;
  }
  
  public void setPositiveListener(OnClickListener positiveListener)
  {
    this.positiveListener = positiveListener;
  }

  public void setNegativeText(String text)
  {
    this.negativeText = text;
  }
  
  public void setPositiveText(String text)
  {
    this.positiveText = text;
  }
  
  public void setNegativeListener(OnClickListener negativeListener)
  {
    this.negativeListener = negativeListener;
  }
  
}
