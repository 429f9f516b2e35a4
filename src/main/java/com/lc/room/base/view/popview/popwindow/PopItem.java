/*
 * Data for one popup row: a type string that the popups compare for check marks and coloring, a
 * display title, an optional subtitle, and a rank that neither constructor sets, so it stays 0
 * unless assigned.
 */
package com.lc.room.base.view.popview.popwindow;

public class PopItem {
    public String type;
    public String title;
    public String subtitle;
    public int rank;

    public PopItem(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public PopItem(String type, String title, String subtitle) {
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
    }
}
