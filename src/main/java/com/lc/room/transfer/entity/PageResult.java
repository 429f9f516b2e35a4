/*
 * A generic page wrapper holding a list of T items beside the page counters and a result string.
 * The accessors are plain, and nothing checks the values against each other; for example, the size
 * of data is never compared with rowcount.
 */
package com.lc.room.transfer.entity;

import com.lc.room.common.model.IProguard;

import java.util.List;

public class PageResult<T> implements IProguard {
    private int pageindex;
    private String result;
    private int rowcount;
    private int totalelements;
    private int totalpages;
    /**
     * Stays null until setData is called, so code that iterates it must check for null. Unset int
     * counters read as 0.
     */
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public int getPageindex() {
        return pageindex;
    }

    public String getResult() {
        return result;
    }

    public int getRowcount() {
        return rowcount;
    }

    public int getTotalelements() {
        return totalelements;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRowcount(int rowcount) {
        this.rowcount = rowcount;
    }

    public void setTotalelements(int totalelements) {
        this.totalelements = totalelements;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }
}
