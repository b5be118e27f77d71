/*
 * Wires a DetailAty screen's views to the activity. The constructor looks up each required view by
 * id under a root view and stores the typed views in the activity's fields. It also attaches
 * debouncing click listeners that forward to the activity's handlers: onViewClicked,
 * onLinkClicked, onLagerPhotoClick, onPhotoClicked, onPicArrowClicked and onArrowClicked. Every
 * view that gets a listener is also kept in a private field here, so unbind can detach it later.
 * Create the binding after the activity's layout is set and unbind it at most once; afterwards the
 * activity fields set here are null again and no listener reaches the activity.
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

public class DetailAty_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private DetailAty target;

    /**
     * Each of these keeps a view that received a click listener, so unbind can remove every
     * listener. That includes the back, location, copy and label views, which have no activity
     * field. Each is non-null from the end of the constructor until unbind.
     */
    private View toolTitleClickable;
    private View toolTitleCircleClickable;
    private View toolExceptClickable;
    private View ivBtnDetailExpandClickable;
    private View tvSendNameClickable;
    private View tvSendPhoneClickable;
    private View tvSendAddressClickable;
    private View tvReceiverNameClickable;
    private View tvReceiverPhoneClickable;
    private View tvReceiverAddressClickable;
    private View ivPhotoLagerClickable;
    private View tvPic1Clickable;
    private View tvPic2Clickable;
    private View tvPic3Clickable;
    private View tvPic4Clickable;
    private View ivPicExpandClickable;
    private View ivPicCloseClickable;
    private View toolBackClickable;
    private View ivBtnDetailLocClickable;
    private View tvOrderNoCopyClickable;
    private View labelSendAddressClickable;
    private View labelReceiverAddressClickable;

    /**
     * Searches the activity window's decor view, so every lookup covers the whole window. The
     * content view must already be set, or the required-view lookups fail.
     */
    @UiThread
    public DetailAty_ViewBinding(DetailAty target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds in declaration order. Utils.findRequiredView throws as soon as one id is missing under
     * source, and the quoted text names the field or method in the message. A layout without any
     * of these ids therefore fails here, not later through a null field. castView and
     * findRequiredViewAsType also fail if the view is not of the requested class.
     */
    @UiThread
    public DetailAty_ViewBinding(final DetailAty target, View source) {
        this.target = target;

        // view is reused for each id that both fills a field and gets a listener. The view is
        // found once, cast into the activity field, kept in the matching private field, then given
        // its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tool_title, "field 'toolTitle' and method 'onViewClicked'");
        target.toolTitle = Utils.castView(view, R.id.tool_title, "field 'toolTitle'", TextView.class);
        toolTitleClickable = view;
        // A click reaches doClick only if no other debounced click was handled since the re-enable
        // task posted on the view last ran. A fast double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tool_title_circle, "field 'toolTitleCircle' and method 'onViewClicked'");
        target.toolTitleCircle = Utils.castView(view, R.id.tool_title_circle, "field 'toolTitleCircle'", ImageView.class);
        toolTitleCircleClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views bound only as fields, with no listener, need no private copy, because unbind only
        // has to null the activity field.
        target.toolTitleCircleInner = Utils.findRequiredViewAsType(source, R.id.tool_title_circle_inner, "field 'toolTitleCircleInner'", ImageView.class);
        target.layoutBehavior = Utils.findRequiredViewAsType(source, R.id.layout_behavior, "field 'layoutBehavior'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tool_except, "field 'toolExcept' and method 'onViewClicked'");
        target.toolExcept = Utils.castView(view, R.id.tool_except, "field 'toolExcept'", ImageView.class);
        toolExceptClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_detail_expand, "field 'ivBtnDetailExpand' and method 'onViewClicked'");
        target.ivBtnDetailExpand = Utils.castView(view, R.id.iv_btn_detail_expand, "field 'ivBtnDetailExpand'", ImageView.class);
        ivBtnDetailExpandClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", ConstraintLayout.class);
        // The sender and receiver name, phone and address views all pass the clicked view to
        // onLinkClicked, so one handler receives every contact click.
        view = Utils.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName' and method 'onLinkClicked'");
        target.tvSendName = Utils.castView(view, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
        tvSendNameClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone' and method 'onLinkClicked'");
        target.tvSendPhone = Utils.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'", TextView.class);
        tvSendPhoneClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress' and method 'onLinkClicked'");
        target.tvSendAddress = Utils.castView(view, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
        tvSendAddressClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receiver_name, "field 'tvReceiverName' and method 'onLinkClicked'");
        target.tvReceiverName = Utils.castView(view, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
        tvReceiverNameClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receiver_phone, "field 'tvReceiverPhone' and method 'onLinkClicked'");
        target.tvReceiverPhone = Utils.castView(view, R.id.tv_receiver_phone, "field 'tvReceiverPhone'", TextView.class);
        tvReceiverPhoneClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_receiver_address, "field 'tvReceiverAddress' and method 'onLinkClicked'");
        target.tvReceiverAddress = Utils.castView(view, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
        tvReceiverAddressClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        // Plain text fields with no click handling.
        target.tvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.tv_goods_info, "field 'tvGoodsInfo'", TextView.class);
        target.tvRequireTime = Utils.findRequiredViewAsType(source, R.id.tv_require_time, "field 'tvRequireTime'", TextView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
        target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
        // ivPhotoLager is the only view routed to onLagerPhotoClick.
        view = Utils.findRequiredView(source, R.id.iv_photo_lager, "field 'ivPhotoLager' and method 'onLagerPhotoClick'");
        target.ivPhotoLager = Utils.castView(view, R.id.iv_photo_lager, "field 'ivPhotoLager'", ImageView.class);
        ivPhotoLagerClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLagerPhotoClick(clickedView);
            }
        });
        // bgPhotoCell is kept as a plain View, so no cast is done.
        target.bgPhotoCell = Utils.findRequiredView(source, R.id.bg_photo_cell, "field 'bgPhotoCell'");
        // The four picture text views share onPhotoClicked and pass themselves, so the handler
        // gets the specific picture view that was tapped.
        view = Utils.findRequiredView(source, R.id.tv_pic_1, "field 'tvPic1' and method 'onPhotoClicked'");
        target.tvPic1 = Utils.castView(view, R.id.tv_pic_1, "field 'tvPic1'", TextView.class);
        tvPic1Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPhotoClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic_2, "field 'tvPic2' and method 'onPhotoClicked'");
        target.tvPic2 = Utils.castView(view, R.id.tv_pic_2, "field 'tvPic2'", TextView.class);
        tvPic2Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPhotoClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic_3, "field 'tvPic3' and method 'onPhotoClicked'");
        target.tvPic3 = Utils.castView(view, R.id.tv_pic_3, "field 'tvPic3'", TextView.class);
        tvPic3Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPhotoClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pic_4, "field 'tvPic4' and method 'onPhotoClicked'");
        target.tvPic4 = Utils.castView(view, R.id.tv_pic_4, "field 'tvPic4'", TextView.class);
        tvPic4Clickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPhotoClicked(clickedView);
            }
        });
        // The expand and close icons both call onPicArrowClicked with the clicked view.
        view = Utils.findRequiredView(source, R.id.iv_pic_expand, "field 'ivPicExpand' and method 'onPicArrowClicked'");
        target.ivPicExpand = Utils.castView(view, R.id.iv_pic_expand, "field 'ivPicExpand'", ImageView.class);
        ivPicExpandClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPicArrowClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic_close, "field 'ivPicClose' and method 'onPicArrowClicked'");
        target.ivPicClose = Utils.castView(view, R.id.iv_pic_close, "field 'ivPicClose'", ImageView.class);
        ivPicCloseClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPicArrowClicked(clickedView);
            }
        });
        // layerPhoto must be a ConstraintLayout in the layout, or the cast fails.
        target.layerPhoto = Utils.findRequiredViewAsType(source, R.id.layer_photo, "field 'layerPhoto'", ConstraintLayout.class);
        // tool_back has no activity field. A click runs onViewClicked with the view first and then
        // onArrowClicked, so anything onViewClicked does for this id happens before
        // onArrowClicked.
        view = Utils.findRequiredView(source, R.id.tool_back, "method 'onViewClicked' and method 'onArrowClicked'");
        toolBackClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
                target.onArrowClicked();
            }
        });
        // These views are click sources only. The activity gets no field for them, but the private
        // field still lets unbind detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_btn_detail_loc, "method 'onViewClicked'");
        ivBtnDetailLocClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_no_copy, "method 'onViewClicked'");
        tvOrderNoCopyClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The address labels forward to onLinkClicked in the same way as the address text views.
        view = Utils.findRequiredView(source, R.id.label_send_address, "method 'onLinkClicked'");
        labelSendAddressClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.label_receiver_address, "method 'onLinkClicked'");
        labelReceiverAddressClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onLinkClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is already null.
        DetailAty target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolTitle = null;
        target.toolTitleCircle = null;
        target.toolTitleCircleInner = null;
        target.layoutBehavior = null;
        target.toolExcept = null;
        target.ivBtnDetailExpand = null;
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
        target.ivPhotoLager = null;
        target.bgPhotoCell = null;
        target.tvPic1 = null;
        target.tvPic2 = null;
        target.tvPic3 = null;
        target.tvPic4 = null;
        target.ivPicExpand = null;
        target.ivPicClose = null;
        target.layerPhoto = null;

        // Each field here was set by the constructor, which throws rather than returning a partial
        // binding, so none is null at this point. The listener is removed before the reference is
        // dropped.
        toolTitleClickable.setOnClickListener(null);
        toolTitleClickable = null;
        toolTitleCircleClickable.setOnClickListener(null);
        toolTitleCircleClickable = null;
        toolExceptClickable.setOnClickListener(null);
        toolExceptClickable = null;
        ivBtnDetailExpandClickable.setOnClickListener(null);
        ivBtnDetailExpandClickable = null;
        tvSendNameClickable.setOnClickListener(null);
        tvSendNameClickable = null;
        tvSendPhoneClickable.setOnClickListener(null);
        tvSendPhoneClickable = null;
        tvSendAddressClickable.setOnClickListener(null);
        tvSendAddressClickable = null;
        tvReceiverNameClickable.setOnClickListener(null);
        tvReceiverNameClickable = null;
        tvReceiverPhoneClickable.setOnClickListener(null);
        tvReceiverPhoneClickable = null;
        tvReceiverAddressClickable.setOnClickListener(null);
        tvReceiverAddressClickable = null;
        ivPhotoLagerClickable.setOnClickListener(null);
        ivPhotoLagerClickable = null;
        tvPic1Clickable.setOnClickListener(null);
        tvPic1Clickable = null;
        tvPic2Clickable.setOnClickListener(null);
        tvPic2Clickable = null;
        tvPic3Clickable.setOnClickListener(null);
        tvPic3Clickable = null;
        tvPic4Clickable.setOnClickListener(null);
        tvPic4Clickable = null;
        ivPicExpandClickable.setOnClickListener(null);
        ivPicExpandClickable = null;
        ivPicCloseClickable.setOnClickListener(null);
        ivPicCloseClickable = null;
        toolBackClickable.setOnClickListener(null);
        toolBackClickable = null;
        ivBtnDetailLocClickable.setOnClickListener(null);
        ivBtnDetailLocClickable = null;
        tvOrderNoCopyClickable.setOnClickListener(null);
        tvOrderNoCopyClickable = null;
        labelSendAddressClickable.setOnClickListener(null);
        labelSendAddressClickable = null;
        labelReceiverAddressClickable.setOnClickListener(null);
        labelReceiverAddressClickable = null;
    }
}
