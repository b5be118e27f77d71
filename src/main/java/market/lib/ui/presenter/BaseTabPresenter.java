package market.lib.ui.presenter;

/**
 * Tab presenter base; subclasses build the tabs and hand them to view.onTabLoad.
 */
public abstract class BaseTabPresenter implements BaseTabContract.IPresenter {

    protected BaseTabContract.IView view;

    public BaseTabPresenter(BaseTabContract.IView view) {
        this.view = view;
    }
}
