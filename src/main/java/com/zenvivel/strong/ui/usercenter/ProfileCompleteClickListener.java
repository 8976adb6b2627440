/*
 * Opens the profile completion screen for the page's account and passes it the game home data
 * serialized to JSON with Gson. The page's activity starts the screen for a result with request
 * code 120, so the result comes back to that activity's onActivityResult.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.zenvivel.strong.model.Common;

class ProfileCompleteClickListener implements View.OnClickListener {
    final GameIdCardBinder page;
    final Common.GameUchome uchome;
    ProfileCompleteClickListener(GameIdCardBinder page, Common.GameUchome uchome) {
        this.page = page;
        this.uchome = uchome;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(page.context, GameProfileCompleteActivity.class);
        intent.putExtra("accountid", page.activity.accountId);
        intent.putExtra("data", new com.google.gson.Gson().toJson(uchome));
        page.activity.startActivityForResult(intent, 120);
    }
}
