/*
 * Defines compile-time int codes for the two sign-off modes: range sign-off is 0 and code-entry
 * sign-off is 1.
 */
package com.belranor.qmcs.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AppConfig
 */
public interface Config {

    @Retention(RetentionPolicy.SOURCE)
    @interface SignType {
        // 范围签收
        int By_Range = 0;
        // 输码签收
        int By_Code = 1;
    }
}
