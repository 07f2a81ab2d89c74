// Stand-in for the Getui push SDK: gives this install a client id and broadcasts it to the app; no messages.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "igexin";
    private static final String PREF_CLIENTID = "clientid";

    private static PushManager instance;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * Makes this install's client id on first use (kept in SharedPreferences "igexin"), then
     * broadcasts it to the app's own package as PushConsts.ACTION_CLIENTID.
     */
    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = sp.getString(PREF_CLIENTID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(PREF_CLIENTID, clientId).commit();
        }
        Intent intent = new Intent(PushConsts.ACTION_CLIENTID);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConsts.KEY_CLIENTID, clientId);
        context.sendBroadcast(intent);
    }
}
