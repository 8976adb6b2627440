/*
 * ListView adapter over an in-memory list that notifies the view after each change and builds rows
 * through one AdapterHelper per row view. getView calls createHolder only for a fresh row and
 * stores the helper in the view's tag; a recycled row gets its helper back from that tag and is
 * rebound.
 */
package com.android.lib.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
   
	protected List<T> items;
	
	private boolean notifyOnChange=true;
	
	public BaseListAdapter() {
		items=new ArrayList<T>();
	}
	public void  addAll(List<T> items){
		this.items.addAll(items);
		if(notifyOnChange)notifyDataSetChanged() ;
	}
	
    public void add(T t){
        this.items.add(t);
        if(notifyOnChange)notifyDataSetChanged() ;
	}
	/**
	 * An index inside the list inserts at that index; any index at or past the end appends.
	 * Example: with 3 items, insert(1, x) puts x second and insert(5, x) puts it fourth.
	 */
	public void insert(int  index,T t){
		
		if(index<items.size()&&items.size()!=0){
			this.items.add(index, t);
		}else{
			items.add(t);
		}
		if(notifyOnChange)notifyDataSetChanged() ;
	}
	/**
	 * Adds a page of items after those already shown; callers clear before the first page.
	 */
	public void setItems(List<T> items){
		addAll(items);
	}
	public void addItems(List<T> items){
		addAll(items);
	}
	public void addItem(T t){
		add(t);
	}
	public void clearItems(){
		clear();
	}
	public void clear(){
		items.clear();
		if(notifyOnChange)notifyDataSetChanged() ;
	}

	public void removeAt(int  index){
		
	this.items.remove(index);
		
	if(notifyOnChange)notifyDataSetChanged() ;
		
	}
	
	public void notifyChanged(){
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}
	public List<T> getItems(){
		
		return items;
	}
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		AdapterHelper<T> helper=null;
		if(convertView==null){
			helper=createHolder();
			convertView=helper.createView(getItemViewType(position));
			convertView.setTag(helper);
		}else{
			// Relies on every row view from this adapter carrying its helper as tag; a subclass
			// that overwrites the tag breaks recycling.
			helper=(AdapterHelper<T>) convertView.getTag();
		}
		helper.bindItem(getItem(position), position, getItemViewType(position));
		return convertView;
	}
 
	protected abstract AdapterHelper<T> createHolder();

}
