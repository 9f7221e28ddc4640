package com.tencent.gamestation.common.protocol;

public class QueryWifiRequest extends ConnTaskItemBase {
    /**
     * A request with only a type code; setRequest leaves mDatas untouched.
     */
    public QueryWifiRequest() {
	dataType = NetRequestConstant.REQUEST_QUERY_WIFISSID;
    }
    
    public void setRequest() {
	
    }
}
