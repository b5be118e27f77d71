package com.belranor.qmcs.model;

/**
 * 接口返回的统一外层: code 200 is success, msg is "SUCCESS" then, and data holds the payload (it
 * may be null).
 */
public class Rsp<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
