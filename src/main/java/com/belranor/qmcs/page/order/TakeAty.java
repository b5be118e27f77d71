/*
 * Drives the pick-up step of an order: a map shows the last saved position against the order's
 * send point, a bottom sheet holds the detail, and four photo slots collect pictures. Tapping take
 * order checks the saved position against TAKE_RANGE; inside range, takeOrder first uploads the
 * chosen photos through ObsReq, keeps the returned keys in obsDatas, then calls itself again to
 * send the pick-up request. photoClickIndex links a slot tap to the TakePhoto result that arrives
 * later. The lifecycle overrides forward to TakePhoto so that capture, crop and permission
 * requests can complete their round trips.
 */
package com.belranor.qmcs.page.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.frag.AMapDetailFrg;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.model.order.OrderInfo;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.amap.GdLocation;
import lib.data.utils.FormartUtils;
import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.CropOptionBuild;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.utils.ToastUtils;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单 - 取件
 */

public class TakeAty extends BaseActivity {

	/**
	 * Used both for the take-order check, in the units AMapUtils.calculateLineDistance returns,
	 * and as the value passed to addFence in initMap; a distance of 499.9 passes, 500 does not.
	 */
	public static final int TAKE_RANGE = 500;

	@BindView(R.id.tool_title)
	TextView toolTitle;

	@BindView(R.id.iv_btn_detail_expand)
	ImageView ivBtnDetailExpand;
	@BindView(R.id.layout_behavior)
	ConstraintLayout layoutBehavior;

	/**
	 * Set in initBottomSheet, which initView calls first.
	 */
	BottomSheetBehavior mBehaivor;
	AMapDetailFrg mapFrg;

	private OrderInfo mOrderInfo;
	/**
	 * fileAry, photoViewAry and removeViewAry are parallel arrays of four, one index per photo
	 * slot; a null file means the slot is empty.
	 */
	private File[] fileAry;
	private ImageView[] photoViewAry;
	private ImageView[] removeViewAry;
	/**
	 * Null until the first upload succeeds; after that, takeOrder skips uploading and reuses these
	 * keys.
	 */
	private ObsDatas obsDatas;

	private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback
			= new BottomSheetBehavior.BottomSheetCallback() {
		@Override
		public void onStateChanged(@NonNull View bottomSheet, int newState) {
			// Shows expand_on only when fully collapsed; the expanded, dragging and settling
			// states all show expand_off.
			int res = R.mipmap.ic_btn_expand_off;
			if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
				res = R.mipmap.ic_btn_expand_on;
			}
			ivBtnDetailExpand.setImageResource(res);
		}

		@Override
		public void onSlide(@NonNull View bottomSheet, float slideOffset) {

		}
	};

	private TakePhoto takePhoto;
	private Uri uri;
	private InvokeParam mInvokeParam;
	/**
	 * Slot chosen by the last photo tap; the TakePhoto result arrives later and is written to this
	 * index.
	 */
	private int photoClickIndex;

	private TakePhoto.TakeResultListener takeResultListener
			= new TakePhoto.TakeResultListener() {
		@Override
		public void takeSuccess(TResult result) {
			// The same File that is shown goes into fileAry, so the upload sends what the slot
			// displays.
			String path = result.getImage().getOriginalPath();
			File file = new File(path);
			Glide.with(App.$())
					.load(file)
					.into(photoViewAry[photoClickIndex]);
			visible(removeViewAry[photoClickIndex]);
			fileAry[photoClickIndex] = file;
		}

		@Override
		public void takeFail(TResult result, String msg) {
			Toast.makeText(App.$(), getString(R.string.toast_photo_take_fail) + msg, Toast.LENGTH_SHORT)
					.show();
		}

		@Override
		public void takeCancel() {
			Toast.makeText(App.$(), getString(R.string.deselect), Toast.LENGTH_SHORT)
					.show();
		}
	};

	@OnClick({R.id.iv_btn_detail_expand, R.id.tool_back, R.id.iv_btn_detail_loc, R.id.tv_btn_take_order})
	public void onViewClicked(View view) {
		if (isFastDoubleClick()) return;
		switch (view.getId()) {
			case R.id.iv_btn_detail_expand:
				// Any state other than expanded, such as collapsed or settling, expands the sheet.
				if (mBehaivor.getState() == BottomSheetBehavior.STATE_EXPANDED) {
					mBehaivor.setState(BottomSheetBehavior.STATE_COLLAPSED);
				} else {
					mBehaivor.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
				break;
			case R.id.tool_back:
				onBackPressed();
				break;
			case R.id.iv_btn_detail_loc:
				moveMapToLoc();
				break;
			case R.id.tv_btn_take_order:
				// Compares the last position saved in SPData, not a fresh fix; iv_btn_detail_loc
				// refreshes that saved value through moveMapToLoc.
				float distance = AMapUtils.calculateLineDistance(
						new LatLng(SPData.$().getLastLat(), SPData.$().getLastLng()),
						new LatLng(mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng())
				);

				if (distance < TAKE_RANGE) {
					takeOrder();
				} else {
					ToastUtils.showErrorToast(R.string.out_of_target_range);
				}
				break;
		}
	}

	@OnClick({R.id.photo_1, R.id.photo_2, R.id.photo_3, R.id.photo_4})
	public void onPhotoClicked(View view) {
		if (isFastDoubleClick()) return;
		// Relies on photo_1 to photo_4 having consecutive ids in order, so photo_3 yields index 2;
		// initView reads the views with the same arithmetic.
		photoClickIndex = view.getId() - R.id.photo_1;
		popUpTakeWay();
	}

	@OnClick({R.id.iv_remove_1, R.id.iv_remove_2, R.id.iv_remove_3, R.id.iv_remove_4})
	public void onRemoveClicked(View view) {
		if (isFastDoubleClick()) return;
		// Same id arithmetic as onPhotoClicked; clearing the file is what leaves this slot out of
		// the next upload.
		int index = view.getId() - R.id.iv_remove_1;
		fileAry[index] = null;
		photoViewAry[index].setImageDrawable(null);
		gone(removeViewAry[index]);
	}

	private void takeOrder() {
		// Runs in two passes: with no keys yet, it uploads and returns, and the upload callback
		// calls back in with obsDatas set.
		if (null == obsDatas) {
			uploadPhoto();
		} else {
			Req.$().getOperateApi()
					.orderPickUp(mOrderInfo.getOrderNo(), obsDatas.getObjectkeys())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new RxAction<Void>() {
						// On success, two events are posted with the same order id and the numeric
						// arguments swapped, then RESULT_OK is set and the screen closes.
						@Override
						public void onRsp(Void voidV) {
							// 刷新订单列表
							EventBus.getDefault().post(new OrderChangeEvent(
									1, mOrderInfo.getOrderId(),
									2
							));
							EventBus.getDefault().post(new OrderChangeEvent(
									2, mOrderInfo.getOrderId(),
									1
							));
							ToastUtils.showLongToast(R.string.toast_take_success);
							setResult(RESULT_OK);
							onBackPressed();
						}
					});
		}
	}

	private void uploadPhoto() {
		// Keeps only non-null slots with a non-empty path, in slot order; gaps are skipped, so if
		// slots 1 and 3 are filled the list holds two files.
		List<File> fileList = new ArrayList<>();
		for (File file : fileAry) {
			if (file != null) {
				if (!TextUtils.isEmpty(file.getAbsolutePath())) {
					fileList.add(file);
				}
			}
		}

		// With no photo chosen, nothing is uploaded and the pick-up request is never sent.
		if (fileList.isEmpty()) {
			ToastUtils.showErrorToast(R.string.toast_upload_photos);
			return;
		}

		ObsReq.$()
				.uploadFileList("order/take", fileList)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RxAction<ObsDatas>() {
					@Override
					public void onRsp(ObsDatas data) {
						// Stored before the recursive call, so takeOrder takes its request branch
						// instead of uploading again.
						obsDatas = data;
						takeOrder();
					}
				});
	}

	@SuppressWarnings("ConstantConditions")
	private void initMap() {
		mapFrg.cleanOverlay();

		double lat = SPData.$().getLastLat();
		double lng = SPData.$().getLastLng();
		LatLng locLatLng = new LatLng(lat, lng);
		LatLng sendLatLng = new LatLng(mOrderInfo.getOrderSendLat(), mOrderInfo.getOrderSendLng());

		View view = LayoutInflater.from(this).inflate(R.layout.marker_distance, null);
		TextView textView = view.findViewById(R.id.marker);
		float distance = AMapUtils.calculateLineDistance(locLatLng, sendLatLng);
		// The float distance is truncated to int before formatting, so 1234.9 becomes 1234.
		String distanceStd = FormartUtils.formatDistanceKm((int) distance);
		textView.setText(distanceStd);

		// The current position gets the inflated label showing the distance; the send point gets
		// the start icon and the fence, and the camera frames both with a padding of 60.
		mapFrg.addMarker(locLatLng, view);
		mapFrg.addMarker(sendLatLng, R.mipmap.icon_route_start);
		mapFrg.addFence(sendLatLng, TAKE_RANGE);
		mapFrg.setCameraBounds(locLatLng, sendLatLng, 60);
	}

	private void initBottomSheet() {
		mBehaivor = BottomSheetBehavior.from(layoutBehavior);
		mBehaivor.setBottomSheetCallback(bottomSheetCallback);
		mBehaivor.setState(BottomSheetBehavior.STATE_EXPANDED);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Read here because measured sizes exist only after layout; the collapsed sheet then shows
		// just the height of the expand button.
		int peekHeight = ivBtnDetailExpand.getMeasuredHeight();
		mBehaivor.setPeekHeight(peekHeight);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void initView() {
		initBottomSheet();
		// initMap needs this fragment and mOrderInfo, so getIntentData must have stored the order
		// before initView runs.
		mapFrg = (AMapDetailFrg) getSupportFragmentManager().findFragmentById(R.id.map_detail);
		initMap();

		photoViewAry = new ImageView[4];
		removeViewAry = new ImageView[4];
		fileAry = new File[4];
		// Uses the same consecutive-id assumption as the click handlers: photo_1 + i and
		// iv_remove_1 + i.
		for (int i = 0; i < 4; i++) {
			photoViewAry[i] = findViewById(R.id.photo_1 + i);
			removeViewAry[i] = findViewById(R.id.iv_remove_1 + i);
		}
	}

	@Override
	protected void getIntentData(Bundle bundle) {
		// Reads the order under OrderInfo's simple class name as the key; callers must put it
		// under that key.
		mOrderInfo = bundle.getParcelable(OrderInfo.class.getSimpleName());
	}

	@Override
	public int getLayoutId() {
		return R.layout.aty_take;
	}

	private void moveMapToLoc() {
		// Takes a single fix; on success it both saves the position for later range checks and
		// centres the map at zoom 18.
		new GdLocation(this)
				.setOnce(true)
				.setLocationListener(new AMapLocationListener() {
					@Override
					public void onLocationChanged(AMapLocation aMapLocation) {
						// A failed fix (no permission, no signal) keeps the last saved position.
						if (aMapLocation.getErrorCode() != 0) return;
						double lat = aMapLocation.getLatitude();
						double lng = aMapLocation.getLongitude();
						String city = aMapLocation.getAdCode();
						// 保存定位信息到本地
						SPData.$().saveLocation(city, lat, lng);

						mapFrg.moveCamera(
								new LatLng(lat, lng), 18
						);
					}
				})
				.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// TakePhoto is built and restored before super.onCreate, so the takePhoto field is set
		// before base-class setup and before popUpTakeWay reads it directly.
		getTakePhoto().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		getTakePhoto().onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera, gallery and crop results come back here and are passed to TakePhoto, which
		// reports to takeResultListener.
		getTakePhoto().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Resumes the call saved in mInvokeParam once the user answers the permission prompt.
		PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(
				requestCode, permissions, grantResults
		);
		PermissionManager.handlePermissionsResult(this, type, mInvokeParam, takeResultListener);
	}

	public TakePhoto getTakePhoto() {
		// Built lazily: the proxy runs the InvokeListener before each TakePhoto call to check
		// permissions, and a WAIT result stores that call for onRequestPermissionsResult.
		if (takePhoto == null) {
			takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(new InvokeListener() {
				@Override
				public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
					PermissionManager.TPermissionType type = PermissionManager.checkPermission(
							TContextWrap.of(TakeAty.this), invokeParam.getMethod()
					);
					if (PermissionManager.TPermissionType.WAIT.equals(type)) {
						mInvokeParam = invokeParam;
					}
					return type;
				}
			}).bind(new TakePhotoImpl(this, takeResultListener));
		}
		return takePhoto;
	}

	public Uri getImageUri() {
		// Each call names a new file by the current time, such as temp/<millis>.jpg in external
		// storage, and creates the folder if it is absent.
		File file = new File(Environment.getExternalStorageDirectory(), "/temp/"
				+ System.currentTimeMillis() + ".jpg");
		if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
		return Uri.fromFile(file);
	}

	private void popUpTakeWay() {
		// A fresh target URI for each tap, shared by both dialog choices.
		uri = getImageUri();

		new AlertDialog.Builder(this)
				.setTitle(R.string.photo_select)
				.setMessage(R.string.photo_src)
				.setNegativeButton(R.string.camera,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Camera is the negative button and gallery the positive one; both
								// crop with the same circle option of size 200.
								takePhoto.onPickFromCaptureWithCrop(
										uri, CropOptionBuild.$().buildCircleOpt(200)
								);
							}
						})
				.setPositiveButton(R.string.gallery,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								takePhoto.onPickFromGalleryWithCrop(
										uri, CropOptionBuild.$().buildCircleOpt(200)
								);
							}
						})
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Runs on any dismissal, including after a choice, so the bottom UI is
						// hidden again.
						hideBottomUIMenu();
					}
				})
				.create()
				.show();
	}

}
