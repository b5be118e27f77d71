// Stand-in for the AMap map SDK (com.amap.api.maps): the map's control switches (no controls are drawn).
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
