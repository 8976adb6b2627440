/*
 * Shows a nickname with a tag label and ban, bang and VIP icons in a horizontal row, built in code
 * and optionally styled from XML attributes. When a non-zero account id is set, tapping the row
 * opens that user's profile through Navigator with the stored game id.
 */
package com.zenvivel.strong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;

public class HDNicknameView extends LinearLayout implements View.OnClickListener {

	private TextView nicknameView;
	private TextView tagText;
	private ImageView vipIcon;
	private ImageView banIcon;
	private ImageView bangIcon;

	private int accountId = 0;
	private int gameId = -1;

	public HDNicknameView(Context context) {
		super(context);
		this.initViews();
	}

	/**
	 * The child views are built before the attributes are read, because the styled values are
	 * applied to them; the attribute array is recycled once they are applied.
	 */
	public HDNicknameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
		// Indices follow the R.styleable.HDNicknameView order: 0 size, 1 color, 2 text, 3 ban, 4 bang.
		TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.HDNicknameView);
		// Defaults are the font_h4 dimension and color_blue; the size is applied in pixels.
		float nicknameFontSize = attrArray.getDimension(0, this.getContext().getResources().getDimension(R.dimen.font_h4));
		int nicknameColor = attrArray.getColor(1, this.getContext().getResources().getColor(R.color.color_blue));
		String nickname = attrArray.getString(2);
		boolean banVisible = attrArray.getBoolean(3, false);
		boolean bangVisible = attrArray.getBoolean(4, false);
		this.nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nicknameFontSize);
		this.nicknameView.setTextColor(nicknameColor);
		this.nicknameView.setText(nickname);
		// With this constructor the ban and bang icons are hidden unless enabled in XML, while the
		// one-argument constructor leaves both visible.
		this.setBanVisible(banVisible);
		this.setBangVisible(bangVisible);
		attrArray.recycle();
	}
	
	/**
	 * Children are added in display order: nickname, tag, ban icon, bang icon, VIP icon, each
	 * after the first spaced by 3 dp. The tag starts GONE and the VIP icon has no image until
	 * setVipLevel is called.
	 */
	private void initViews(){
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		this.nicknameView = new TextView(this.getContext());
		this.nicknameView.setSingleLine();
		this.nicknameView.setEllipsize(TextUtils.TruncateAt.END);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.addView(this.nicknameView, params);
		
		this.tagText = new TextView(this.getContext());
		this.tagText.setGravity(Gravity.CENTER);
		this.tagText.setSingleLine();
		this.tagText.setEllipsize(TextUtils.TruncateAt.END);
		this.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_h1));
		this.tagText.setTextColor(Color.WHITE);
		this.tagText.setVisibility(View.GONE);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(3, this.getContext());
		this.addView(this.tagText, params);
		
		this.banIcon = new ImageView(this.getContext());
		this.banIcon.setImageResource(R.drawable.com_icon_ban);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(3, this.getContext());
		this.addView(this.banIcon, params);

		this.bangIcon = new ImageView(this.getContext());
		this.bangIcon.setImageResource(R.drawable.com_icon_bang);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(3, this.getContext());
		this.addView(this.bangIcon, params);

		this.vipIcon = new ImageView(this.getContext());
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = CommonUtils.dpToPx(3, this.getContext());
		this.addView(this.vipIcon, params);
		
	}
	
	public void setNickname(String nickname){
		this.nicknameView.setText(nickname);
	}
	
	public TextView getNicknameView(){
		return this.nicknameView;
	}

	public void setLevel(int level){
		// the level is currently not shown
	}
	
	public void setGameId(int gameId){
		this.gameId = gameId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
		// Setting a listener makes the view clickable, but removing it does not undo that, so
		// clickability is turned off explicitly.
		if(this.accountId != 0){
			this.setOnClickListener(this);
		} else {
			this.setOnClickListener(null);
			this.setClickable(false);
		}
	}
	
	public void setBanVisible(boolean visible){
		this.setViewVisible(this.banIcon, visible);
	}
	
	public void setBangVisible(boolean visible){
		this.setViewVisible(this.bangIcon, visible);
	}
	
	private void setViewVisible(View v, boolean visible){
		v.setVisibility(visible?VISIBLE:GONE);
	}
	
	public void setVipLevel(int level){
		// Level 0 hides the badge and sets black text; any other level shows its badge and red
		// text, overriding any colour from the attributes or setTextColor.
		if(level == 0){
			this.vipIcon.setVisibility(View.GONE);
			this.nicknameView.setTextColor(Color.BLACK);
		} else {
			this.vipIcon.setImageResource(CommonUtils.getVipBadgeRes(level, true));
			this.vipIcon.setVisibility(View.VISIBLE);
			this.nicknameView.setTextColor(this.getResources().getColor(R.color.color_red));
		}
	}
	
	public void setTextSize(float textSizeSp){
		// Unlike the XML size, which is in pixels, this size is in sp.
		this.nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
	}
	
	public void setTextColor(int color){
		this.nicknameView.setTextColor(color);
	}

	@Override
	public void onClick(View v) {
		if(this.accountId != 0){
			// The game id is passed as stored, which is -1 if setGameId was never called.
			Navigator.openUserProfile(this.getContext(), this.accountId, this.gameId);
		}
	}
	
}
