/*
 * Builds the header view of the add-friend list from a layout and wires its entry rows to the
 * owning activity, which is the click listener for every row. Each row gets an icon, a title and a
 * zero count. The invite rows and the section title are kept in fields so that setMode can hide or
 * show them later. The constructor ends with setMode(0), so they all start visible. The class row
 * is set up but not kept, and the site-friend and public-account rows stay visible in every mode.
 */
package com.zenvivel.strong.ui.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zenvivel.strong.R;

class AddFriendHeader {
    public ContactItem siteFriendItem;
    public SectionHeaderView sectionHeader;

    public ContactItem phoneItem;
    public ContactItem weiboItem;
    public ContactItem qqItem;
    public ContactItem weixinItem;
    public ContactItem publicAccountItem;
    public View headerView;

    /**
     * Receives the clicks of every row, because the same object is passed as the listener to each.
     */
    final AddFriendActivity activity;

    public AddFriendHeader(AddFriendActivity activity, Context context) {
        this.activity = activity;
        // Inflated with no parent, so the caller decides where the view is attached.
        headerView = LayoutInflater.from(context).inflate(R.layout.addfriend_header, null, false);

        siteFriendItem = (ContactItem) headerView.findViewById(R.id.addfriend_header_item_xhb);
        siteFriendItem.setIcon(R.drawable.address_icon_shf);
        siteFriendItem.setTitle("查找站内小伙伴");
        siteFriendItem.setCount(0);
        siteFriendItem.setOnClickListener(activity);

        // Kept only as a local, since nothing changes this row after it is set up.
        ContactItem classItem = (ContactItem) headerView
                .findViewById(R.id.addfriend_header_item_group);
        classItem.setIcon(R.drawable.com_icon_friend);
        classItem.setTitle("查找更多班级");
        classItem.setCount(0);
        classItem.setOnClickListener(activity);

        phoneItem = (ContactItem) headerView.findViewById(R.id.addfriend_header_item_phone);
        phoneItem.setIcon(R.drawable.address_icon_mb);
        phoneItem.setTitle("邀请手机联系人");
        phoneItem.setCount(0);
        phoneItem.setOnClickListener(activity);

        weiboItem = (ContactItem) headerView.findViewById(R.id.addfriend_header_item_weibo);
        weiboItem.setIcon(R.drawable.address_icon_sina);
        weiboItem.setTitle("邀请新浪微博好友");
        weiboItem.setCount(0);
        weiboItem.setOnClickListener(activity);

        qqItem = (ContactItem) headerView.findViewById(R.id.addfriend_header_item_qq);
        qqItem.setIcon(R.drawable.address_icon_qq);
        qqItem.setTitle("邀请QQ好友");
        qqItem.setCount(0);
        qqItem.setOnClickListener(activity);

        weixinItem = (ContactItem) headerView.findViewById(R.id.addfriend_header_item_weixin);
        weixinItem.setIcon(R.drawable.address_icon_pyq);
        weixinItem.setTitle("邀请微信好友");
        weixinItem.setCount(0);
        weixinItem.setOnClickListener(activity);

        publicAccountItem = (ContactItem) headerView
                .findViewById(R.id.addfriend_header_item_addpub);
        publicAccountItem.setIcon(R.drawable.com_icon_gzzh);
        publicAccountItem.setTitle("添加公共帐号");
        publicAccountItem.setCount(0);
        publicAccountItem.setOnClickListener(activity);

        sectionHeader = (SectionHeaderView) headerView.findViewById(R.id.addfriend_header_section_view);
        sectionHeader.setTitle("身边的小伙伴");

        // Mode 0 shows every row.
        setMode(0);
    }

    /**
     * mode 为 1 时隐藏邀请项和分组标题
     * 
     * @param mode
     */
    public void setMode(int mode) {
        // Any value other than 1 (for example 0, 2 or -1) shows the four invite rows and the
        // section header. Mode 1 uses GONE, so the hidden rows take no space. siteFriendItem and
        // publicAccountItem are never touched here.
        phoneItem.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        weiboItem.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        qqItem.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        weixinItem.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        sectionHeader.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }
}
