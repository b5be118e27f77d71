/*
 * Keeps the app's small settings and session values in one SharedPreferences file through a single
 * shared instance, and init must run first because it builds the SPUtils that every save and get
 * method forwards to. Each pair of methods writes and reads one fixed key. The default passed to
 * SPUtils.get both picks the stored type and is what comes back when nothing was saved. Doubles
 * are kept as text and parsed back, whole objects go through Gson as JSON keyed by their class's
 * simple name, and the device id is made once and then reused.
 */
package lib.data.utils;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SPData {
    private static SPData instance;

    private SPData() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SPData $() {
        if (instance == null) {
            instance = new SPData();
        }
        return instance;
    }

    SPUtils spUtils;
    Context ctx;

    /**
     * Must run before any other method, because until then spUtils and ctx are null and every
     * accessor throws a NullPointerException. Calling it again builds a new SPUtils over the same
     * file, so values saved earlier stay readable.
     */
    public void init(Context ctx) {
        this.ctx = ctx;
        spUtils = new SPUtils(ctx, FILE);//这里配置SP的文件名字
    }

    private final static String FILE = "userConfig";
    private final static String TOKEN = "token";

    public void saveToken(String token) {
        spUtils.put(TOKEN, token);
    }

    /**
     * Returns "" when no token has been saved; the String cast holds because a String default
     * makes SPUtils read with getString.
     */
    public String getToken() {
        return (String) spUtils.get(TOKEN, "");
    }

    private final static String UUID = "uuid";

    public void saveUUID(String uuid) {
        spUtils.put(UUID, uuid);
    }

    public String getUUID() {
        return (String) spUtils.get(UUID, "");
    }

    private final static String PHONE = "phone";

    public void savePhone(String phone) {
        spUtils.put(PHONE, phone);
    }

    public String getPhone() {
        return (String) spUtils.get(PHONE, "");
    }

    private final static String IS_DELIVER = "isDeliver";

    public void saveIsDeliver(String isDeliver) {
        spUtils.put(IS_DELIVER, isDeliver);
    }

    public String getIsDeliver() {
        return (String) spUtils.get(IS_DELIVER, "");
    }

    private final static String IS_LOGIN = "isLogin";

    public void saveIsLogin(boolean isLogin) {
        spUtils.put(IS_LOGIN, isLogin);
    }

    private final static String FIRST_OPEN = "first_open";

    /**
     * The getter's default is what a fresh install sees, so this gives true until markAppUsed
     * stores false.
     */
    public boolean isFirstOpen() {
        return (boolean) spUtils.get(FIRST_OPEN, true);
    }

    public void markAppUsed() {
        spUtils.put(FIRST_OPEN, false);
    }

    public boolean isLogin() {
        return (boolean) spUtils.get(IS_LOGIN, false);
    }

    /**
     * Stores false, so isFirstDefAddrUsed reads true only until this has been called once.
     */
    public void firstDefAddrUsed() {
        spUtils.put("first_def_addr_used", false);
    }

    public boolean isFirstDefAddrUsed() {
        return (boolean) spUtils.get("first_def_addr_used", true);
    }

    public void saveCurrentAreaId(String id) {
        spUtils.put("current_area_id", id);
    }

    public String getCurrentAreaId() {
        return (String) spUtils.get("current_area_id", "");
    }

    private final static String AREA_CODE = "area_code";

    public void saveAreaCode(String code) {
        spUtils.put(AREA_CODE, code);
    }

    public String getAreaCode() {
        return (String) spUtils.get(AREA_CODE, "");
    }

    private final static String LAST_LAT = "last_lat";

    /**
     * Stored as text through string concatenation, so 31.23 becomes "31.23", because
     * SharedPreferences has no double type.
     */
    public void saveLastLat(double lat) {
        spUtils.put(LAST_LAT, "" + lat);
    }

    /**
     * Reads the text back with a "0.0" default, so an unsaved value parses to 0.0; an empty stored
     * string skips parsing and gives 0.
     */
    public double getLastLat() {
        String lat = (String) spUtils.get(LAST_LAT, "0.0");
        if (!TextUtils.isEmpty(lat)) {
            return Double.valueOf(lat);
        } else {
            return 0;
        }
    }


    private final static String LAST_LNG = "last_lng";

    public void saveLastLng(double lng) {
        spUtils.put(LAST_LNG, "" + lng);
    }

    public double getLastLng() {
        String lng = (String) spUtils.get(LAST_LNG, "0.0");
        if (!TextUtils.isEmpty(lng)) {
            return Double.valueOf(lng);
        } else {
            return 0;
        }
    }

    /**
     * Each of the three saves applies its own edit, so the area code and both coordinates are
     * written one after another rather than as one change.
     */
    public void saveLocation(String code, double lat, double lng) {
        saveAreaCode(code);
        saveLastLat(lat);
        saveLastLng(lng);
    }

    /**
     * Double values fall through to the toString branch of SPUtils.put, so they are stored as text
     * such as "22.5", which is why the matching getters read a String and parse it.
     */
    public void saveLastReportLocation(double lat, double lng) {
        spUtils.put("lastReportLat", lat);
        spUtils.put("lastReportLng", lng);
    }

    /**
     * With nothing saved, the "0" default parses to 0.0.
     */
    public double getLastReportLat() {
        return Double.valueOf((String) spUtils.get("lastReportLat", "0"));
    }

    public double getLastReportLng() {
        return Double.valueOf((String) spUtils.get("lastReportLng", "0"));
    }

    public void saveLastLocationReportTime(long time) {
        spUtils.put("last_location_report_time", time);
    }

    /**
     * A Long default makes SPUtils read with getLong, and 0 means no report time has been
     * recorded.
     */
    public long lastLocationReportTime() {
        return (long) spUtils.get("last_location_report_time", 0L);
    }

    /**
     * Only the name is remembered; the password is not kept on the device, and one kept by an
     * earlier version is removed.
     */
    public void saveLastUserLogin(String name, String pwd) {
        spUtils.put("last_user_login_name", name);
        // Removing the key rather than writing a value means lastUserLoginPwd returns "" after any
        // call here.
        spUtils.remove("last_user_login_pwd");
    }

    public String lastUserLoginName() {
        return (String) spUtils.get("last_user_login_name", "");
    }

    public String lastUserLoginPwd() {
        return (String) spUtils.get("last_user_login_pwd", "");
    }


    private final static String CONFIG_CHECK_SWITCH = "config_check_switch";

    public void saveCheckSwitch(int sw) {
        spUtils.put(CONFIG_CHECK_SWITCH, sw);
    }

    /**
     * Defaults to 1 when no value has been stored, and getDefSendSwitch below follows the same
     * rule.
     */
    public int getCheckSwitch() {
        return (int) spUtils.get(CONFIG_CHECK_SWITCH, 1);
    }

    private final static String DEF_SEND_SWITCH = "def_send_switch";

    public void saveDefSendSwitch(int sw) {
        spUtils.put(DEF_SEND_SWITCH, sw);
    }

    public int getDefSendSwitch() {
        return (int) spUtils.get(DEF_SEND_SWITCH, 1);
    }

    /**
     * Each service host is kept under its own key and read back unchanged, and an unsaved host
     * comes back as "".
     */
    public void saveUserApi(String api) {
        spUtils.put("user_user_api_host", api);
    }

    public void saveAngleApi(String api) {
        spUtils.put("user_angle_api_host", api);
    }

    public void saveNetApi(String api) {
        spUtils.put("user_net_api_host", api);
    }

    public void saveWxPayApi(String api) {
        spUtils.put("wx_pay_api_host", api);
    }

    public void saveAliPayApi(String api) {
        spUtils.put("ali_pay_api_host", api);
    }

    public void saveUserH5(String api) {
        spUtils.put("user_web_h5", api);
    }


    public String getUserApi() {
        return (String) spUtils.get("user_user_api_host", "");
    }


    public String getAngleApi() {
        return (String) spUtils.get("user_angle_api_host", "");
    }


    public String getNetApi() {
        return (String) spUtils.get("user_net_api_host", "");
    }

    public String getWxPayApi() {
        return (String) spUtils.get("wx_pay_api_host", "");
    }

    public String getAliPayApi() {
        return (String) spUtils.get("ali_pay_api_host", "");
    }

    public String getUserH5() {
        return (String) spUtils.get("user_web_h5", "");
    }

    /**
     * Makes an id through DeviceUtils on the first call that finds none or an empty one, then
     * stores it so later calls return the same value. It needs ctx, so init must have run.
     */
    public String getDeviceUUID () {
        String uuid = (String) spUtils.get("device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.makeDeviceUUId(ctx);
            spUtils.put("device_uuid", uuid);
        }
        return uuid;
    }

    public void saveUserAvater(String url) {
        spUtils.put("user_avater", url);
    }

    public String getUserAvater() {
        return (String) spUtils.get("user_avater", "");
    }

    public void saveLastPlayTime(long time) {
        spUtils.put("last_push_play_time", time);
    }

    public long getLastPlayTime() {
        return (long) spUtils.get("last_push_play_time", 0L);
    }

    /**
     * Keys are built per caller, so a loginKey of "shop" stores under "shop_loginName", and
     * different keys keep separate names.
     */
    public void saveLoginName(String loginKey, String loginName) {
        spUtils.put(loginKey + "_loginName", loginName);
    }

    public String getLoginName(String loginKey) {
        return (String) spUtils.get(loginKey + "_loginName", "");
    }

    private final static String AUTHOR_INFO = "authorInfo";

    /** Kept as JSON; getAuthorInfo gives that JSON text back, or "" when none is saved. */
    public void saveAuthorInfo(Parcelable parcelable) {
        spUtils.put(AUTHOR_INFO, new Gson().toJson(parcelable));
    }

    public Object getAuthorInfo() {
        return spUtils.get(AUTHOR_INFO, "");
    }

    public void saveStaffAuthor(String s) {
        spUtils.put("staff_author", s);
    }

    public String getStaffAuthor() {
        return (String) spUtils.get("staff_author", "");
    }

    public void saveAngelPickDistance(int distance) {
        spUtils.put("angel_pick_distance", distance);
    }

    /**
     * Stores under the caller's own key; getInt pairs with it and gives 0 for a key never saved.
     */
    public void saveInt(String key, int value) {
        spUtils.put(key, value);
    }

    /**
     * Reads with getInt, so a key stored under another type makes SharedPreferences throw
     * ClassCastException.
     */
    public int getInt(String key) {
        return (int) spUtils.get(key, 0);
    }

    public int getAngelPickDistance() {
        return (int) spUtils.get("angel_pick_distance", 0);
    }

    public void saveJPushRegId(String id) {
        spUtils.put("jpush_reg_id", id);
    }

    public String getJPushRegId() {
        return (String) spUtils.get("jpush_reg_id", "");
    }

    public void saveUserOpenAdvertise(String js) {
        spUtils.put("user_open_advertise", js);
    }

    public String getUserInnerAdvertise() {
        return (String) spUtils.get("user_inner_advertise", "");
    }

    public void saveUserInnerAdvertise(String js) {
        spUtils.put("user_inner_advertise", js);
    }


    public String getUserOpenAdvertise() {
        return (String) spUtils.get("user_open_advertise", "");
    }

    /**
     * Gives false until markOperateGuide stores true.
     */
    public boolean operateGuide() {
        return (boolean) spUtils.get("operate_guide", false);
    }

    public void markOperateGuide() {
        spUtils.put("operate_guide", true);
    }

    public void markLastOpenAdvertiseLoadTime(long time) {
        spUtils.put("last_open_advertise_load_time", time);
    }

    public long lastOpenAdvertiseLoadTime() {
        return (long) spUtils.get("last_open_advertise_load_time", 0L);
    }

    public void markJpushIMRegister() {
        spUtils.put("jpush_im_register", true);
    }

    /**
     * Gives false until markJpushIMRegister stores true.
     */
    public boolean jpushIMRegister() {
        return (boolean) spUtils.get("jpush_im_register", false);
    }

    public void saveLastBluetoothMac(String mac) {
        spUtils.put("last_connected_bluetooth_mac", mac);
    }

    public String getLastBluetoothMac() {
        return (String) spUtils.get("last_connected_bluetooth_mac", "");
    }

    public void saveLastFastOrderInput(String q) {
        spUtils.put("last_fast_order_input", q);
    }

    public String getLastFastOrderInput() {
        return (String) spUtils.get("last_fast_order_input", "");
    }

    public void saveLastYouZanId(String id) {
        spUtils.put("last_youzan_shop_id", id);
    }

    public String getLastYouZanId() {
        return (String) spUtils.get("last_youzan_shop_id", "");
    }

    public void saveBtScanJsonResult(String ja) {
        spUtils.put("bt_scan_result", ja);
    }

    public String getBtScanJsonResult() {
        return (String) spUtils.get("bt_scan_result", "");
    }

    /**
     * Only Strings, Integers, Booleans, Floats and Longs keep their own type here, and any other
     * object is stored as its toString text under the class's simple name. getObj can read that
     * text back only if it is Gson JSON.
     */
    public void save(Object data, Class objClass) {
        spUtils.put(objClass.getSimpleName(), data);
    }

    /**
     * Writes the object as JSON under the class's simple name, so an instance of a class named
     * User goes under the key "User"; two classes with the same simple name in different packages
     * share one key.
     */
    public void saveObj(Object data, Class objClass) {
        Gson gson = new Gson();
        String pre = gson.toJson(data, objClass);
        spUtils.put(objClass.getSimpleName(), pre);
    }

    /**
     * Reads the JSON that saveObj wrote for the same class and rebuilds an object from it,
     * returning null when nothing was saved or the saved text is empty.
     */
    public <T> T getObj(Class<T> cls) {
        String obj = (String) spUtils.get(cls.getSimpleName(), "");

        if (TextUtils.isEmpty(obj)) return null;

        Gson gson = new Gson();
        T data = gson.fromJson(obj, cls);

        return data;
    }


}
