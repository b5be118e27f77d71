package com.belranor.qmcs.model;

/**
 * 单个文件上传的结果. The server answers a single upload in the same shape as several
 * (ObsDatas), so the single key and address are the plural fields holding one value.
 */
public class ObsData extends ObsDatas {

    public String getObjectkey() {
        return getObjectkeys();
    }

    public String getFileUrl() {
        return getFileUrls();
    }
}
