/*
 * Pairs a list view callback interface with a presenter interface for category lists that either
 * refresh fully or append a page.
 */
package market.lib.ui.presenter;

import java.util.List;

public class BaseListContract {

    public interface IView<T> {
        void onRefresh(List<T> tList);

        void onAdd(List<T> tList);

        void onError(Throwable throwable);
    }

    public interface IPresenter {

        void refresh(int catId);

        void add(int catId, int page);
    }

}
