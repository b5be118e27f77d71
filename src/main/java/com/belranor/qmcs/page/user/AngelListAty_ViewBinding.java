/*
 * Binds AngelListAty's view fields and click handlers to views found under a root view, and undoes
 * this on unbind. The constructor fills rootContent and etSearch, then gives the back and search
 * views debouncing listeners that both call onViewClicked. It keeps those two views so unbind can
 * detach their listeners. unbind also nulls the activity's bound fields.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class AngelListAty_ViewBinding implements Unbinder {
  private AngelListAty target;

  private View viewToolbarBack;

  private View viewIvSearch;

  @UiThread
  public AngelListAty_ViewBinding(AngelListAty target) {
    // With no root given, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AngelListAty_ViewBinding(final AngelListAty target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing or has the wrong type; the quoted string
    // names the member in that error.
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.root_content, "field 'rootContent'", ConstraintLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    // The debouncing wrapper drops a second click that comes in right after the first, so one tap
    // cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AngelListAty target = this.target;
    // target doubles as the "still bound" flag, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContent = null;
    target.etSearch = null;

    // Listeners are removed as well as the references, so the views no longer call into the
    // released activity.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
