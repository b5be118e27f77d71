package com.belranor.qmcs.model;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 应用版本.
 */

public interface Version {

    //应用分类
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            AppType.Net,//1 网点
            AppType.User,          //2 用户
            AppType.ZS,    //3 众神
            AppType.Angel       //4 天使
    })
    @interface AppType {

        /**
         * 网点
         */
        String Net = "NW";

        /**
         * 用户
         */
        String User = "USER";

        /**
         * 众神
         */
        String ZS = "ZS";

        /**
         * 天使
         */
        String Angel = "TS";
    }

    //平台
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            Platform.IOS,
            Platform.Android
    })
    @interface Platform {
        /**
         * Android
         */
        String Android = "ARD";

        /**
         * iOS
         */
        String IOS = "IOS";

    }


}
