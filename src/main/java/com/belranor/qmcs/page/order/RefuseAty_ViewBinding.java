/*
 * Wires RefuseAty's views: finds each required view under a source view and stores five of them in
 * the activity's fields. It gives fifteen views a DebouncingOnClickListener that forwards to
 * onViewClicked, onReasonClicked, onPhotoClicked or onRemoveClicked. It keeps its own reference to
 * each clicked view so that unbind can remove the listeners and clear the activity's fields. The
 * layout must already be set when the constructor runs, since a missing required id throws.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class RefuseAty_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private RefuseAty target;

  /**
   * Held only so unbind can detach their listeners; RefuseAty.initView also looks up the photo and
   * remove views on its own.
   */
  private View hintExceptReasonView;
  private View hintExceptDescribeView;
  private View tvBtnCancelView;
  private View tvBtnSureView;
  private View tvReject1View;
  private View tvReject2View;
  private View tvReject3View;
  private View photo1View;
  private View photo2View;
  private View photo3View;
  private View photo4View;
  private View ivRemove1View;
  private View ivRemove2View;
  private View ivRemove3View;
  private View ivRemove4View;

  @UiThread
  public RefuseAty_ViewBinding(RefuseAty target) {
    // Searches from the window's decor view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseAty_ViewBinding(final RefuseAty target, View source) {
    this.target = target;

    View view;
    // hintExceptReason is both a bound field and a click source, so one lookup serves both; the
    // description string names them in the error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.hint_except_reason, "field 'hintExceptReason' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before assigning the field.
    target.hintExceptReason = Utils.castView(view, R.id.hint_except_reason, "field 'hintExceptReason'", TextView.class);
    hintExceptReasonView = view;
    // Clicks reach onViewClicked through DebouncingOnClickListener, which suppresses a click
    // arriving while the previous one is still being handled, before RefuseAty's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four are fields only, with no listener; findRequiredViewAsType looks up and casts in
    // one step.
    target.tvPicTxtExcept = Utils.findRequiredViewAsType(source, R.id.tv_pic_txt_except, "field 'tvPicTxtExcept'", TextView.class);
    target.ivPicTxtExcept = Utils.findRequiredViewAsType(source, R.id.iv_pic_txt_except, "field 'ivPicTxtExcept'", ImageView.class);
    target.etExceptReason = Utils.findRequiredViewAsType(source, R.id.et_except_reason, "field 'etExceptReason'", EditText.class);
    target.panelReject = Utils.findRequiredViewAsType(source, R.id.panel_reject, "field 'panelReject'", LinearLayout.class);
    // This view and the ones after it have no field on the activity; only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.hint_except_describe, "method 'onViewClicked'");
    hintExceptDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onViewClicked'");
    tvBtnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sure, "method 'onViewClicked'");
    tvBtnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All three reject buttons share onReasonClicked, which tells them apart by their id offset
    // from tv_reject_1.
    view = Utils.findRequiredView(source, R.id.tv_reject_1, "method 'onReasonClicked'");
    tvReject1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject_2, "method 'onReasonClicked'");
    tvReject2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject_3, "method 'onReasonClicked'");
    tvReject3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    // The four photo views share onPhotoClicked, which picks the slot from the id offset.
    view = Utils.findRequiredView(source, R.id.photo_1, "method 'onPhotoClicked'");
    photo1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_2, "method 'onPhotoClicked'");
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_3, "method 'onPhotoClicked'");
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_4, "method 'onPhotoClicked'");
    photo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    // The four remove icons share onRemoveClicked, which empties the matching slot.
    view = Utils.findRequiredView(source, R.id.iv_remove_1, "method 'onRemoveClicked'");
    ivRemove1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_2, "method 'onRemoveClicked'");
    ivRemove2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_3, "method 'onRemoveClicked'");
    ivRemove3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_4, "method 'onRemoveClicked'");
    ivRemove4View = view;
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
    // Reads and clears target first, so a second unbind throws instead of clearing twice.
    RefuseAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null.
    target.hintExceptReason = null;
    target.tvPicTxtExcept = null;
    target.ivPicTxtExcept = null;
    target.etExceptReason = null;
    target.panelReject = null;

    // Each listener is removed before its reference is dropped, so no later click reaches the
    // released activity.
    hintExceptReasonView.setOnClickListener(null);
    hintExceptReasonView = null;
    hintExceptDescribeView.setOnClickListener(null);
    hintExceptDescribeView = null;
    tvBtnCancelView.setOnClickListener(null);
    tvBtnCancelView = null;
    tvBtnSureView.setOnClickListener(null);
    tvBtnSureView = null;
    tvReject1View.setOnClickListener(null);
    tvReject1View = null;
    tvReject2View.setOnClickListener(null);
    tvReject2View = null;
    tvReject3View.setOnClickListener(null);
    tvReject3View = null;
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
