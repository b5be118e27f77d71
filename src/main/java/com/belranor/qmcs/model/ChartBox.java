package com.belranor.qmcs.model;

import java.util.List;

/**
 * 聊天记录分页: one page of chat lines, newest first.
 */
public class ChartBox {

    private List<Chart> list;

    public List<Chart> getList() {
        return list;
    }
}
