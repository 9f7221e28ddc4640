/*
 * Gives each callback an owner id: its hash code as decimal text.
 */
package com.tencent.gamestation.appstore.main;

public abstract class DataResultCallbackBase{

    public String getOwnerId(){
    	return String.valueOf(this.hashCode());
    }
}
