/*
 * Builds a request to the /sso/v1/roomsclients path, with an optional filter on a pairing code.
 */
package com.lc.room.transfer.request;

import android.text.TextUtils;

import com.lc.room.common.http.ReqObject;

import java.util.HashMap;
import java.util.Map;

public class ReqCodeList extends ReqObject {
    private FilterAnd filter;


    public ReqCodeList() {
        super("/sso/v1/roomsclients");
    }

    public FilterAnd getFilter() {
        return filter;
    }

    public void setFilter(FilterAnd filter) {
        this.filter = filter;
    }

    /**
     * Creates the filter on the first call even when the code is null or empty, so getFilter then
     * returns an empty FilterAnd. Each call with a non-empty code adds one single-entry map.
     */
    public void setFilter(String paringCode){
        Map<String,Object> pariningCodeMap=new HashMap<>();
        if (filter == null) {
            filter = new FilterAnd();
        }
        if (!TextUtils.isEmpty(paringCode)){
            pariningCodeMap.put("pairingcode",paringCode);
            filter.addList(pariningCodeMap);
        }
    }
}
