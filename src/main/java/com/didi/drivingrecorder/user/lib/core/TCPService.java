/*
 * Runs the push connection as an Android service: on creation it hands the shared PushManager an
 * auth provider backed by the login store, registers a logging message observer and connection
 * listener, reports the network as up and then connects. The provider's getters re-read the store
 * on each call and keep their last good value, and getPushIp draws a server address from one of
 * three sources each time it is asked. A token and a phone in the store are required before
 * anything is registered, and onDestroy always destroys the PushManager.
 */
package com.didi.drivingrecorder.user.lib.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.didi.dr.pushmessage.Message;
import com.didi.unifylogin.api.OneLoginFacade;

import common.util.CommonUtils;

import didihttpdns.model.DnsRecord;

import app.push.AuthProvider;
import app.push.PushManager;
import app.push.conn.Observer;
import app.push.conn.ObserverList;
import app.prefs.store.TcpDnsPrefs;
import app.util.Logger2;

import net.dns.DnsResolver;

import java.util.Random;

public class TCPService extends Service {
    
    /**
     * Written by getPushIp on every call, so it holds whichever address the most recent connection
     * attempt was given.
     */
    public String serverIp;

    /**
     * PushManager queries this provider for credentials and the server address; each getter keeps
     * its previous value when the store returns an empty or unset one, so a briefly empty store
     * does not blank it.
     */
    public AuthProvider connectionProvider = new AuthProvider() {

        public String lastToken = "";

        public Context appContext;

        public String cachedToken = "";

        public int role = 0;

        @Override
        public Context getContext() {
            if (CommonUtils.getAppContext(TCPService.this) != null) {
                appContext = CommonUtils.getAppContext(TCPService.this);
            }
            return appContext;
        }

        @Override
        public String getToken() {
            // Keeps the last non-empty token, e.g. after "abc" was read once, an empty store still
            // yields "abc".
            if (!TextUtils.isEmpty(OneLoginFacade.getStore().getToken())) {
                lastToken = OneLoginFacade.getStore().getToken();
            }
            return lastToken;
        }

        @Override
        public String getCachedToken() {
            // The cache is refreshed from the store's token only while a phone number is stored;
            // otherwise the previous cached value is returned.
            if (!TextUtils.isEmpty(OneLoginFacade.getStore().getPhone())) {
                cachedToken = OneLoginFacade.getStore().getToken();
            }
            return cachedToken;
        }

        @Override
        public String getAppId() {
            return "YOUR_APP_ID";
        }

        @Override
        public int getRole() {
            // A role of 0 is treated as unset, so a previously seen nonzero role is kept.
            if (OneLoginFacade.getStore().getRole() != 0) {
                role = OneLoginFacade.getStore().getRole();
            }
            return role;
        }

        @Override
        public String getPhone() {
            return OneLoginFacade.getStore().getPhone();
        }

        @Override
        public String getPushPort() {
            return "25264";
        }

        @Override
        public int getConnType() {
            return 0;
        }

        @Override
        public String getPushIp() {
            TCPService service = TCPService.this;
            // picks the saved push IP, an HTTP DNS lookup or the host name at random
            int nextInt = new Random().nextInt(3);
            Logger2.logDebug("ConnectionServiceImpl", "onDNSParsFailed next = " + nextInt);
            // This initial value is what a draw of 2 returns, leaving the host name for the
            // connection to resolve itself.
            String ip = "push-gateway.example";
            if (nextInt == 0) {
                // Null when no "push_ip" has been saved; the empty check below then substitutes
                // the fixed fallback address.
                ip = new TcpDnsPrefs(service).prefs.getString("push_ip", null);
                if (TextUtils.isEmpty(ip)) {
                    ip = "203.0.113.10";
                }
            } else if (nextInt == 1) {
                // A null record and a record without a usable IP both end on the same fixed
                // fallback.
                DnsRecord record = DnsResolver.instance.lookup("push-gateway.example");
                if (record != null) {
                    ip = record.getAvailableIp();
                } else {
                    ip = null;
                }
                if (TextUtils.isEmpty(ip)) {
                    Logger2.logDebug("ConnectionServiceImpl", "dnsIp = " + ip);
                    ip = "203.0.113.10";
                }
            } else if (nextInt != 2) {
                ip = "203.0.113.10";
            }
            service.serverIp = ip;
            return TCPService.this.serverIp;
        }
    };

    public Observer<Message> messageListener = new Observer<Message>() {
        @Override
        public void onChanged(Message message) {
            Logger2.logDebug("TCPService", "push message " + message.msgType);
        }
    };

    //Sofa连接状态
    public PushManager.ConnectionListener statusListener = new PushManager.ConnectionListener() {
        @Override
        public void onConnectionChanged(boolean connected) {
            Logger2.logDebug("TCPService", "push connected=" + connected);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.logDebug("TCPService", "onCreate");
        // Without both values the service stops before touching PushManager; stopSelf still leads
        // to onDestroy, which calls destroy.
        if (TextUtils.isEmpty(OneLoginFacade.getStore().getToken()) || TextUtils.isEmpty(OneLoginFacade.getStore().getPhone())) {
            Logger2.logError("TCPService", "phone or token is empty");
            stopSelf();
            return;
        }
        // The provider has to be set before connect() below, since the connection reads token,
        // role and address from it.
        PushManager.getInstance().setAuthParamProvider(connectionProvider);
        ObserverList<Message> observers = PushManager.getInstance().observers;
        // When the observer list is null registration is skipped, and incoming messages are then
        // not logged by this service.
        if (observers != null) {
            observers.register(messageListener);
        }
        PushManager.getInstance().addConnectionListener(statusListener);
        PushManager.getInstance().onNetStateChanged(true);
        PushManager manager = PushManager.getInstance();
        // Network state and the initialized flag are set first so that connect(), the last step,
        // starts from a ready manager.
        manager.initialized = true;
        manager.connectionManager.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logDebug("TCPService", "onDestroy");
        PushManager.getInstance().destroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }
}
