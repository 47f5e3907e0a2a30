/*
 * Mutable pair of a drawer row's label and icon resource id, read by CustomDrawerAdapter each time
 * it binds a row.
 */
package com.pelsavo.transfferr.adapter;

public class DrawerItem {
		
	    String itemName;
	    int imgResId;
	    
	    public DrawerItem(String itemName, int imgResId) {
	        this.itemName = itemName;
	        this.imgResId = imgResId;
	    }
	    
	    public String getItemName() {
	        return itemName;
	    }
	    
	    public int getImgResID() {
	        return imgResId;
	    }
	 
	    public void setItemName(String itemName) {
	        this.itemName = itemName;
	    }
	 
	    public void setImgResID(int imgResId) {
	    	this.imgResId = imgResId;
	    }
	    
	}
