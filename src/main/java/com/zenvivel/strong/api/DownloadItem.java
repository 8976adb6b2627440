/*
 * Base for anything DownloadDatacenter can queue; subclasses set their ItemKind in their
 * constructors.
 */
package com.zenvivel.strong.api;

public abstract class DownloadItem {
    private ItemKind type;

    public ItemKind getType() {
        return type;
    }

    public void setType(ItemKind type) {
        this.type = type;
    }
    
    @Override
    public boolean equals(Object obj) {
    	if(obj instanceof DownloadItem) {
    		DownloadItem other = (DownloadItem) obj;
			// Items of different kinds never match; items of the same kind fall back to identity
			// comparison.
			if (other.getType() != getType()) {
				return false;
			}
		}
    	return super.equals(obj);
    }

}
