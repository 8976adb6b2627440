/*
 * Builds the full-window loading overlay that BaseActivity adds for SHOW_PROGRESS_DIALOG. It
 * inflates the progress layout, attaches a click listener that blocks taps, and puts the "message"
 * argument into the text view. Without arguments or a message, the layout's own text stays.
 */
package com.zenvivel.strong.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvivel.strong.R;

/**
 * 展示正在加载的模块
 */
public class ProgressFragment extends BaseFragment
{

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment manager inserts the returned view into the
    // container itself.
    View mProgressView = inflater.inflate(R.layout.progress, container, false);
    mProgressView.setOnClickListener(new ProgressClickListener(this));

    Bundle args = getArguments();
    if (args != null)
    {
      String message = args.getString("message");
      if (message != null)
      {
        TextView tvMessage = (TextView) mProgressView.findViewById(R.id.progress_message);
        tvMessage.setText(message);
      }
    }
    return mProgressView;
  }
}
