/*
 * Connects a FetchDetailAty to its inflated layout. The constructor looks up each required view by
 * id, stores typed references in the activity's fields and attaches debounced click listeners that
 * forward to the activity's handlers; unbind reverses all of it. The six sender and receiver text
 * views are both fields and click sources for onLinkClicked. The two address labels are click
 * sources only. The back, take-order and copy controls call their own no-argument handlers. Views
 * that got a listener are kept in private fields so unbind can detach the listeners, and unbind
 * works only once per instance.
 */
package com.belranor.qmcs.page.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belranor.qmcs.R;

public class FetchDetailAty_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null marks the bindings as cleared, which is how a
   * second unbind is detected.
   */
  private FetchDetailAty target;

  /**
   * Each View field here keeps a view that received a click listener, only so unbind can remove
   * it; views bound purely as fields are not kept.
   */
  private View sendNameView;
  private View sendPhoneView;
  private View sendAddressView;
  private View receiverNameView;
  private View receiverPhoneView;
  private View receiverAddressView;
  private View toolbarBackView;
  private View labelSendAddressView;
  private View labelReceiverAddressView;
  private View takeOrderView;
  private View orderNoCopyView;

  @UiThread public FetchDetailAty_ViewBinding(FetchDetailAty target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FetchDetailAty_ViewBinding(final FetchDetailAty target, View source) {
    this.target = target;

    View view;
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolTitle'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", ConstraintLayout.class);
    // Lookup and cast are split so the untyped view can also be kept for unbind and given a
    // listener; the same pattern repeats for each clickable field below.
    view = Utils.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName' and method 'onLinkClicked'");
    target.tvSendName = Utils.castView(view, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
    sendNameView = view;
    // The debouncing listener drops a click that arrives before its posted re-enable has run, so a
    // fast double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view because this one handler serves eight different sources.
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone' and method 'onLinkClicked'");
    target.tvSendPhone = Utils.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'", TextView.class);
    sendPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress' and method 'onLinkClicked'");
    target.tvSendAddress = Utils.castView(view, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    sendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver_name, "field 'tvReceiverName' and method 'onLinkClicked'");
    target.tvReceiverName = Utils.castView(view, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
    receiverNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone' and method 'onLinkClicked'");
    target.tvReceiverPhone = Utils.castView(view, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
    receiverPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receiver_address, "field 'tvReceiverAddress' and method 'onLinkClicked'");
    target.tvReceiverAddress = Utils.castView(view, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    receiverAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    // These are display-only fields with no listener, so nothing is kept for them beyond the
    // activity's own field.
    target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
    target.tvRequireTime = Utils.findRequiredViewAsType(source, R.id.tv_require_time, "field 'tvRequireTime'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    // The back arrow is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onArrowClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArrowClicked();
      }
    });
    // The address labels forward to the same onLinkClicked as the address text views, with the
    // label itself as the argument.
    view = Utils.findRequiredView(source, R.id.label_send_address, "method 'onLinkClicked'");
    labelSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_receiver_address, "method 'onLinkClicked'");
    labelReceiverAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(p0);
      }
    });
    // The take-order and copy controls call no-argument handlers, so the tapped view is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.tv_btn_take_order, "method 'onBtnClicked'");
    takeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_no_copy, "method 'onCopyClicked'");
    orderNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    FetchDetailAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the view tree be released independently of the
    // activity.
    target.toolTitle = null;
    target.layoutAddress = null;
    target.tvSendName = null;
    target.tvSendPhone = null;
    target.tvSendAddress = null;
    target.tvReceiverName = null;
    target.tvReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.tvGoodsInfo = null;
    target.tvRequireTime = null;
    target.tvOrderNo = null;
    target.tvOrderRemark = null;

    // Each anonymous listener captures the activity, so the listener is removed before the
    // reference is dropped; otherwise the view would keep the activity reachable.
    sendNameView.setOnClickListener(null);
    sendNameView = null;
    sendPhoneView.setOnClickListener(null);
    sendPhoneView = null;
    sendAddressView.setOnClickListener(null);
    sendAddressView = null;
    receiverNameView.setOnClickListener(null);
    receiverNameView = null;
    receiverPhoneView.setOnClickListener(null);
    receiverPhoneView = null;
    receiverAddressView.setOnClickListener(null);
    receiverAddressView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    labelSendAddressView.setOnClickListener(null);
    labelSendAddressView = null;
    labelReceiverAddressView.setOnClickListener(null);
    labelReceiverAddressView = null;
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;
    orderNoCopyView.setOnClickListener(null);
    orderNoCopyView = null;
  }
}
