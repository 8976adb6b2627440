/*
 * Draws one suggestion row: the suggestion text, with the part matching the search box coloured,
 * and an icon chosen by the keyword's type.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.base.AdapterHelper;
import com.zenvivel.strong.R;

class SearchRecommendItemHolder implements AdapterHelper<SearchKeyword> {
    final GameboardSearchActivity activity;

    View rootView;
    ImageView iconView;
    TextView textView;

    SearchRecommendItemHolder(GameboardSearchActivity activity, Context context) {
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.search_recommend_item, null);
        iconView = (ImageView) rootView.findViewById(R.id.search_recommend_item_icon);
        textView = (TextView) rootView.findViewById(R.id.search_recommend_item_text);
    }

    public void highlightKeyword(String keyword, String text) {
        // The first argument is the text displayed, and the second is searched for inside it,
        // ignoring case. Example: "Hero Saga" with "SAGA" gives a start of 5 and colours 5 to 9.
        // An empty search text gives a start of 0 and an empty span.
        int start = keyword.toLowerCase().indexOf(text.toLowerCase());
        if (start != -1) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(keyword);
            ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), start, start + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
        } else {
            textView.setText(keyword);
        }
    }

    @Override
    public View createView(int position) {
        return rootView;
    }

    @Override
    public void bindItem(SearchKeyword item, int position, int state) {
        // The highlight uses whatever is in the search field at bind time, not the keyword the
        // suggestions were fetched for.
        highlightKeyword(item.getKeyword(), activity.searchBar.getSearchEdit().getText().toString());
        // Types other than 0 and 1 set no image, so the icon keeps whatever it showed before.
        if (item.type == 0) {
            iconView.setImageResource(R.drawable.com_icon_time);
        } else if (item.type == 1) {
            iconView.setImageResource(R.drawable.com_icon_research);
        }
    }
}
