/*
 * Publishes whether the device has a usable internet connection as true/false values. When
 * observers become active, the manager is fetched, the current state is posted at once, and a
 * connectivity broadcast receiver re-posts the state on each change. The receiver is unregistered
 * when observers go away. isConnected needs the manager that onActive sets, so it must not run
 * before onActive.
 */
package com.belsatra.ecommerce.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.lifecycle.LiveData;

public class InternetConnectivityLiveData extends LiveData<Boolean> {

    private final Context context;
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver networkReceiver;

    public InternetConnectivityLiveData(Context context) {
        this.context = context.getApplicationContext();
    }

    private boolean isConnected() {
        // On API 23 and above the active network's capabilities decide: no capabilities, or no
        // internet capability, gives false. Older versions ask whether the active network info
        // reports connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    @Override
    public void onActive() {
        super.onActive();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Posting right away gives new observers a value without waiting for the first broadcast.
        postValue(isConnected());

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                postValue(isConnected());
            }
        };

        context.registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onInactive() {
        super.onInactive();
        // Removes the receiver created by the latest onActive; LiveData calls onActive and
        // onInactive in pairs.
        context.unregisterReceiver(networkReceiver);
    }

}
