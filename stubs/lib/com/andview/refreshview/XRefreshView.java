// A small replacement written for this project for an unserved library: the pull-to-refresh
// container that MeetChatActivity, MeetSubtitleMyselfActivity and MeetSubtitleHistoryActivity bind
// and configure. Those screens turn pull-to-refresh and load-more off, so this is a plain container
// that lays out its child (the list) and passes touches and scrolling straight to it; the settings
// below are accepted and have no effect.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XRefreshView extends FrameLayout {

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * How long the header stays after a refresh, in milliseconds.
     */
    public void setPinnedTime(int pinnedTime) {
    }

    public void setPullLoadEnable(boolean enable) {
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
    }

    /**
     * Never called back here, since refresh and load-more do not run.
     */
    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
    }

    /**
     * Refresh listener.
     */
    public interface SimpleXRefreshListener {

        /**
         * Pull-to-refresh started.
         */
        void onRefresh(boolean isPullDown);

        /**
         * Load-more started.
         */
        void onLoadMore(boolean isSilence);
    }
}
