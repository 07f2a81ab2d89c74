// Stand-in for the Getui push SDK: the broadcast that hands the app its push client id.
package com.igexin.sdk;

public final class PushConsts {
    public static final String ACTION_CLIENTID = "com.igexin.sdk.action.CLIENTID";
    public static final String KEY_CLIENTID = "clientid";

    private PushConsts() {
    }
}
