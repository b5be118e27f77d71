/*
 * Captures one item at construction and passes it, with the open flag, to the subclass's
 * two-argument swipe handler.
 */
package market.lib.ui.widget.swipe;

public abstract class DefaultItemSwipeListener<T> implements OnItemSwipeListener {

    private T item;

    public DefaultItemSwipeListener(T item) {
        this.item = item;
    }

    @Override
    public void onSwipe(boolean isOpen) {
        onSwipe(isOpen, item);
    }

    public abstract void onSwipe(boolean isOpen, T item);
}
