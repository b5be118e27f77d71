/*
 * Defines compile-time int codes for order list actions: add is 1, remove is 2 and refresh is 3,
 * and no code is 0.
 */
package com.belranor.qmcs.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 订单动作
 */
public interface Order {

    @Retention(RetentionPolicy.SOURCE)
    @interface Action {
        // 增加
        int Add = 1;
        // 移除
        int Remove = 2;
        // 刷新
        int Refresh = 3;
    }
}
