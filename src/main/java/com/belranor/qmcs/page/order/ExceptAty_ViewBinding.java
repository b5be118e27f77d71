/*
 * Binds the ExceptAty toolbar back button. The constructor finds toolbar_back under the given
 * root, or under the window's decor view, and forwards debounced clicks to onViewClicked. unbind
 * may run only once and removes that listener.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class ExceptAty_ViewBinding implements Unbinder {
    private ExceptAty target;

    private View toolbarBackClickable;

    @UiThread
    public ExceptAty_ViewBinding(ExceptAty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExceptAty_ViewBinding(final ExceptAty target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no toolbar_back view.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
        toolbarBackClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        toolbarBackClickable.setOnClickListener(null);
        toolbarBackClickable = null;
    }
}
