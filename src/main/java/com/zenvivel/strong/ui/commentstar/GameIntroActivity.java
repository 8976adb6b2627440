/*
 * Shows a game's introduction from a GameDetail passed as JSON in the detail extra. Gson parses
 * it, and the result is handed to four binders for header info, pictures, description and
 * developer details. The progress bar is shown and hidden within the same call. When the extra is
 * missing or empty, the main view is revealed with nothing bound.
 */
package com.zenvivel.strong.ui.commentstar;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;

/**
 * 游戏简介
 */

public class GameIntroActivity extends BaseActivity {

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("游戏简介");

        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        findViewById(R.id.main).setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        if (intent!=null){
            String detailJson = intent.getStringExtra("detail");
            if (!TextUtils.isEmpty(detailJson)) {
                Gson parser = new Gson();
                Common.GameDetail detail = parser.fromJson(detailJson, Common.GameDetail.class);
                new GameInfoBinder(this, findViewById(R.id.header)).bindDetail(detail);
                new GamePicsBinder(this, findViewById(R.id.pics)).bindPics(detail);
                new IntroDescriptionBinder(this, findViewById(R.id.content)).bindDescription(detail);
                new DeveloperInfoBinder(this, findViewById(R.id.info)).bindDeveloper(detail);
            }
        }

        findViewById(R.id.progressbar).setVisibility(View.GONE);
        findViewById(R.id.main).setVisibility(View.VISIBLE);
    }

}
