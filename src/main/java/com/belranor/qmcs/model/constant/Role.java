/*
 * Gives the int flag for whether a delivery person is set on a role: 0 means no and 1 means yes.
 */
package com.belranor.qmcs.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 角色静态常量
 */
public interface Role {
    @Retention(RetentionPolicy.SOURCE)
    @interface IsDelivery {
        // 未设置快递员/货车司机
        int No = 0;
        // 设置了快递员/货车司机
        int Yes = 1;
    }
}
