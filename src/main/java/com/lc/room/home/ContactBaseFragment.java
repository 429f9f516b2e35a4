package com.lc.room.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lc.room.base.BaseFragment;
import com.lc.room.meet.view.treelist.Node;

/**
 * Base for fragments that follow contact selection changes sent as app broadcasts. One receiver is
 * registered in onCreate for ACTION_CHANGE and ACTION_SEARCH and unregistered in onDestroy. It
 * turns each intent's extras into a call to onContactsChanged or onContactSearched, which
 * subclasses implement.
 */
public abstract class ContactBaseFragment extends BaseFragment {
    public static final String ACTION_CHANGE="com.invite.change";
    public static final String ACTION_SEARCH="com.invite.search";
    public static final String KEY_NODE="key_node";
    public static final String KEY_IS_ADD="key_is_add";
    public static final String KEY_IS_ALL="key_is_all";


    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if(action.equals(ACTION_CHANGE)){
                boolean isAll=intent.getBooleanExtra(KEY_IS_ALL,false);
                // When KEY_IS_ALL is true, no node is read and the subclass gets null with isAdd
                // false. Otherwise the node comes from KEY_NODE and may be null if that extra is
                // absent.
                if(isAll){
                    onContactsChanged(null,false,isAll);
                }else {
                    Node node = (Node) intent.getSerializableExtra(KEY_NODE);
                    boolean isAdd = intent.getBooleanExtra(KEY_IS_ADD, false);

                    onContactsChanged(node, isAdd,isAll);
                }
            }else if(action.equals(ACTION_SEARCH)){
                Node node = (Node) intent.getSerializableExtra(KEY_NODE);
                boolean isAdd = intent.getBooleanExtra(KEY_IS_ADD, false);

                onContactSearched(node, isAdd);
            }

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(ACTION_CHANGE);
        intentFilter.addAction(ACTION_SEARCH);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to this receiver.
        activity.registerReceiver(receiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Unregistering needs the same receiver instance that was registered, which is why it is
        // held in a field.
        activity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    protected abstract void onContactsChanged(Node node,boolean isAdd,boolean addAll);

    protected abstract void onContactSearched(Node node,boolean isAdd);
}
