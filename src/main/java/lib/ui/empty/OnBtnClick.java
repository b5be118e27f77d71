/*
 * Callbacks for buttons shown in loading, error and empty states.
 */
package lib.ui.empty;

public interface OnBtnClick {

	public void onLoadingBtnClick();

	public void onErrorBtnClick();

	public void onEmptyBtnClick();

}
