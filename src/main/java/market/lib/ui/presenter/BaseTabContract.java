/*
 * Pairs a view that receives loaded tabs or an error with a presenter that requests them.
 */
package market.lib.ui.presenter;

import java.util.List;

public class BaseTabContract {

    public interface IView<T> {

        void onTabLoad(List<T> tList);

        void onError(Throwable throwable);
    }

    public interface IPresenter {

        void reqTabs();
    }

}
