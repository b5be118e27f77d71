/*
 * Saves the connection list as Gson JSON under one key in a named preference file and reads it
 * back. getConnUrl uses the stored list to find the address of the flagged entry.
 */
package market.lib.ui.conn;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.data.utils.SPUtils;

import market.lib.ui.application.BaseApplication;

/**
 * 描述：连接配置文件
 */
public class ConnUtil {
    // 配置文件名
    private static final String FILE = "conn_config";

    /**
     * 保存
     */
    public static void saveConn(List<Conn> connList) {
        String json = new Gson().toJson(connList);
        SPUtils spUtils = new SPUtils(BaseApplication.$(), FILE);
        spUtils.put("app_conn_switch", json);
    }

    /**
     * 获取
     */
    public static List<Conn> getConn() {
        SPUtils spUtils = new SPUtils(BaseApplication.$(), FILE);
        String json = (String) spUtils.get("app_conn_switch", "");
        // When nothing has been saved yet, the method returns null rather than an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Conn
        // objects rather than generic maps.
        Type type = new TypeToken<ArrayList<Conn>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * 获取连接的地址
     */
    public static String getConnUrl() {
        List<Conn> connList = getConn();
        if (connList == null || connList.isEmpty()) return null;
        // The first flagged entry wins. The method returns null when nothing is stored or no entry
        // is flagged.
        for (Conn conn : connList) {
            if (conn.isUsing()) {
                return conn.getIpPort();
            }
        }
        return null;
    }

}
