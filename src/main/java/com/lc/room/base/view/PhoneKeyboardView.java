/*
 * Inflates the phone keyboard layout, builds twelve key entries and hands them to a
 * PhoneKeyboardAdapter on the layout's grid. Callers get the grid and the same list through the
 * getters.
 */
package com.lc.room.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lc.room.R;
import com.lc.room.base.view.keyboard.PhoneKeyboardAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhoneKeyboardView extends RelativeLayout {
    private ArrayList<Map<String, String>> valueList;
    private GridView gridView;
    private Context context;

    public PhoneKeyboardView(Context context) {
        this(context, null);
    }
    public PhoneKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent and then added as this layout's only child.
        View kv = View.inflate(context, R.layout.layout_phone_keyboard, null);
        valueList = new ArrayList<>();
        gridView = kv.findViewById(R.id.gv_keybord);
        //生成键值
        fillValues();
        setupAdapter();
        addView(kv);
    }
    //完善键值
    private void fillValues() {
        // Index 0–8 hold "1"–"9", index 10 holds "0", and index 9 and 11 stay empty maps with no
        // "name" key.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
        }
    }

    private void setupAdapter() {
        PhoneKeyboardAdapter adapter = new PhoneKeyboardAdapter(context, valueList);
        gridView.setAdapter(adapter);
    }

    public GridView getGridView() {
        return gridView;
    }

    public ArrayList<Map<String, String>> getValueList() {
        // Returns the list itself, the same object passed to the adapter.
        return valueList;
    }
}
