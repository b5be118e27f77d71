// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): the places found by a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(List<PoiItem> pois) {
        this.pois = new ArrayList<>(pois);
    }

    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
