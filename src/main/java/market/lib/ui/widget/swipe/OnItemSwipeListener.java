/*
 * Single callback reporting whether a swiped item ended open (true) or closed (false).
 */
package market.lib.ui.widget.swipe;

public interface OnItemSwipeListener {

    void onSwipe(boolean isOpen);

}
