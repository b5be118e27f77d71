/*
 * Runs an asynchronous AMap keyword search for points of interest in a city. with(ctx) creates the
 * object, make sets the query, listener sets the callback and asyn starts the search. make must
 * come before asyn, since asyn builds the search from the stored query.
 */
package lib.amap;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.lang.ref.WeakReference;
import java.util.List;

public class Poi {

    private WeakReference<Context> context;
    private PoiSearch.Query query;
    private Listener callback;

    private Poi(Context ctx) {
        context = new WeakReference<>(ctx);
    }

    public interface Listener {
        void onSuccess(List<PoiItem> items);

        void onFail(int code);
    }

    public static Poi with(Context ctx) {

        return new Poi(ctx);
    }

    public Poi make(String keyword, String city) {
        query = new PoiSearch.Query(keyword, "", city);
        return this;
    }

    /**
     * The callback field is read when the result arrives, not when asyn is called.
     */
    public Poi listener(Listener listener) {
        callback = listener;
        return this;
    }

    public void asyn() {
        PoiSearch search = new PoiSearch(context.get(), query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resCode) {
                // Without a listener the result is dropped. Code 1000 is AMap's success code; any
                // other goes to onFail without items.
                if (callback == null) return;

                if (resCode != 1000) {
                    callback.onFail(resCode);
                    return;
                }
                List<PoiItem> items = poiResult.getPois();
                callback.onSuccess(items);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        search.searchPOIAsyn();
    }
}
