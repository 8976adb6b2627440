/*
 * Builds and fills the header at the top of the game board page. The constructor inflates the
 * layout, looks up its views, sends their clicks to the owning fragment and sizes the wiki image
 * from the screen width. BoardInfoCallback then calls the setters with each reply. The holder
 * keeps the apply and wiki URLs so the fragment's click handler can open them.
 */
package com.zenvivel.strong.ui.board.game;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common.Avatar;
import com.zenvivel.strong.util.CommonUtils;
import com.zenvivel.strong.widget.HDNetworkImageView;

import java.util.List;

class GameboardInfoHolder {

	final GameboardInfoFragment parent;
	
	public View noticeView;
	public TextView noticeContent;
	public View masterTipView;
	public View masterApplyView;
	public View enterClassView;
	public TextView enterClassTitle;
	public TextView enterClassContent;
	public TextView enterClassCount;
	public TextView enterClassCountNext;
	public TextView[] masterNameViews;
	public HDNetworkImageView wikiIcon;
	public VisitorViewHolder visitorHolder;
	
	public View rootView;
	
	/**
	 * Width in pixels, read once and used to scale the wiki image.
	 */
	private int screenWidth;
	
	/**
	 * Set by setApplyVisible and setWikiInfo and read by GameboardInfoFragment.onClick when the
	 * matching view is tapped.
	 */
	public String applyUrl;
	public String wikiUrl;


	@SuppressWarnings("deprecation")
	public GameboardInfoHolder(GameboardInfoFragment parent, Context context) {
		this.parent = parent;
		rootView = LayoutInflater.from(parent.getActivity()).inflate(R.layout.gameboard_info, null, false);
		noticeView = rootView.findViewById(R.id.info_notice_view);
		noticeContent = (TextView) rootView.findViewById(R.id.info_notice_content_view);
		masterTipView = rootView.findViewById(R.id.info_master_tip_view);
		masterApplyView = rootView.findViewById(R.id.info_master_apply_view);
		enterClassView = rootView.findViewById(R.id.info_enterclass_view);
		enterClassTitle = (TextView) rootView.findViewById(R.id.info_enterclass_title_view);
		enterClassContent = (TextView) rootView.findViewById(R.id.info_enterclass_content_view);
		enterClassCount = (TextView) rootView.findViewById(R.id.info_enterclass_count_view);
		enterClassCountNext = (TextView) rootView.findViewById(R.id.info_enterclass_count_next_view);;
		masterNameViews = new TextView[3];
		masterNameViews[0] = (TextView) rootView.findViewById(R.id.info_master_name1_view);
		masterNameViews[1] = (TextView) rootView.findViewById(R.id.info_master_name2_view);
		masterNameViews[2] = (TextView) rootView.findViewById(R.id.info_master_name3_view);
		wikiIcon = (HDNetworkImageView)rootView.findViewById(R.id.info_wiki_icon_view);
		// The visitor block sits inside this header, and its own holder handles its views and its
		// click.
		visitorHolder = new VisitorViewHolder(parent, parent.getActivity(), rootView.findViewById(R.id.info_visitor_view));
		
		// All these clicks go to GameboardInfoFragment.onClick, which tells them apart by view id.
		rootView.findViewById(R.id.info_enterclass_view).setOnClickListener(parent);
		masterApplyView.setOnClickListener(parent);
		wikiIcon.setOnClickListener(parent);
		masterNameViews[0].setOnClickListener(parent);
		masterNameViews[1].setOnClickListener(parent);
		masterNameViews[2].setOnClickListener(parent);
		
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// This is the default height before an image size is known: 85 dp scaled by the screen
		// width over a 320 dp base. On a 360 dp wide screen that is 360 / 320 × 85 dp, about 95.6
		// dp, in pixels.
		int height = (int) (CommonUtils.pxToDp(screenWidth,context) / 320f * CommonUtils.dpToPx(85f, context));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		wikiIcon.setLayoutParams(params);
		wikiIcon.setDefaultResId(R.drawable.com_defaultimg);
	}
	
	public void setNotice(String notice){
		// An empty or null notice hides the whole notice block.
		noticeView.setVisibility(!TextUtils.isEmpty(notice) ? View.VISIBLE:View.GONE);
		noticeContent.setText(notice);
	}
	
	public void setWikiInfo(String iconUrl, String wikiUrl){
		// The image stays hidden unless both URLs are present, yet it is still loaded when only
		// the icon URL is set.
		this.wikiIcon.setVisibility(TextUtils.isEmpty(iconUrl) || TextUtils.isEmpty(wikiUrl) ? View.GONE : View.VISIBLE);
		if(!TextUtils.isEmpty(iconUrl)){
			// When the size can be read from the URL and neither side is 0, the height follows the
			// image's aspect ratio at full screen width. For example, a 1080 px screen and a 540
			// by 200 image give scale 2 and height 400. Otherwise the height from the constructor
			// stays.
			int size[] = CommonUtils.parseImageSizeFromUrl(iconUrl);
			if(size != null && size[0] != 0 && size[1] != 0){
				float scale = (float) screenWidth / size[0];
				int height = (int) (scale * size[1]);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
				wikiIcon.setLayoutParams(params);
			}
			wikiIcon.loadImageScaled(iconUrl, parent.getImageLoader(), ScaleType.CENTER, ScaleType.FIT_XY);
		}
		this.wikiUrl = wikiUrl;
	}
	
	public void setApplyVisible(String applyUrl, boolean show){
		this.applyUrl = applyUrl;
		masterApplyView.setVisibility(show ? View.VISIBLE:View.GONE);
	}
	
	public void setMasters(List<Avatar> masters){
		// Fills at most the three name slots and ignores any further masters. Empty slots become
		// invisible but keep their space, and each shown name is tagged with its account id for
		// the click handler.
		for(int i = 0; i < masterNameViews.length; i++){
			masterNameViews[i].setVisibility(i < masters.size() ? View.VISIBLE:View.INVISIBLE);
			if(i < masters.size()){
				Avatar av = masters.get(i);
				masterNameViews[i].setText(av.getNickname());
				masterNameViews[i].setTag(av.getAccountid());
			}
		}
		// The tip shows only when there are no masters.
		masterTipView.setVisibility(masters.size() != 0 ? View.GONE:View.VISIBLE);
	}
	
	public void setClassCount(int count){
		// With no classes the two count views are hidden and the title and content switch to their
		// empty texts, though the count text is still set.
		enterClassCount.setVisibility(count > 0 ? View.VISIBLE:View.GONE);
		enterClassCountNext.setVisibility(count > 0 ? View.VISIBLE:View.GONE);
		enterClassCount.setText(String.valueOf(count));
		enterClassTitle.setText(count > 0 ? "游戏班":"召集小伙伴创建游戏班级，分享游戏快乐");
		enterClassContent.setText(count > 0 ? "查看全部或自建班级":"暂无游戏班");
	}
}
