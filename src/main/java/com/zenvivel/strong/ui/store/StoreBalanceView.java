/*
 * Shows the user's store balance and level inside an inflated store_balance layout. The balance
 * starts at 0, and the level text gets a red range over its number.
 */
package com.zenvivel.strong.ui.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;

public class StoreBalanceView extends FrameLayout {
    private TextView balanceView;
    private TextView levelView;

    public StoreBalanceView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_balance, null, false);
        addView(view);

        balanceView = (TextView) view.findViewById(R.id.balance_view);
        levelView = (TextView) view.findViewById(R.id.store_level);

        setBalance(0);
    }

    public void setBalance(long balance) {
        // Negative balances are shown as 0, so -5 displays "0".
        balanceView.setText(balance >= 0 ? String.valueOf(balance) : "0");
    }

    public void setLevel(int level) {
        String levelText = getContext().getString(R.string.store_user_level, String.valueOf(level));
        // The red range runs from index 5 to 6 plus the number of digits; for level 12 that is 5
        // to 8.
        levelView.setText(CommonUtils.createColoredText(levelText, getResources().getColor(R.color.color_red), 5, 6 + String.valueOf(level).length()));
    }
}
