/*
 * Data holder for a post-list header: a document image and URL, an int flag and a list of Master
 * entries. Each field is public, has a getter and setter, and starts as an empty string, zero or
 * an empty list.
 */
package com.zenvivel.strong.model.manual;

import java.util.ArrayList;

public class PostListDataHeader {

	public String docimg = "";
	public String docurl = "";
	public int canapply = 0; //是否可申请为玩家推荐人
	/**
	 * setMasters replaces this reference and does not copy the list.
	 */
	public ArrayList<Master> masters = new ArrayList<Master>();

	public String getDocimg() {
		return docimg;
	}

	public void setDocimg(String docimg) {
		this.docimg = docimg;
	}

	public String getDocurl() {
		return docurl;
	}

	public void setDocurl(String docurl) {
		this.docurl = docurl;
	}

	public int getCanapply() {
		return canapply;
	}

	public void setCanapply(int canapply) {
		this.canapply = canapply;
	}

	public ArrayList<Master> getMasters() {
		return masters;
	}

	public void setMasters(ArrayList<Master> masters) {
		this.masters = masters;
	}

}
