package market.lib.ui.presenter;

/**
 * List presenter base; subclasses load pages and hand them to view.onRefresh / view.onAdd.
 */
public abstract class BaseListPresenter implements BaseListContract.IPresenter {

    protected BaseListContract.IView view;

    public BaseListPresenter(BaseListContract.IView view) {
        this.view = view;
    }
}
