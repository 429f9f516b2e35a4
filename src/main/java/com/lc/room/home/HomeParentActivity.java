/*
 * Base class for the home screen that reacts to a session broadcast, to network changes and to app
 * updates. onCreate registers a receiver for the session action, adds this activity as a
 * NetworkManager listener and starts an update check, and onDestroy undoes the first two. When the
 * session broadcast arrives, a dialog that cannot be cancelled is shown on the top activity. Its
 * OK button logs out, clears the cache, opens CodeActivity and finishes all activities.
 */
package com.lc.room.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.lc.room.R;
import com.lc.room.base.BaseActivity;
import com.lc.room.base.util.Navigator;
import com.lc.room.base.util.TextFormatter;
import com.lc.room.base.view.dialog.AlertDialog;
import com.lc.room.common.http.cache.CacheFactory;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.common.manager.NetworkManager;
import com.lc.room.login.CodeActivity;
import com.lc.room.meeting.HxClient;
import com.lc.room.update.UpdateManager;

public class HomeParentActivity extends BaseActivity implements NetworkManager.NetworkListener {

    private SessionReceiver sessionReceiver;
    /**
     * True while the session dialog is on screen so that repeated broadcasts do not stack dialogs;
     * only the dialog's OK button resets it.
     */
    private boolean sessionDialogShowing;

    //Release receiver to receive ACTION_SESSION
    private void unregisterSessionReceiver() {
        // The null check makes a second call harmless, matching the null stored after
        // unregistering.
        if (sessionReceiver != null) {
            unregisterReceiver(sessionReceiver);
            this.sessionReceiver = null;
        }
    }

    //Register receiver to receive ACTION_SESSION
    private void registerSessionReceiver() {
        if (sessionReceiver == null) {
            this.sessionReceiver = new SessionReceiver();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lc.room.ACTION_SESSION");
        // An existing receiver instance is reused, and RECEIVER_NOT_EXPORTED stops broadcasts from
        // other apps from reaching it.
        registerReceiver(sessionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private class SessionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (sessionDialogShowing) {
                return;
            }

            if ("com.lc.room.ACTION_SESSION".equals(intent.getAction())) {
                // The dialog needs a live activity to attach to; with no top activity the
                // broadcast is dropped and the flag stays false.
                if (ActivityStack.getTopActivity() != null) {
                    sessionDialogShowing = true;
                    // Because the dialog cannot be cancelled, OK is the only way out and the only
                    // place the flag is cleared.
                    new AlertDialog.AlertBuilder(ActivityStack.getTopActivity())
                            .setMessage(R.string.cm_accept_has_login)
                            .setNegativeButton(
                                    R.string.cm_ok,
                                    (dialog, which) -> {
                                        sessionDialogShowing = false;
                                        TextFormatter.logout();
                                        CacheFactory.getInstance(HomeParentActivity.this.context).clear();
                                        Navigator.startActivity(activity, CodeActivity.class);
                                        ActivityStack.finishAll();
                                    })
                            .setCancelable(false)
                            .show();
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkManager.NetworkType type) {
        // Every connected type triggers isConnected. Only a transition to UNCONNECT is ignored.
        if (type != NetworkManager.NetworkType.UNCONNECT) {
            HxClient.getInstance().isConnected();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerSessionReceiver();
        NetworkManager.getInstance(context).addListener(this);
        UpdateManager.getInstance().checkUpdate(this, true, null);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSessionReceiver();
        NetworkManager.getInstance(context).removeListener(this);
    }

    /**
     * Empty, so every event id is ignored.
     */
    public void onEventIgnored(final int eventID) {
    }
}
