/*
 * Base for invite windows that react to two app-internal broadcasts. While the activity exists, it
 * listens for change and search actions. It reads the node and flags from each intent and hands
 * them to the abstract onInviteChanged or onInviteSearched that subclasses implement. The receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.lc.room.meet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.lc.room.meet.view.treelist.Node;

public abstract class InviteBaseActivity extends WindowActivity {

    public static final String ACTION_INVITE_CHANGE = "com.invite.change";

    public static final String KEY_NODE = "key_node";

    public static final String KEY_IS_ADD = "key_is_add";

    public static final String KEY_IS_ALL = "key_is_all";

    public static final String ACTION_INVITE_SEARCH = "com.invite.search";

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

    }

    /**
     * Reads all extras with false as the default, so a missing flag means not-all and not-add.
     */
    BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_INVITE_CHANGE)) {
                boolean isAll = intent.getBooleanExtra(KEY_IS_ALL, false);
                // For the all case no node is read, and the subclass gets a null node with isAdd
                // false.
                if (isAll) {
                    onInviteChanged(null, false, isAll);
                } else {
                    Node node = (Node)intent.getSerializableExtra(KEY_NODE);
                    boolean isAdd = intent.getBooleanExtra(KEY_IS_ADD, false);
                    onInviteChanged(node, isAdd, isAll);
                }
            } else if (action.equals(ACTION_INVITE_SEARCH)) {
                Node node = (Node)intent.getSerializableExtra(KEY_NODE);
                boolean isAdd = intent.getBooleanExtra(KEY_IS_ADD, false);
                onInviteSearched(node, isAdd);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_INVITE_CHANGE);
        filter.addAction(ACTION_INVITE_SEARCH);
        // RECEIVER_NOT_EXPORTED means broadcasts sent by other apps are not delivered to this
        // receiver.
        registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the parent teardown; this pairs with the registration in onCreate.
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    protected abstract void onInviteChanged(Node node, boolean isAdd, boolean isAll);

    protected abstract void onInviteSearched(Node node, boolean isAdd);

}
