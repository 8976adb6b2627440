/*
 * Describes one input of a game card form by its key, label, hint and keyboard kind; options has
 * no default, so it may be null, and otherwise lists the fixed choices.
 */
package com.zenvivel.strong.model.manual;

import java.util.ArrayList;

/**
 * 游戏名片模板布局（TemplateLayout）中的一个字段
 */
public class TemplateLayoutField {

	public String key = "";
	public String label = "";
	public String placeholder = "";
	public String keyboard = ""; // "number" 为数字键盘
	public ArrayList<String> options; // 可选值，为空时手动输入

	public String getKey() {
		return key;
	}

	public String getLabel() {
		return label;
	}

	public String getPlaceholder() {
		return placeholder;
	}

	public String getKeyboard() {
		return keyboard;
	}

	public ArrayList<String> getOptions() {
		return options;
	}

}
