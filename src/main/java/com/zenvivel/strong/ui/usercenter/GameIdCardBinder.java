/*
 * Builds and fills the header of the game card detail list: certificate summary, game portrait and
 * counts, the viewed user's rating, and a template of profile fields. createHeaderView must run
 * before any bind call, because each bind method looks up its views in headerView. bindGame runs
 * the certificate, comment and template steps in turn and passes one boolean through them, which a
 * step sets when the viewed user lacks that piece. For another user's card, a set flag turns
 * go_comment into an invite button. bindTemplateLayout records each template row's key and value
 * view at the same index, and fillFieldValues then fills those views by key.
 */
package com.zenvivel.strong.ui.usercenter;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.UserSession;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.TemplateLayout;
import com.zenvivel.strong.model.manual.TemplateLayoutField;
import com.zenvivel.strong.ui.taxonomy.VoteOption;
import com.zenvivel.strong.ui.taxonomy.VoteTemplateHelper;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.util.Navigator;
import com.zenvivel.strong.widget.HDPortrait;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 游戏认证或者名片
 */
class GameIdCardBinder implements View.OnClickListener {
	/**
	 * Supplies the viewed userId and gameId used for the ownership checks and for navigation.
	 */
	final GameIdCardDetailActivity activity;
	Context context;

	/**
	 * Set by createHeaderView; every bind method and hideTemplateArea read it.
	 */
	View headerView;
	View certificateView;
	TextView certificateText;
	/**
	 * Appended to by fillFieldValues.
	 */
	ArrayList<String> fieldValues;
	/**
	 * Appended together with fieldViews, one entry per template field, so the same index gives a
	 * field's key and its value view.
	 */
	ArrayList<String> fieldKeys;
	ArrayList<TextView> fieldViews;
	/**
	 * Holds -1 until bindTemplates reads the first template's id.
	 */
	int templateId;
	String pendingText;
	/**
	 * Set by bindGame and read by the click handlers that open the game view or the certification
	 * list.
	 */
	String gameName;

	public GameIdCardBinder(GameIdCardDetailActivity activity, Context context) {
		this.activity = activity;
		this.fieldValues = new ArrayList<String>();
		this.fieldKeys = new ArrayList<String>();
		this.fieldViews = new ArrayList<TextView>();
		this.templateId = -1;
		this.pendingText = "";
		this.gameName = "";
		this.context = context;
	}

	public View createHeaderView() {
		headerView = LayoutInflater.from(context).inflate(R.layout.game_id_card_detail_header, null, false);
		certificateView = headerView.findViewById(R.id.certificate_view);
		certificateText = (TextView) headerView.findViewById(R.id.game_certificate);

		// The binder handles clicks on this area until bindCertificate finds a positive count and
		// swaps in CertificateLinkListener.
		certificateView.setOnClickListener(this);

		return headerView;
	}

	public void bindGame(Common.GameUchome game) {
		// The viewer owns the card when the session user id equals the activity's userId.
		boolean isSelf = UserSession.getInstance().getUserId() == activity.userId;
		gameName = game.getName();
		boolean showShareNow = false;
		// The flag starts false, and each step either leaves it as it is or sets it to true.
		showShareNow = bindCertificate(game, game.getCountconsumption(), isSelf, showShareNow);
		// 游戏头像和名称;
		HDPortrait portrait = (HDPortrait) headerView.findViewById(R.id.portrait);
		portrait.setUrl(game.getIcon());
		portrait.setOnClickListener(this);
		headerView.findViewById(R.id.game_name).setOnClickListener(this);
		((TextView) headerView.findViewById(R.id.game_name)).setText(game.getName());
		((TextView) headerView.findViewById(R.id.game_post_reply)).setText(context.getString(R.string.post_reply_num, game.getCountcomments()));
		((TextView) headerView.findViewById(R.id.game_post)).setText(context.getString(R.string.post_num, game.getCountposts()));

		View goCommentView = headerView.findViewById(R.id.go_comment);

		boolean shouldBindTemplate = bindComment(game, goCommentView, isSelf, showShareNow);
		shouldBindTemplate = bindTemplates(game, shouldBindTemplate);
		// This runs after bindComment, so a flag set by the certificate or template step shows the
		// invite even when a rating hid go_comment.
		if (!isSelf && shouldBindTemplate) {
			goCommentView.setVisibility(View.VISIBLE);
			((TextView) goCommentView).setText("邀请TA完善信息");
			goCommentView.setOnClickListener(new GameShareClickListener(this, game));
		}
	}

	// 模版;
	private boolean bindTemplates(Common.GameUchome game, boolean shouldBindTemplate) {
		// 模板;
		if (game.getTemplates().size() > 0) {
			// Only the first template is shown.
			Common.TemplateUserdata data = game.getTemplates().get(0);

			this.templateId = data.getId_();
			// Versions at or below "0.5.0", compared part by part as numbers, take the legacy path.
			// Newer versions hide the area and leave the flag unchanged.
			boolean legacy = compareVersion(data.getEngineversion(), "0.5.0") <= 0;
			if (legacy) {// 0.5.0及之前的版本，才使用这个代码来显示界面。
				String layoutString = VoteTemplateHelper.queryLayoutByVersion(context, data.getVersion(),
						data.getId_());

				// Empty template data sets the invite flag, and the layout is still built.
				if (TextUtils.isEmpty(data.getTemplatedata()))
					shouldBindTemplate = true;

				// When no layout is stored for this version and id, TemplateLoadCallback is given
				// the id, game and data to load it.
				if (TextUtils.isEmpty(layoutString)) {
					TemplateLoadCallback cb = new TemplateLoadCallback(this, context, String.valueOf(templateId), game, data);
					cb.load();
				} else {
					// The layout must be bound first so that fieldViews and fieldKeys exist when
					// fillFieldValues walks them.
					this.bindTemplateLayout(game, layoutString);
					this.fillFieldValues(data.getTemplatedata());
				}
			} else {
				hideTemplateArea();// 不显示模版
			}

		} else {
			// A game with no template hides the area and sets the invite flag.
			hideTemplateArea();
			shouldBindTemplate = true;
		}
		return shouldBindTemplate;
	}

	private boolean bindComment(Common.GameUchome game, View goCommentView, boolean isSelf, boolean shouldBindTemplate) {
		View commentView = headerView.findViewById(R.id.my_comment);
		commentView.setVisibility(View.VISIBLE);
		RatingBar ratingBar = (RatingBar) commentView.findViewById(R.id.rating_bar);
		TextView commentText = (TextView) commentView.findViewById(R.id.comment);
		// A star value of 0 is taken to mean there is no rating.
		if (game.getStars().getStar() == 0) {// 没有评论
			TextView noCommentView = (TextView) commentView.findViewById(R.id.no_comment);
			noCommentView.setVisibility(View.VISIBLE);

			goCommentView.setVisibility(View.VISIBLE);
			ratingBar.setVisibility(View.GONE);
			commentText.setVisibility(View.GONE);
			if (isSelf) {
				noCommentView.setText("您还没有参与，快来添加点评吧！");
				// Only the owner gets a comment-creation listener; for other users go_comment
				// stays visible with no listener here, and bindGame may attach the invite.
				goCommentView.setOnClickListener(new GameCommentClickListener(this, game));
			} else {
				shouldBindTemplate = true;
				noCommentView.setText("TA还没有点评，邀请TA来完善吧！");
			}

		} else {
			// A rating hides go_comment, but bindGame can show it again on another user's card.
			goCommentView.setVisibility(View.GONE);
			((TextView) commentView.findViewById(R.id.comment_owner))
					.setText(activity.userId == UserSession.getInstance().getUserId() ? "我的评分：" : "他的评分：");
			ratingBar.setVisibility(View.VISIBLE);
			// The star value goes through CommonUtils.roundToHalf before it is displayed.
			ratingBar.setRating(CommonUtils.roundToHalf(game.getStars().getStar()));
			commentText.setText(game.getStars().getComment());
		}
		return shouldBindTemplate;
	}

	/**
	 * 绑定认证或者申请
	 */
	private boolean bindCertificate(Common.GameUchome game, int count, boolean isSelf, boolean shouldBindTemplate) {
		// count is the game's consumption total; zero or a negative value counts as no
		// certificate.
		View gotoView = headerView.findViewById(R.id.goto_certificate);
		if (count <= 0) {
			if (isSelf) {
				gotoView.setVisibility(View.VISIBLE);
				// Compound drawables are cleared in both no-certificate branches, and the positive
				// branch leaves them as the layout sets them.
				certificateText.setCompoundDrawables(null, null, null, null);
				certificateText.setTextColor(activity.getResources().getColor(R.color.color_g2));
				certificateText.setText("报销费，赢骏卡奖励！");
				gotoView.setOnClickListener(new GameCertificateListener(this, game));
			} else {
				// Another user with no certificate gets the create link hidden and the invite flag
				// set.
				shouldBindTemplate = true;
				gotoView.setVisibility(View.GONE);
				certificateText.setCompoundDrawables(null, null, null, null);
				certificateText.setTextColor(activity.getResources().getColor(R.color.color_g2));
				certificateText.setText("TA还没有消费认证，邀请TA来完善吧！");
			}

		} else {
			gotoView.setVisibility(View.GONE);
			// For example, a count of 120 becomes "120元".
			certificateText.setText(String.valueOf(count) + "元");
			// Replaces the binder as the listener, so a tap opens the certification list through
			// CertificateLinkListener.
			certificateView.setOnClickListener(new CertificateLinkListener(this));
		}
		return shouldBindTemplate;
	}

	/**
	 * 按模版布局生成各字段的视图
	 */
	void bindTemplateLayout(Common.GameUchome game, String layoutString) {
		boolean editable;
		ViewGroup container = (ViewGroup) headerView.findViewById(R.id.template_area);
		// Earlier rows are removed before the new ones are built.
		container.removeAllViews();
		com.google.gson.Gson parser = new com.google.gson.Gson();
		TemplateLayout templateLayout = parser.fromJson(layoutString, TemplateLayout.class);
		// A layout with null or empty fields hides the area and adds nothing to the field lists.
		if (templateLayout.getFields() == null || templateLayout.getFields().size() == 0) {// 数据是错误的
			hideTemplateArea();
			return;
		}
		// Only the card's owner can edit fields.
		editable = activity.userId == UserSession.getInstance().getUserId();
		for (TemplateLayoutField field : templateLayout.getFields()) {
			// The field's position is used to skip the separator after the last field.
			int index = templateLayout.getFields().indexOf(field);
			View fieldView = LayoutInflater.from(context).inflate(R.layout.template_game_id_detail, null, false);
			// Fields with options use field_value_text and hide field_value; other fields use
			// field_value.
			boolean isEditingInputArea = field.getOptions() != null && field.getOptions().size() > 0;
			// 插入模版字段名描述
			((TextView) fieldView.findViewById(R.id.field_name)).setText(field.getLabel() + ":  ");
			TextView inputView;
			if (!isEditingInputArea)
				inputView = (TextView) fieldView.findViewById(R.id.field_value);
			else {
				fieldView.findViewById(R.id.field_value).setVisibility(View.GONE);
				inputView = (TextView) fieldView.findViewById(R.id.field_value_text);
				inputView.setVisibility(View.VISIBLE);
			}
			// Every row shows the default hint first. Owner rows with options then switch to the
			// placeholder and open an option picker on tap.
			inputView.setHint("暂无");
			if (editable && isEditingInputArea) {
				inputView.setHint(field.getPlaceholder());
				inputView.setOnClickListener(new OptionPickerClickListener2(this, field, inputView));
			}
			if (!TextUtils.isEmpty(field.getKeyboard()) && field.getKeyboard().equals("number")) {
				inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			// 给字段编辑入口绑定名字和key;
			fieldViews.add(inputView);
			// The key is appended right after the value view, so both lists stay aligned by index.
			fieldView.setTag(field.getKey());
			fieldKeys.add(field.getKey());
			container.addView(fieldView);
			// 加分隔线
			if (index != templateLayout.getFields().size() - 1) {
				// Each separator is a full-width (-1), 1px line with 10dp above and below, and
				// none follows the last field, so three fields get two separators.
				View line = new View(context);
				line.setBackgroundColor(Color.parseColor("#ffe5e5e5"));
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(-1, 1);
				lineParams.topMargin = CommonUtils.dpToPx(10, context);
				lineParams.bottomMargin = CommonUtils.dpToPx(10, context);
				container.addView(line, lineParams);
			}
		}
		if (editable) {
			// The owner can also tap the whole area, which goes to ProfileCompleteClickListener
			// for the game.
			container.setOnClickListener(new ProfileCompleteClickListener(this, game));
		}
	}

	/**
	 * Returns the value of the first option whose key matches; the value "暂无" and a missing key
	 * both give an empty string.
	 */
	private String findFieldValue(ArrayList<VoteOption> options, String fieldKey) {
		for (VoteOption op : options) {
			if (op.key.equals(fieldKey)) {
				return op.value.equals("暂无") ? "" : op.value;
			}
		}

		return "";

	}

	void fillFieldValues(String respond) {
		try {
			// Parses the saved template data into key-value options.
			ArrayList<VoteOption> options = VoteTemplateHelper.parseOptions(respond);
			for (int i = 0; i < fieldViews.size(); ++i) {

				TextView valueView = fieldViews.get(i);

				String key = fieldKeys.get(i);
				// A null key leaves that row's view unchanged and adds no entry to fieldValues.
				if (key != null) {
					String fieldValue = findFieldValue(options, key);
					fieldValues.add(fieldValue);
					valueView.setText(fieldValue);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure the views keep their hints, and fieldValues gets one empty string
			// per view.
			for (int i = 0; i < fieldViews.size(); ++i) {
				fieldValues.add("");
			}
		}
	}

	/**
	 * Compares dotted versions part by part as integers, with a missing part counted as 0: "1.2"
	 * vs "1.10" gives -1, and "0.5" vs "0.5.0" gives 0. A non-numeric part makes it fall back to a
	 * case-insensitive string comparison of the whole strings.
	 */
	static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		try {
			for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
				int na = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
				int nb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
				if (na != nb)
					return na < nb ? -1 : 1;
			}
			return 0;
		} catch (NumberFormatException e) {
			return a.compareToIgnoreCase(b);
		}
	}

	private void hideTemplateArea() {
		headerView.findViewById(R.id.template_area).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Portrait and name open the game view, game_certificate opens the certification list, and
		// any other id does nothing.
		switch (v.getId()) { // 点击头像
		case R.id.portrait:
		case R.id.game_name:
			Navigator.openGameView(context, activity.gameId, gameName);
			break;
		case R.id.game_certificate:
			Navigator.openUserGameCertificationList(context, activity.userId, activity.gameId, gameName);
			break;
		default:
			break;
		}
	}

}
