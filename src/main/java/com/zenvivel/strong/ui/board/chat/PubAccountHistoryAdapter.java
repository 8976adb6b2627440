/*
 * Adapter for a public account's message history. PubAccountHistoryCallback fills the message list
 * and also sets the paging fields. Each row is a PubAccountMultiView. getView parses the message's
 * JSON payload and, depending on its ctt value, draws either plain text or a single-article card.
 */
package com.zenvivel.strong.ui.board.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.lib.image.ImageLoader;
import com.google.gson.Gson;
import com.zenvivel.strong.R;
import com.zenvivel.strong.model.Common;
import com.zenvivel.strong.model.manual.Appurl;
import com.zenvivel.strong.util.CommonUtils;

import java.util.ArrayList;

class PubAccountHistoryAdapter extends BaseAdapter {
	
	final PubAccountHistoryActivity activity;
	public ArrayList<Common.Message> messages = new ArrayList<Common.Message>();
	/**
	 * These paging values are written by PubAccountHistoryCallback from each response; a lastPage
	 * of 1 limits pull-to-refresh to the start of the list.
	 */
	public int lastPage;
	public long beforeTime;
	public long afterTime;
	Context context;
	ImageLoader imageLoader;
	
	public PubAccountHistoryAdapter(PubAccountHistoryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// The cast requires the context to be a FragmentActivity.
		this.imageLoader = new ImageLoader((FragmentActivity)context,
				Integer.valueOf(R.drawable.pic_person),
				Integer.valueOf(Color.WHITE),
				Integer.valueOf(R.drawable.com_defaultimg)).setSquareSize(100);
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		// A recycled row keeps what its previous message set until the code below changes it.
		if (convertView == null) {
			view = new PubAccountMultiView(context);
		} else {
			view = convertView;
		}
		
		Common.Message message = (Common.Message) getItem(position);
		// Each call parses the payload again with a new Gson instance, and its ctt value selects
		// the layout.
		Common.MessagePayload payload = new Gson().fromJson(message.getP(), Common.MessagePayload.class);
		int type = payload.getCtt();
		
		view.findViewById(R.id.datetime).setVisibility(View.GONE);
		
		// ctt 1 is plain text with the title and image hidden and the row not clickable; ctt 2 is
		// drawn as a clickable article card. Any other value changes only the datetime view on the
		// reused row.
		if (type == 1) {
			// contentTemplate::文字模板自适应
			view.findViewById(R.id.title).setVisibility(View.GONE);
			view.findViewById(R.id.img).setVisibility(View.GONE);
			((PubAccountMultiView) view).setMessage(payload.getM());
			view.setClickable(false);
		} else if (type == 2) {
			// The payload text is an app URL whose data holds the article JSON. The card's time is
			// the message's ct multiplied by 1000; for example, 1500 becomes 1500000.
			Appurl appUrl = Appurl.parser(payload.getM());
			Common.BusinessPubApp article = new Gson().fromJson(appUrl.getData(), Common.BusinessPubApp.class);
			((PubAccountMultiView) view).bind(ArticleLayoutType.SINGLE, article, imageLoader,
					CommonUtils.formatRelativeTime(Long.valueOf(message.getCt()).longValue() * 1000L));
			view.setClickable(true);
		}

		return view;
	}
	
	public void addMessages(ArrayList<Common.Message> addMessages) {
		messages.addAll(addMessages);
		notifyDataSetChanged();
	}
	
	public void clearMessages() {
		messages.clear();
		notifyDataSetChanged();
	}

}
