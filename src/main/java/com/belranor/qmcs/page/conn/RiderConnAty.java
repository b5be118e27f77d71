package com.belranor.qmcs.page.conn;

import java.util.ArrayList;
import java.util.List;

import lib.data.config.NetConfig;
import lib.data.utils.SPData;

import market.lib.ui.conn.Conn;
import market.lib.ui.conn.ConnAty;
import market.lib.ui.conn.ConnUtil;

public class RiderConnAty extends ConnAty {

    /**
     * Servers offered for switching: the list saved last time, with its using flags, or else the
     * default one. The first two are labelled 线上 and 测试, and the rest are LAN hosts on port 8470.
     */
    @Override
    public List<Conn> defConnList() {
        List<Conn> saved = ConnUtil.getConn();
        if (saved != null && !saved.isEmpty()) return saved;
        List<Conn> connList = new ArrayList<>();
        connList.add(new Conn("线上", "https://t3.server.example/qmcs-ts/"));
        connList.add(new Conn("测试", "http://t.test.server.example/qmcs-ts/"));
        connList.add(new Conn("王五", "http://192.168.0.104:8470/ts/"));
        connList.add(new Conn("赵六", "http://192.168.0.235:8470/ts/"));
        connList.add(new Conn("孙七", "http://192.168.0.167:8470/ts/"));
        connList.add(new Conn("周八", "http://192.168.0.36:8470/ts/"));
        connList.add(new Conn("吴九", "http://192.168.0.144:8470/ts/"));
        return connList;
    }

    /**
     * Persists the chosen entry's address with saveAngleApi. getConnUrl reports the current value
     * through NetConfig.getAngleApi.
     */
    @Override
    public void selectDefConn(Conn conn) {
        SPData.$().saveAngleApi(conn.getIpPort());
    }

    @Override
    public String getConnUrl() {
        return NetConfig.getAngleApi();
    }

    @Override
    public String getConnTitle() {
        return "专送端服务器地址切换";
    }
}
