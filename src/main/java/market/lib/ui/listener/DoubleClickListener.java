package market.lib.ui.listener;

import android.view.View;

/**
 * The first click starts a 350 ms timer. A second click within it fires onDoubleClick; otherwise
 * the timer thread posts onSingleClick to the view's UI thread.
 */
public class DoubleClickListener implements View.OnClickListener {
    private volatile boolean waitDouble = true;
    private final static int DOUBLE_CLICK_TIME = 350; // ms

    @Override
    public void onClick(final View v) {
        if (waitDouble) {
            waitDouble = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(DOUBLE_CLICK_TIME);
                        // A second click resets this flag to true, so the timer skips the single
                        // click.
                        if (!waitDouble) {
                            waitDouble = true;
                            v.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSingleClick(v);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            waitDouble = true;
            onDoubleClick(v);
        }
    }

    public void onSingleClick(View v) {

    }

    public void onDoubleClick(View v) {

    }
}
