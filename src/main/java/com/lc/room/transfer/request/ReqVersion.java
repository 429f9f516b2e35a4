/*
 * Builds a request to the /sso/v1/cversions path, sorted by "cversion" by default, with a filter
 * on a version and a fixed costype value.
 */
package com.lc.room.transfer.request;

import com.lc.room.common.http.ReqObject;

import java.util.HashMap;
import java.util.Map;

public class ReqVersion extends ReqObject {
    private FilterAnd filter;
    private String sort = "cversion";

    public ReqVersion() {
        super("/sso/v1/cversions");
    }

    public FilterAnd getFilter() {
        return filter;
    }

    public String getSort() {
        return sort;
    }

    public void setFilter(FilterAnd filter) {
        this.filter = filter;
    }

    /**
     * Creates the filter if needed and adds two single-entry maps, version first, then costype.
     * Calling it twice adds four entries, and a null version is stored as a null value.
     */
    public void setFilterVersion(String version) {
        if (filter == null) {
            filter = new FilterAnd();
        }
        Map<String, Object> versionMap = new HashMap<>();
        versionMap.put("cversion", version);
        filter.addList(versionMap);
        Map<String, Object> typeMap = new HashMap<>();
        typeMap.put("costype", "54");
        filter.addList(typeMap);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
