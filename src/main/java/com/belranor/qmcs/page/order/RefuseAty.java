/*
 * Lets the user report a problem with an order: pick one of three reasons, type a description,
 * attach up to four photos, then submit. Photos come from the camera or gallery through TakePhoto.
 * This activity forwards TakePhoto's lifecycle, activity results and permission results, and each
 * picked image lands in the slot of the last photo tap. Submitting uploads the collected files,
 * keeps the returned object keys in obsDatas, then sends the report with them and posts an
 * OrderChangeEvent before closing with RESULT_OK. Any change to the photos clears obsDatas, so the
 * next submit uploads again.
 */
package com.belranor.qmcs.page.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.eventbus.OrderChangeEvent;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.utils.Convertor;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import market.lib.ui.utils.AppUtils;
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

public class RefuseAty extends Activity {

  @BindView(R.id.hint_except_reason) TextView   hintExceptReason;
  @BindView(R.id.tv_pic_txt_except) TextView    tvPicTxtExcept;
  @BindView(R.id.iv_pic_txt_except) ImageView   ivPicTxtExcept;
  @BindView(R.id.et_except_reason)  EditText    etExceptReason;
  @BindView(R.id.panel_reject)      LinearLayout        panelReject;
  /**
   * Reason labels and icons, both indexed by the 0..2 position that onReasonClicked derives from
   * the reject buttons; reasonPic has three entries.
   */
  private String[] reason;
  private int[]    reasonPic;

  /**
   * Read from the intent extras: orderNo is sent with the report, orderId goes into the posted
   * OrderChangeEvent.
   */
  private String         orderNo;
  /**
   * Set only when a permission check returns WAIT, so onRequestPermissionsResult can resume the
   * pending TakePhoto call.
   */
  private InvokeParam    mInvokeParam;
  private TakePhoto      takePhoto;
  /**
   * Target file for the next camera or gallery pick, replaced each time the picker dialog opens.
   */
  private Uri            uri;
  /**
   * Four parallel slots: a photo view, its remove icon and the picked file share one index, and a
   * null file means the slot is empty.
   */
  private ImageView[] photoViewAry;
  private ImageView[] removeViewAry;
  private File[]         fileAry;

  /**
   * Starts at 0, so a report sent without tapping a reason uses the first reason.
   */
  private int reasonIndex;
  /**
   * Read by takeSuccess when the picker returns, so the image goes to whichever slot was tapped
   * last.
   */
  private int photoClickIndex;

  private ObsDatas obsDatas;
  private String   reportDescribe;
  private int      orderId;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    getIntentData();

    // Creating TakePhoto here sets the takePhoto field before any dialog button uses it directly,
    // and lets it restore state saved in onSaveInstanceState.
    getTakePhoto().onCreate(savedInstanceState);

    super.onCreate(savedInstanceState);
    setContentView(R.layout.aty_refuse);
    ButterKnife.bind(this);

    initView();
  }

  /**
   * With no intent or no extras, orderNo stays null and orderId stays 0; getInt also gives 0 for a
   * missing key.
   */
  private void getIntentData() {
    Intent intent = getIntent();
    if (intent == null) {
      return;
    }
    Bundle bundle = intent.getExtras();
    if (bundle == null) {
      return;
    }
    orderNo = bundle.getString("orderNo");
    orderId = bundle.getInt("orderId");
  }

  private void initView() {
    reason = Convertor.strAryFromRes(R.array.except_reason);
    reasonPic = new int[]{
        R.mipmap.icon_goods_lost, R.mipmap.icon_goods_broken, R.mipmap.icon_goods_other
    };
    photoViewAry = new ImageView[4];
    removeViewAry = new ImageView[4];
    fileAry = new File[4];
    // Relies on photo_1..photo_4 and iv_remove_1..iv_remove_4 having consecutive ids, so photo_1 +
    // 2 finds the third photo view.
    for (int i = 0; i < 4; i++) {
      photoViewAry[i] = findViewById(R.id.photo_1 + i);
      removeViewAry[i] = findViewById(R.id.iv_remove_1 + i);
    }
  }

  @OnClick({
      R.id.hint_except_describe,
      R.id.hint_except_reason,
      R.id.tv_btn_cancel,
      R.id.tv_btn_sure
  }) public void onViewClicked(View view) {
    // Returns early when AppUtils.isFastDoubleClick reports a repeated tap.
    if (AppUtils.isFastDoubleClick()) return;
    switch (view.getId()) {
      // Each hint shows its own input and hides the other: the description box, or the reason
      // picture, text and panel.
      case R.id.hint_except_describe:
        visible(etExceptReason);
        gone(ivPicTxtExcept, tvPicTxtExcept, panelReject);
        break;
      case R.id.hint_except_reason:
        gone(etExceptReason);
        visible(ivPicTxtExcept, tvPicTxtExcept, panelReject);
        break;

      case R.id.tv_btn_cancel:
        onBackPressed();
        break;
      case R.id.tv_btn_sure:
        reportExcept();
        break;
      default:
        break;
    }
  }

  private void reportExcept() {
    // Submitting takes two steps. While there is no upload result, photos are uploaded first, and
    // the upload callback calls back in here with obsDatas set. Once obsDatas is set it is reused,
    // so later taps do not upload again, until a photo is replaced or removed.
    if (obsDatas == null) {
      uploadPhoto();
      return;
    }
    // The description is required even after photos have uploaded; an empty one stops here with a
    // toast, and obsDatas is kept, so the next tap skips the upload.
    reportDescribe = etExceptReason.getText().toString().trim();
    if (TextUtils.isEmpty(reportDescribe)) {
      ToastUtils.showLongToast(R.string.toast_reason_describe_empty);
      return;
    }
    // The reason goes out as reasonIndex + 5, so the third reason (index 2) is sent as 7. On
    // success the change is broadcast, RESULT_OK is set and the screen closes.
    Req.$().getOrderApi()
       .reportException(
           orderNo, reportDescribe, reasonIndex + 5, obsDatas.getObjectkeys())
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new RxAction<Void>() {
         @Override public void onRsp(Void aVoid) {
           EventBus.getDefault()
                   .post(new OrderChangeEvent(1, orderId, 2));
           setResult(RESULT_OK);
           onBackPressed();
         }
       });
  }

  private void uploadPhoto() {
    // Collects filled slots in slot order, skipping nulls and files with an empty path; photos in
    // slots 1 and 3 give a two-item list.
    List<File> fileList = new ArrayList<>();
    for (int i = 0; i < fileAry.length; i++) {
      File file = fileAry[i];
      if (file == null) continue;
      if (TextUtils.isEmpty(file.getAbsolutePath())) continue;
      fileList.add(file);
    }
    // At least one photo is required; without one nothing is uploaded and obsDatas stays null.
    if (fileList.isEmpty()) {
      ToastUtils.showErrorToast(R.string.toast_upload_photos);
      return;
    }
    ObsReq.$().uploadFileList("order/except", fileList)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new RxAction<ObsDatas>() {
            // Storing the result before calling reportExcept makes that call take the report
            // branch instead of uploading again.
            @Override public void onRsp(ObsDatas respData) {
              obsDatas = respData;
              reportExcept();
            }
          });
  }

  @OnClick({ R.id.tv_reject_1, R.id.tv_reject_2, R.id.tv_reject_3 })
  public void onReasonClicked(View view) {
    // The offset from tv_reject_1 gives 0..2 when the three reject buttons have consecutive ids;
    // it indexes both reason and reasonPic.
    int position = view.getId() - R.id.tv_reject_1;
    reasonIndex = position;
    tvPicTxtExcept.setText(reason[position]);
    hintExceptReason.setText(reason[position]);
    ivPicTxtExcept.setImageResource(reasonPic[position]);
    gone(panelReject);
  }

  @OnClick({ R.id.photo_1, R.id.photo_2, R.id.photo_3, R.id.photo_4 })
  public void onPhotoClicked(View view) {
    photoClickIndex = view.getId() - R.id.photo_1;
    popUpTakeWay();
  }

  @OnClick({
      R.id.iv_remove_1, R.id.iv_remove_2, R.id.iv_remove_3,
      R.id.iv_remove_4
  }) public void onRemoveClicked(View view) {
    // Emptying a slot also drops the upload result, so the next submit re-uploads only the
    // remaining photos.
    int position = view.getId() - R.id.iv_remove_1;
    fileAry[position] = null;
    obsDatas = null;
    photoViewAry[position].setImageDrawable(null);
    gone(removeViewAry[position]);
  }

  /**
   * Null-tolerant helpers: a null or empty array does nothing, and null entries are skipped.
   */
  protected void gone(View... views) {
    if (views == null || views.length <= 0) return;
    for (View vt : views) {
      if (vt == null) continue;
      vt.setVisibility(View.GONE);
    }
  }

  protected void visible(View... views) {
    if (views == null || views.length <= 0) return;
    for (View vt : views) {
      if (vt == null) continue;
      vt.setVisibility(View.VISIBLE);
    }
  }

  protected void invisible(View... views) {
    if (views == null || views.length <= 0) return;
    for (View vt : views) {
      if (vt == null) continue;
      vt.setVisibility(View.INVISIBLE);
    }
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets TakePhoto save its own pending state alongside the activity's.
    getTakePhoto().onSaveInstanceState(outState);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera, gallery and crop results go to TakePhoto, which reports through takeResultListener.
    getTakePhoto().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Converts the grant result and passes it, with the call saved in mInvokeParam, to
    // handlePermissionsResult, which answers through takeResultListener.
    PermissionManager.TPermissionType type =
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(this, type, mInvokeParam, takeResultListener);
  }

  public TakePhoto getTakePhoto() {
    // Built lazily as a proxy around TakePhotoImpl: each call first goes through invoke, which
    // checks the permission that method needs, and a WAIT result stores the call in mInvokeParam.
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(
          new InvokeListener() {
            @Override public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
              PermissionManager.TPermissionType type =
                  PermissionManager.checkPermission(TContextWrap.of(RefuseAty.this),
                                                    invokeParam.getMethod());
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
    // Names the file by the current time in milliseconds under temp on external storage and
    // creates the folder if needed; two calls in the same millisecond get the same name.
    File file = new File(Environment.getExternalStorageDirectory(),
                         "/temp/" + System.currentTimeMillis() + ".jpg");
    if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
    return Uri.fromFile(file);
  }

  // 拍照 或者 取相册
  private void popUpTakeWay() {
    uri = getImageUri();
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    AlertDialog dialog = builder
        .setTitle(R.string.photo_select)
        .setMessage(R.string.photo_src)
        .setNegativeButton(R.string.camera, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Uses the takePhoto field that onCreate already set through getTakePhoto; camera and
            // gallery crop with the same buildCircleOpt(200) options.
            takePhoto.onPickFromCaptureWithCrop(uri, CropOptionBuild.$().buildCircleOpt(200));
          }
        }).setPositiveButton(R.string.gallery, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            takePhoto.onPickFromGalleryWithCrop(uri,
                                                CropOptionBuild.$().buildCircleOpt(200));
          }
        }).create();
    dialog.show();
  }

  /**
   * A field initializer, so the listener exists before onCreate hands it to TakePhotoImpl.
   */
  private TakePhoto.TakeResultListener takeResultListener
      = new TakePhoto.TakeResultListener() {
    @Override public void takeSuccess(TResult result) {
      // Loads the original path into the slot from photoClickIndex and shows its remove icon;
      // clearing obsDatas forces a new upload on the next submit.
      String path = result.getImage().getOriginalPath();
      File file = new File(path);
      Glide.with(App.$()).load(file).into(photoViewAry[photoClickIndex]);
      visible(removeViewAry[photoClickIndex]);
      fileAry[photoClickIndex] = file;
      obsDatas = null;
    }

    @Override public void takeFail(TResult result, String msg) {
      Toast.makeText(App.$(), getString(R.string.toast_photo_take_fail) + msg, Toast.LENGTH_SHORT)
           .show();
    }

    @Override public void takeCancel() {
      Toast.makeText(App.$(), getString(R.string.deselect), Toast.LENGTH_SHORT).show();
    }
  };
}
