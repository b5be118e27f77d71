/*
 * Attaches the four views of WebAty's layout to the activity's fields when constructed, and
 * detaches them again in unbind. Construction fails if any lookup does not find a view of the
 * expected type.
 */
package com.belranor.qmcs.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class WebAty_ViewBinding implements Unbinder {
  private WebAty target;

  @UiThread
  public WebAty_ViewBinding(WebAty target) {
    // With only the activity given, its window decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebAty_ViewBinding(WebAty target, View source) {
    this.target = target;

    // The quoted label names the field in the exception thrown when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAty target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.mWebView = null;
    target.ivProgress = null;
  }
}
