/*
 * Mall download item keyed by channel and name; the channel selects the URL pattern and
 * directories in DownloadDatacenter.
 */
package com.zenvivel.strong.api;

public class MallItem extends DownloadItem {
    private int channel;
    
    private String name;
    public MallItem() {
        setType(ItemKind.MALL);
    }
    public int getChannel() {
        return channel;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
		this.name = name;
	}
    
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof MallItem) {
			MallItem other = (MallItem) obj;
			// Two mall items with the same channel and name are equal, so enqueue treats them as
			// one download.
			return other.getChannel() == getChannel() && other.getName().equals(getName());
		}
		return super.equals(obj);
	}
}
