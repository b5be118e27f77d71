// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): offline POI search answering from its query on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }
    }

    /** AMap's success code, and its code for an invalid parameter. */
    private static final int CODE_SUCCESS = 1000, CODE_INVALID_PARAMETER = 1901;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers one place titled with the keyword, or an empty list when the query has no keyword.
     */
    public void searchPOIAsyn() {
        main.post(new Runnable() {
            @Override public void run() {
                if (listener == null) return;
                if (query == null) {
                    listener.onPoiSearched(null, CODE_INVALID_PARAMETER);
                    return;
                }
                List<PoiItem> items = new ArrayList<>();
                if (query.keyword != null && !query.keyword.trim().isEmpty()) {
                    items.add(new PoiItem(query.keyword.trim()));
                }
                listener.onPoiSearched(new PoiResult(items), CODE_SUCCESS);
            }
        });
    }
}
