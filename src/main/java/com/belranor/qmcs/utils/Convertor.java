/*
 * Turns integer codes for goods type, order status, exception type and exception step into display
 * labels. Each label is read from a string array resource through the application's resources.
 */
package com.belranor.qmcs.utils;

import android.support.annotation.ArrayRes;

import com.belranor.qmcs.R;

import market.lib.ui.application.BaseApplication;

public class Convertor {

    public static String goodsType(int type){
        return strFromArrayRes(type, R.array.goods_type);
    }

    public static String orderStatue(int statue){
        return strFromArrayRes(statue, R.array.order_statues);
    }

    public static String exceptType(int type){
        return strFromArrayRes(type, R.array.except_type);
    }
    public static String exceptStep(int step){
        return strFromArrayRes(step, R.array.except_step);
    }


    /**
     * With a four-entry array, code 5 gives (5+3)%4 = 0, the first label. A code of -4 or lower
     * leaves a negative index, and an empty array divides by zero.
     */
    public static String strFromArrayRes(int type, @ArrayRes int arrayRes) {
        String[] strAry = strAryFromRes(arrayRes);

        // values start at 1; 0 wraps around to the last entry
        type = (type + strAry.length - 1) % strAry.length;
        return strAry[type];
    }

    public static String[] strAryFromRes(@ArrayRes int arrayRes) {
        return BaseApplication.$().getResources().getStringArray(arrayRes);
    }



}
