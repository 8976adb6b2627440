/*
 * Html.fromHtml tag callback. For an img tag, it covers the last character of the output with a
 * PhotoLinkSpan carrying that image's source. For other tags, when the host has a linkHandler, it
 * covers all text so far with a TagClickSpan.
 */
package com.zenvivel.strong.widget;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenvivel.strong.util.CommonUtils;

import org.xml.sax.XMLReader;

/**
 * 图文混排Html Tag解析回调. <br>当Html.fromHtml()的TagHandler对象设置后，此回调才有效
 */
class RichTagHandler implements Html.TagHandler {

	final RichTextHelper host;

	RichTagHandler(RichTextHelper host) {
		this.host = host;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {

		CommonUtils.log("tag handler opening:" + opening + ", tag:" + tag);
		if (tag.toLowerCase().equals("img")) {
			int len = output.length();
			// Html puts one replacement character per image, so the ImageSpan is read from the
			// final character.
			ImageSpan[] spans = output.getSpans(len - 1, len, ImageSpan.class);
			String source = spans[0].getSource();
			PhotoLinkSpan link = new PhotoLinkSpan(host, host.context, source);
			output.setSpan(link, len - 1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if(host.linkHandler != null) {
			int len = output.length();
			if (len > 0) {
				output.setSpan(new TagClickSpan(this), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
