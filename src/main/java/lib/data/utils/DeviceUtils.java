package lib.data.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identifiers. The values go into HTTP headers, so every method returns a non-null string of
 * printable ASCII; missing permissions or hardware give "".
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        try {
            return clean(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIMEI(Context context) {
        try {
            return clean(telephony(context).getDeviceId());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * MAC of wlan0 from the network interfaces; falls back to WifiManager's connection info.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return clean(wm.getConnectionInfo().getMacAddress());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            return clean(telephony(context).getLine1Number());
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * The MAC joined with the SIM serial number.
     */
    public static String macConnSim(Context context) {
        String sim;
        try {
            sim = clean(telephony(context).getSimSerialNumber());
        } catch (Throwable e) {
            sim = "";
        }
        return getMac(context) + sim;
    }

    /**
     * A device id derived from the android id; random when there is none. SPData stores the
     * result, so it is made only once per install.
     */
    public static String makeDeviceUUId(Context context) {
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId) || "9774d56d682e549c".equals(androidId)) {
            return UUID.randomUUID().toString();
        }
        return UUID.nameUUIDFromBytes((androidId + getIMEI(context)).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Keeps only printable ASCII, so OkHttp accepts the value as a header.
     */
    private static String clean(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0x20 && c < 0x7f) sb.append(c);
        }
        return sb.toString().trim();
    }
}
