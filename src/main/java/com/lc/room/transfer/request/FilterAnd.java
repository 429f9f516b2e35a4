/*
 * Collects query conditions in a list that exists from construction; getAnd returns that same
 * list, so whatever a caller adds through it also counts here.
 */
package com.lc.room.transfer.request;

import com.lc.room.common.model.IProguard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询条件，所有条件同时满足。序列化为 {"and":[{"pairingcode":"AB12CD"}, ...]}。
 */
public class FilterAnd implements IProguard {
    private List<Map<String, Object>> and = new ArrayList<>();

    public List<Map<String, Object>> getAnd() {
        return and;
    }

    /**
     * 加入一个条件
     */
    public void addList(Map<String, Object> condition) {
        // Each map is appended as its own condition, in call order; duplicates and null are kept,
        // not merged or checked.
        and.add(condition);
    }
}
