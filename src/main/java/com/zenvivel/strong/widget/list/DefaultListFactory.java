package com.zenvivel.strong.widget.list;

import android.content.Context;

import com.android.lib.widget.list.BounceViewFactory;
import com.android.lib.widget.list.FooterViewProvider;
import com.android.lib.widget.list.HeaderView;

/**
 * Header and footer of the app's bouncing lists: a pull header with arrow, spinner and label,
 * and a "loading more" footer.
 */
public class DefaultListFactory implements BounceViewFactory {

	@Override
	public HeaderView createHeaderView(Context context) {
		return new DefaultHeaderView(context);
	}

	@Override
	public FooterViewProvider createFooterView(Context context) {
		return new DefaultFooterProvider();
	}
}
