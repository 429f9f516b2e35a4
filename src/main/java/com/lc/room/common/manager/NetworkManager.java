/*
 * Tracks the device's connection type and tells registered listeners when it changes. A single
 * instance holds the context from the first getInstance call. addListener registers a connectivity
 * broadcast receiver when none is held, and removeListener unregisters it once the last listener
 * is gone. The receiver and getNetworkType both map the active network to WIFI, MOBILE or
 * ETHERNET; no active network, or any other type, counts as UNCONNECT.
 */
package com.lc.room.common.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkManager {

    public interface NetworkListener {
        void onNetworkChanged(NetworkType networkType);
    }

    public enum NetworkType {
        MOBILE(0),
        WIFI(1),
        ETHERNET(2),
        UNCONNECT(3);

        /**
         * Numeric form of each type, mapped back to a constant by fromCode.
         */
        public int code;

        NetworkType(int code) {
            this.code = code;
        }

        public static NetworkType fromCode(int code) {
            for (NetworkType networkType : NetworkType.values()) {
                if (networkType.code == code)
                    return networkType;
            }
            // Any code that matches no constant, such as 7, falls back to UNCONNECT instead of
            // failing.
            return UNCONNECT;
        }
    }

    /**
     * An inner rather than static class, so it reads the listeners list of the NetworkManager that
     * registered it.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A null active network means no connection, which leaves the value as
                    // UNCONNECT.
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    NetworkType networkType = NetworkType.UNCONNECT;
                    if (activeNetworkInfo != null) {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            //wifi
                            networkType = NetworkType.WIFI;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // flow
                            networkType = NetworkType.MOBILE;
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            // ethernet
                            networkType = NetworkType.ETHERNET;
                        }
                    }
                    if (listeners != null) {
                        // Notifies a copy of the list so a listener may add or remove listeners
                        // from its callback; listeners run with the list lock held.
                        synchronized (listeners) {
                            for (NetworkListener listener : new ArrayList<NetworkListener>(listeners)) {
                                listener.onNetworkChanged(networkType);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while reading the state or inside a listener is printed and not
                // rethrown. Listeners later in the copy are skipped for this broadcast.
                e.printStackTrace();
            }
        }
    }

    private static NetworkManager instance;
    private NetworkChangeReceiver receiver;
    /**
     * A synchronized wrapper, so add, remove and contains calls from different threads don't
     * interleave. The receiver also locks it while copying and notifying.
     */
    private List<NetworkListener> listeners = Collections
            .synchronizedList(new ArrayList<NetworkListener>());
    private Context context;

    private NetworkManager(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public synchronized static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    public NetworkType getNetworkType() {
        NetworkType networkType = NetworkType.UNCONNECT;
        try {
            // Uses the same mapping as the receiver, read on demand; any failure leaves UNCONNECT.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // 如果没网络，activeNetwork为null而不是destroyed或者disconnected
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = NetworkType.WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // flow
                    networkType = NetworkType.MOBILE;
                } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    // ethernet 以太网
                    networkType = NetworkType.ETHERNET;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return networkType;
    }

    public void addListener(NetworkListener listener) {
        // The receiver is registered only when none is held, so many listeners share one
        // registration.
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(receiver, mFilter);
        }
        // A listener already present is not added again, so it is called once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
        // Unregisters only when the list becomes empty. A failed unregister, such as when no
        // receiver is registered, is ignored, and the field is cleared either way so the next
        // addListener registers a new receiver.
        if (listeners.isEmpty()) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            receiver = null;
        }
    }

}
