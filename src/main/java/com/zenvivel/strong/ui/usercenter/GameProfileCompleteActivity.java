package com.zenvivel.strong.ui.usercenter;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.UsergamedataCreate;
import com.zenvivel.strong.model.manual.TemplateLayout;
import com.zenvivel.strong.model.manual.TemplateLayoutField;
import com.zenvivel.strong.ui.taxonomy.VoteOption;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;
import com.zenvivel.strong.widget.HDPortrait;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Edits the own user's data of one game template. Extra "data" is the game as JSON (callers
 * also pass "accountid", the own account).
 * Only the game's first template is edited. On save the data goes to usergamedata/create and
 * comes back to the caller as "result_templatedata".
 */
public class GameProfileCompleteActivity extends BaseActivity {

    /**
     * The option last picked in any option dialog of this screen.
     */
    String selectedOption;

    private Common.GameUchome uchome;
    private ViewGroup templateArea;
    /**
     * Filled by renderTemplate in step: the same index is the same field.
     */
    private final ArrayList<String> fieldKeys = new ArrayList<String>();
    private final ArrayList<TextView> fieldViews = new ArrayList<TextView>();

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_game_profile_complete);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        Intent intent = getIntent();
        if (intent != null) {
            uchome = new Gson().fromJson(intent.getStringExtra("data"), Common.GameUchome.class);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("完善游戏资料");
        }

        templateArea = (ViewGroup) findViewById(R.id.template_area);
        if (uchome == null) {
            return;
        }
        ((HDPortrait) findViewById(R.id.portrait)).setUrl(uchome.getIcon());
        ((TextView) findViewById(R.id.game_name)).setText(uchome.getName());

        if (uchome.getTemplates().size() > 0) {
            Common.TemplateUserdata data = uchome.getTemplates().get(0);
            String layouts = VoteTemplateHelper.queryLayoutByVersion(this, data.getVersion(), data.getId_());
            // Without a cached layout the template is fetched first and rendered when it arrives.
            if (TextUtils.isEmpty(layouts)) {
                new TemplateLoadCallback2(this, this, String.valueOf(data.getId_()), 0, data).load();
            } else {
                renderTemplate(layouts, 0);
                fillFieldValues(data.getTemplatedata());
            }
        }
    }

    /**
     * One row per field of the layout: a typed value, or a picked one when the field has options.
     * position is the template's index in the game's templates, used when saving.
     */
    void renderTemplate(String layouts, int position) {
        templateArea.removeAllViews();
        fieldKeys.clear();
        fieldViews.clear();
        TemplateLayout templateLayout = new Gson().fromJson(layouts, TemplateLayout.class);
        if (templateLayout == null || templateLayout.getFields() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (TemplateLayoutField field : templateLayout.getFields()) {
            View row = inflater.inflate(R.layout.template_profile_field, templateArea, false);
            ((TextView) row.findViewById(R.id.field_name)).setText(field.getLabel());
            TextView valueView;
            if (field.getOptions() != null && field.getOptions().size() > 0) {
                row.findViewById(R.id.field_value).setVisibility(View.GONE);
                valueView = (TextView) row.findViewById(R.id.field_value_text);
                valueView.setVisibility(View.VISIBLE);
                valueView.setOnClickListener(new OptionPickerClickListener(this, field, valueView));
            } else {
                valueView = (TextView) row.findViewById(R.id.field_value);
                if ("number".equals(field.getKeyboard())) {
                    valueView.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            valueView.setHint(field.getPlaceholder());
            fieldKeys.add(field.getKey());
            fieldViews.add(valueView);
            templateArea.addView(row);
        }
        findViewById(R.id.profile_save_view).setOnClickListener(
                new GameCardClickListener2(this, uchome, position));
    }

    /**
     * Shows the saved values. The placeholder "暂无" that parseOptions gives for an empty value
     * is shown as an empty field.
     */
    void fillFieldValues(String templateData) {
        if (TextUtils.isEmpty(templateData)) {
            return;
        }
        try {
            ArrayList<VoteOption> options = VoteTemplateHelper.parseOptions(templateData);
            for (int i = 0; i < fieldKeys.size(); i++) {
                for (VoteOption option : options) {
                    if (option.key.equals(fieldKeys.get(i))) {
                        fieldViews.get(i).setText(option.value.equals("暂无") ? "" : option.value);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every field as one JSON object, key to value, for the template at pos.
     */
    void saveProfile(int gameId, int pos) {
        JSONObject values = new JSONObject();
        try {
            for (int i = 0; i < fieldKeys.size(); i++) {
                values.put(fieldKeys.get(i), fieldViews.get(i).getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String templateData = values.toString();
        SignedRequest<UsergamedataCreate> request = new SaveTemplateCallback(this, this, templateData);
        UsergamedataCreate.Input input = new UsergamedataCreate.Input();
        input.setGameid(gameId);
        input.setTemplateid(uchome.getTemplates().get(pos).getId_());
        input.setTemplatedata(templateData);
        request.callApi("usergamedata/create", input, UsergamedataCreate.class, "保存中...");
    }
}
