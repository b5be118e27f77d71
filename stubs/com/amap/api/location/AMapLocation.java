// Stand-in for the AMap location SDK (com.amap.api.location): a device fix (android.location.Location) with AMap's read-outs.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

public class AMapLocation extends Location {

    public AMapLocation(Location fix) {
        super(fix);
    }

    /** The fix's extras key "address", else null (a device fix carries no address). */
    public String getAddress() {
        return extra("address");
    }

    /** The fix's extras key "adCode", else null (a device fix carries no area code). */
    public String getAdCode() {
        return extra("adCode");
    }

    /** The fix's extras key "errorCode", else 0: AMap's code of a failed fix (no permission, no signal). */
    public int getErrorCode() {
        Bundle extras = getExtras();
        return extras == null ? 0 : extras.getInt("errorCode");
    }

    private String extra(String key) {
        Bundle extras = getExtras();
        return extras == null ? null : extras.getString(key);
    }
}
