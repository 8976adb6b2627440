/*
 * Giving the overlay any click listener makes it clickable, so taps stop at the overlay instead of
 * reaching the screen underneath.
 */
package com.zenvivel.strong.base;

import android.view.View;

/* swallows clicks on the progress overlay */
class ProgressClickListener implements View.OnClickListener
{
  final ProgressFragment fragment;

  ProgressClickListener(ProgressFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
  }
}
