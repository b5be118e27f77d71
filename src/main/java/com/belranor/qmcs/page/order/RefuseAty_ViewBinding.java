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

/**
 * Binds RefuseAty's fields and click handlers to views in its layout. Every id looked up here must
 * exist, or findRequiredView throws with the quoted description.
 */
public class RefuseAty_ViewBinding implements Unbinder {
  private RefuseAty target;

  /**
   * Each bound view is kept so that unbind can remove its listener.
   */
  private View view2131296436;
  private View view2131296435;
  private View view2131296761;
  private View view2131296765;
  private View view2131296825;
  private View view2131296826;
  private View view2131296827;
  private View view2131296623;
  private View view2131296624;
  private View view2131296625;
  private View view2131296626;
  private View view2131296519;
  private View view2131296520;
  private View view2131296521;
  private View view2131296522;

  @UiThread
  public RefuseAty_ViewBinding(RefuseAty target) {
    // Uses the window's decor view as the root, so the layout must already be set. RefuseAty calls
    // setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefuseAty_ViewBinding(final RefuseAty target, View source) {
    this.target = target;

    View view;
    // hint_except_reason both fills a field and takes clicks, so its message names both.
    view = Utils.findRequiredView(source, R.id.hint_except_reason, "field 'hintExceptReason' and method 'onViewClicked'");
    target.hintExceptReason = Utils.castView(view, R.id.hint_except_reason, "field 'hintExceptReason'", TextView.class);
    view2131296436 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. onViewClicked also checks isFastDoubleClick on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPicTxtExcept = Utils.findRequiredViewAsType(source, R.id.tv_pic_txt_except, "field 'tvPicTxtExcept'", TextView.class);
    target.ivPicTxtExcept = Utils.findRequiredViewAsType(source, R.id.iv_pic_txt_except, "field 'ivPicTxtExcept'", ImageView.class);
    target.etExceptReason = Utils.findRequiredViewAsType(source, R.id.et_except_reason, "field 'etExceptReason'", EditText.class);
    target.panelReject = Utils.findRequiredViewAsType(source, R.id.panel_reject, "field 'panelReject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hint_except_describe, "method 'onViewClicked'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_cancel, "method 'onViewClicked'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_sure, "method 'onViewClicked'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three reason rows share onReasonClicked, which tells them apart by their id offset from
    // tv_reject_1.
    view = Utils.findRequiredView(source, R.id.tv_reject_1, "method 'onReasonClicked'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject_2, "method 'onReasonClicked'");
    view2131296826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject_3, "method 'onReasonClicked'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClicked(p0);
      }
    });
    // The four photo slots share onPhotoClicked and are told apart by their offset from photo_1.
    view = Utils.findRequiredView(source, R.id.photo_1, "method 'onPhotoClicked'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_2, "method 'onPhotoClicked'");
    view2131296624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_3, "method 'onPhotoClicked'");
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_4, "method 'onPhotoClicked'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked(p0);
      }
    });
    // The remove icons share onRemoveClicked and are told apart by their offset from iv_remove_1.
    view = Utils.findRequiredView(source, R.id.iv_remove_1, "method 'onRemoveClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_2, "method 'onRemoveClicked'");
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_3, "method 'onRemoveClicked'");
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remove_4, "method 'onRemoveClicked'");
    view2131296522 = view;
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
    RefuseAty target = this.target;
    // A second unbind throws. target is cleared first so that this check holds on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.hintExceptReason = null;
    target.tvPicTxtExcept = null;
    target.ivPicTxtExcept = null;
    target.etExceptReason = null;
    target.panelReject = null;

    // Removing the listeners drops their references to target.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296825.setOnClickListener(null);
    view2131296825 = null;
    view2131296826.setOnClickListener(null);
    view2131296826 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
