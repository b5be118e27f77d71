package com.belranor.qmcs.utils;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias of this device, so pushes addressed to the rider reach it.
 */
public class JPushSetAliasUtil {

    private Activity mActivity;
    private static int sequence;

    public JPushSetAliasUtil(Activity activity) {
        mActivity = activity;
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(mActivity.getApplicationContext(), ++sequence, alias);
    }
}
