// Stand-in for the AMap map SDK (com.amap.api.maps): the map's control switches (kept, not drawn).
package com.amap.api.maps;

public final class UiSettings {

    private boolean scaleControlsEnabled = true;
    private boolean compassEnabled;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
