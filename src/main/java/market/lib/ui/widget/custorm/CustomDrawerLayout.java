/*
 * DrawerLayout subclass with no added behaviour; its three constructors pass straight through so
 * it can be created from code, from XML, or from XML with a default style.
 */
package market.lib.ui.widget.custorm;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The app's drawer container (used from layouts).
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
