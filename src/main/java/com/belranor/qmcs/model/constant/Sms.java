package com.belranor.qmcs.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 验证短信静态常量
 */
public interface Sms {

    // 发送验证短信的用户平台
    @Retention(RetentionPolicy.SOURCE)
    @interface Platform {
        // 货主平台（网页端）
        String Net = "NW";
        // 司机平台（手机端—天使星球）
        String Angel = "TS";
        // 用户
        String User = "USER";
    }

    // 发送验证短信的用途
    @Retention(RetentionPolicy.SOURCE)
    @interface VerifyFor {
        // 快速登录
        int Fast_Login = 1;
        // 注册
        int Register = 2;
        // 重置密码
        int Reset_Password = 3;
        // 密码登录
        int Simple_Login = 4;
    }


    // 短信发送方式
    @Retention(RetentionPolicy.SOURCE)
    @interface SendType {
        // 文字短信
        int Text_Msg = 1;
        // 语音短信
        int Voice_Msg = 2;
    }
}
