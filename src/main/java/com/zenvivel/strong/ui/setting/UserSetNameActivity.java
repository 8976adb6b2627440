/*
 * Edits one text value whose kind comes from the args_type extra: 0 is a nickname, 1 a signature
 * and 2 an invite code. onAfterCreate adapts the title, hint, layout and key handling to that kind
 * and loads the args_nickname extra into the field, cut to a length limit. On done, an invite code
 * is posted to user/setinviteseq through SetNameCallback. A nickname or signature is returned to
 * the caller as the args_nickname extra with RESULT_OK.
 */
package com.zenvivel.strong.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvivel.strong.R;
import com.zenvivel.strong.api.SignedRequest;
import com.zenvivel.strong.base.BaseActivity;
import com.zenvivel.strong.model.UserSetinviteseq;
import com.zenvivel.strong.util.CommonUtils;

public class UserSetNameActivity extends BaseActivity implements View.OnClickListener {

	EditText nameEdit;
	private String nickname;
	int nameType = 0;

    @Override
    protected void setContentViewLayout() {
        setContentView(R.layout.activity_setting_name);
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        
        Intent intent = getIntent();
        if(intent != null){
        	nickname = intent.getStringExtra("args_nickname");
        	// A missing args_type gives 0, so the screen defaults to nickname editing; a value
        	// outside 0 to 2 leaves the title and hint unset.
        	nameType = intent.getIntExtra("args_type",0);
        }
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        
        nameEdit = (EditText) findViewById(R.id.setting_name_edittext);
        findViewById(R.id.setting_name_clear_edit).setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        if(nameType == 1){
        	// A signature gets a 100 dp tall box with 20 dp margins on every side, converted to
        	// pixels for this screen's density.
        	@SuppressWarnings("deprecation")
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.dpToPx(100, this));
        	params.setMargins(CommonUtils.dpToPx(20, this), CommonUtils.dpToPx(20, this), CommonUtils.dpToPx(20, this), CommonUtils.dpToPx(20, this));
        	((LinearLayout) findViewById(R.id.setting_name_layout)).setLayoutParams(params);
        	nameEdit.setPadding(0, CommonUtils.dpToPx(5, this), 0, 0);
        }
        if(nameType == 0){
        	bar.setTitle("修改昵称");
        	nameEdit.setHint("请输入昵称");
        }else if(nameType == 1){
        	nameEdit.setHint("请输入个人签名");
        	bar.setTitle("修改签名");
        }else if(nameType == 2){
            findViewById(R.id.setting_view).setVisibility(View.VISIBLE);
        	nameEdit.setHint("请输入邀请码");
			// An invite code takes its input through InviteCodeKeyListener instead of the default
			// key handling.
			nameEdit.setKeyListener(new InviteCodeKeyListener(this));
        	bar.setTitle("输入邀请码");
        }
        // Only a signature allows several lines and starts its text at the top; the other kinds
        // are single-line and centred vertically.
        nameEdit.setSingleLine(nameType != 1);
        nameEdit.setGravity(nameType == 1 ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        
        // Only the incoming text is cut: nicknames to 16 and signatures to 60, as measured by
        // CommonUtils.getCharLength. Invite codes are never truncated.
        if(nickname != null){
        	int len = CommonUtils.getCharLength(nickname);
        	if(nameType == 0 && len > 16){
        		// The limit passed is twice the character count, 32 for nicknames and 120 for
        		// signatures; a nickname measuring 20 by getCharLength is passed to
        		// truncateToBytes with 32.
        		nickname = CommonUtils.truncateToBytes(nickname, 16 * 2);
        	}else if(nameType == 1 && len > 60){
        		nickname = CommonUtils.truncateToBytes(nickname, 60 * 2);
        	}
        }
        nameEdit.setText(nickname);
        // Places the cursor after the last character so typing continues the loaded text.
        nameEdit.setSelection(nameEdit.getText().toString().length());
        
        
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem doneItem = menu.add(0, R.id.actionbar_square_setting, 0, "完成");
        MenuItemCompat.setShowAsAction(doneItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
        case R.id.actionbar_square_setting:
        	CommonUtils.hideKeyboard(this);
        	String title = ((EditText) findViewById(R.id.setting_name_edittext)).getText().toString();
        	if(nameType == 2){
	        	if(title.length() == 0){
	        		CommonUtils.showToast(this, "无效邀请码，请重新填写");
	        		break;
	        	}
	        	SignedRequest<UserSetinviteseq> sr = new SetNameCallback(this, this);
	    		UserSetinviteseq.Input input = new UserSetinviteseq.Input();
	        	input.setInviteseq(title);
	        	sr.callApi("user/setinviteseq", input, UserSetinviteseq.class, "数据发送中...");
        	}else{
        		// An empty signature is accepted and returned, so the user can clear it; only an
        		// empty nickname is refused.
        		if(title.length() <= 0 && nameType == 0){
        			CommonUtils.showToast(this, "无效昵称，请重新填写");
	        		break;
        		}else {
					Intent intent = new Intent();
					intent.putExtra("args_nickname",title);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
        	}
        	
            break;
        }
        return true;
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.setting_name_clear_edit:
			((EditText) findViewById(R.id.setting_name_edittext)).setText("");
			break;
		}
		
	}
}
