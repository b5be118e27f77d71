/*
 * Connects TakeAty to its layout. Three views are stored into the activity's fields, and twelve
 * views get debounced click listeners. Those listeners forward to onViewClicked (expand, back,
 * locate, take order), onPhotoClicked (photo_1 to photo_4) or onRemoveClicked (iv_remove_1 to
 * iv_remove_4). Each clickable view is kept in a field of this binding so unbind can detach its
 * listener. unbind clears the activity fields first, then the listeners, and can be called only
 * once.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class TakeAty_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; unbind uses that as its already-cleared check.
   */
  private TakeAty target;

  /**
   * The clicked views are held only so unbind can remove their listeners; ivBtnDetailExpandView is
   * the same view as the activity's ivBtnDetailExpand.
   */
  private View ivBtnDetailExpandView;
  private View toolBackView;
  private View ivBtnDetailLocView;
  private View tvBtnTakeOrderView;
  private View photo1View;
  private View photo2View;
  private View photo3View;
  private View photo4View;
  private View ivRemove1View;
  private View ivRemove2View;
  private View ivRemove3View;
  private View ivRemove4View;

  @UiThread
  public TakeAty_ViewBinding(TakeAty target) {
    // Searches from the window's decor view, so the activity's layout must be set before this runs
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeAty_ViewBinding(final TakeAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not a TextView.
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.tool_title, "field 'toolTitle'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast, with no
    // second lookup.
    view = Utils.findRequiredView(source, R.id.iv_btn_detail_expand, "field 'ivBtnDetailExpand' and method 'onViewClicked'");
    target.ivBtnDetailExpand = Utils.castView(view, R.id.iv_btn_detail_expand, "field 'ivBtnDetailExpand'", ImageView.class);
	ivBtnDetailExpandView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutBehavior = Utils.findRequiredViewAsType(source, R.id.layout_behavior, "field 'layoutBehavior'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tool_back, "method 'onViewClicked'");
	toolBackView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_detail_loc, "method 'onViewClicked'");
	ivBtnDetailLocView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_take_order, "method 'onViewClicked'");
	tvBtnTakeOrderView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four photo slots share onPhotoClicked, which tells them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.photo_1, "method 'onPhotoClicked'");
	photo1View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_2, "method 'onPhotoClicked'");
	photo2View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_3, "method 'onPhotoClicked'");
	photo3View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_4, "method 'onPhotoClicked'");
	photo4View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    // Likewise, the four remove buttons share onRemoveClicked and are told apart by id.
    view = Utils.findRequiredView(source, R.id.iv_remove_1, "method 'onRemoveClicked'");
	ivRemove1View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_2, "method 'onRemoveClicked'");
	ivRemove2View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_3, "method 'onRemoveClicked'");
	ivRemove3View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_4, "method 'onRemoveClicked'");
	ivRemove4View=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // below.
    TakeAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity drops its view references here; later reads of these fields in TakeAty get
    // null.
    target.toolTitle = null;
    target.ivBtnDetailExpand = null;
    target.layoutBehavior = null;

    // Listeners are removed so the detached views no longer hold listeners that capture the
    // activity.
    ivBtnDetailExpandView.setOnClickListener(null);
	ivBtnDetailExpandView = null;
	toolBackView.setOnClickListener(null);
	toolBackView = null;
	ivBtnDetailLocView.setOnClickListener(null);
	ivBtnDetailLocView = null;
	tvBtnTakeOrderView.setOnClickListener(null);
	tvBtnTakeOrderView = null;
	photo1View.setOnClickListener(null);
	photo1View = null;
	photo2View.setOnClickListener(null);
	photo2View = null;
	photo3View.setOnClickListener(null);
	photo3View = null;
	photo4View.setOnClickListener(null);
	photo4View = null;
	ivRemove1View.setOnClickListener(null);
	ivRemove1View = null;
	ivRemove2View.setOnClickListener(null);
	ivRemove2View = null;
	ivRemove3View.setOnClickListener(null);
	ivRemove3View = null;
	ivRemove4View.setOnClickListener(null);
	ivRemove4View = null;
  }
}
