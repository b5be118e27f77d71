/*
 * Connects an AngelSearchAty to the views of its layout. The constructor looks up each required
 * view by id, stores typed references in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's handlers. The binding keeps its own reference to every
 * view with a listener so that unbind can later detach those listeners and clear both the
 * activity's fields and its own. It is built on the UI thread after the layout is set, and unbind
 * may run once, since a second call throws.
 */
package com.belranor.qmcs.page.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class AngelSearchAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AngelSearchAty target;

  private View tvAngelRefreshView;

  private View ivAngelRefreshView;

  private View toolbarBackView;

  private View ivSearchView;

  private View rootContentView;

  @UiThread
  public AngelSearchAty_ViewBinding(AngelSearchAty target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AngelSearchAty_ViewBinding(final AngelSearchAty target, View source) {
    this.target = target;

    View view;
    target.rcyContact = Utils.findRequiredViewAsType(source, R.id.rcy_contact, "field 'rcyContact'", RecyclerView.class);
    target.rcyLetter = Utils.findRequiredViewAsType(source, R.id.rcy_letter, "field 'rcyLetter'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The refresh text and the refresh icon share the handler onRefreshClicked, and each passes
    // itself as the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_angel_refresh, "field 'tvAngelRefresh' and method 'onRefreshClicked'");
    target.tvAngelRefresh = Utils.castView(view, R.id.tv_angel_refresh, "field 'tvAngelRefresh'", TextView.class);
    tvAngelRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_angel_refresh, "field 'ivAngelRefresh' and method 'onRefreshClicked'");
    target.ivAngelRefresh = Utils.castView(view, R.id.iv_angel_refresh, "field 'ivAngelRefresh'", ImageView.class);
    ivAngelRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked(p0);
      }
    });
    // Bound as a plain View with no listener, so the binding keeps no reference to it for unbind.
    target.spaceRefresh = Utils.findRequiredView(source, R.id.space_refresh, "field 'spaceRefresh'");
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the toolbar back and search views, the root content view calls the no-argument
    // onViewClicked overload.
    view = Utils.findRequiredView(source, R.id.root_content, "method 'onViewClicked'");
    rootContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AngelSearchAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyContact = null;
    target.rcyLetter = null;
    target.etSearch = null;
    target.tvAngelRefresh = null;
    target.ivAngelRefresh = null;
    target.spaceRefresh = null;

    // Each listener is detached before its reference is dropped, so these views stop calling into
    // the released activity.
    tvAngelRefreshView.setOnClickListener(null);
    tvAngelRefreshView = null;
    ivAngelRefreshView.setOnClickListener(null);
    ivAngelRefreshView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    rootContentView.setOnClickListener(null);
    rootContentView = null;
  }
}
