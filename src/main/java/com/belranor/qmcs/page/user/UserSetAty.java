/*
 * Runs the profile settings screen. On start it fetches the user centre data and binds the
 * portrait, login name and phone; its click handler can open password reset or about, or overwrite
 * the stored token and open the login page. Changing the portrait goes through a TakePhoto chain:
 * a dialog picks camera or gallery with a circular crop, and the result listener uploads the file
 * with ObsReq. The returned object key is then sent to setUserHeadImage, and the Transmittor reply
 * is bound again. The activity forwards its lifecycle, result and permission callbacks to
 * TakePhoto, and mAngel holds the last bound user for the password-reset cell.
 */
package com.belranor.qmcs.page.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belranor.qmcs.App;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.model.author.Transmittor;
import com.belranor.qmcs.model.author.UserCenter;
import com.belranor.qmcs.net.req.ObsReq;
import com.belranor.qmcs.net.req.Req;
import com.belranor.qmcs.net.req.RxAction;
import com.belranor.qmcs.page.AboutAty;
import com.belranor.qmcs.page.author.LoginAty;
import com.belranor.qmcs.page.author.ResetPwdAty;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import lib.data.utils.SPData;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.CropOptionBuild;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.widget.glide.GlideCircleTransform;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户设置界面
 */
public class UserSetAty extends BaseActivity {

    @BindView(R.id.iv_user_center_head)
    ImageView ivUserCenterHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;

    /**
     * Created lazily by getTakePhoto, which onCreate calls first, so later code may use the field
     * directly.
     */
    private TakePhoto takePhoto;
    /**
     * Set when a TakePhoto call must wait on a runtime permission, so onRequestPermissionsResult
     * can resume it.
     */
    private InvokeParam mInvokeParam;
    /**
     * Receives the outcome of every TakePhoto call: success starts the upload, while failure and
     * cancel only show a toast.
     */
    private TakePhoto.TakeResultListener takeResultListener = new TakePhoto.TakeResultListener() {

        @Override
        public void takeSuccess(TResult result) {
            //图片保存的路径
            String filename = result.getImage().getOriginalPath();
            // uploadHeadImage starts a three-step chain: upload, set head image, rebind.
            File file = new File(filename);
            uploadHeadImage(file);
        }

        @Override
        public void takeFail(TResult result, String msg) {
            Toast.makeText(App.$(), getString(R.string.toast_photo_take_fail) + msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void takeCancel() {
            Toast.makeText(App.$(), getString(R.string.deselect), Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    protected void initData() {
        reqUserInfo();
    }

    @OnClick({R.id.toolbar_back, R.id.iv_update_head, R.id.iv_user_center_head,
            R.id.cell_nick_update, R.id.cell_pwd_update, R.id.cell_phone_update, R.id.cell_about, R.id.quite_login})
    public void onViewClicked(View view) {
        if (isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.iv_update_head:
            case R.id.iv_user_center_head:
                //--修改头像
                popUpTakeWay();
                break;
            case R.id.cell_pwd_update:
                //--重置密码
                if (mAngel == null) break;
                Bundle arg = new Bundle();
                // ResetPwdAty receives the phone number as a string under the key phone.
                arg.putString("phone", "" + mAngel.getTransmitterTelphone());
                startActivity(ResetPwdAty.class, arg);
                break;
            case R.id.cell_about:
                startActivity(AboutAty.class, null);
                break;
            case R.id.quite_login:
                quiteLogin();
                break;
        }
    }


    private void reqUserInfo() {
        Req.$().getUserApi().userCenter()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<UserCenter>() {
                    @Override
                    public void onRsp(UserCenter user) {
                        if (user == null) return;
                        Transmittor transmitter = user.getTransmitter();
                        bindUserInfo(transmitter);
                    }
                });
    }

    Transmittor mAngel;

    /**
     * Shared by the first load and the portrait change, so both refresh the same views and mAngel.
     */
    private void bindUserInfo(Transmittor transmitter) {
        mAngel = transmitter;
        // The current drawable is the placeholder, so after an upload the old portrait stays until
        // the new URL loads.
        Glide.with(App.$()).load(transmitter.getTransmitterPortraitUrl())
                .apply(new RequestOptions().transform(new GlideCircleTransform(App.$()))
                        .placeholder(ivUserCenterHead.getDrawable())
                        .skipMemoryCache(false)
                        .dontAnimate())
                .into(ivUserCenterHead);
        tvUserName.setText(transmitter.getTransmitterLoginmName());
        // The phone goes through TextUtils.toPwdPhone before display, while mAngel keeps the
        // unformatted value for the reset screen.
        String ph = TextUtils.toPwdPhone(transmitter.getTransmitterTelphone());
        tvUserPhone.setText(ph);

    }


    private void quiteLogin() {

        SPData.$().saveToken("");
        startActivity(LoginAty.class, null);
    }

    private void uploadHeadImage(File file) {
        // The upload runs on the io scheduler, and its ObsData result feeds changeHeadImage on the
        // main thread.
        ObsReq.$().uploadAvater(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<ObsData>() {
                    @Override
                    public void onRsp(ObsData data) {
                        changeHeadImage(data);
                    }
                });
    }


    private void changeHeadImage(ObsData obs) {
        // Only the object key of the uploaded file is sent. The server reply carries the updated
        // user, which is bound the same way as the first load.
        Req.$().getUserApi().setUserHeadImage(obs.getObjectkey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxAction<Transmittor>() {
                    @Override
                    public void onRsp(Transmittor transmitter) {
                        bindUserInfo(transmitter);
                    }
                });
    }


    //==========================================================================================//
    //=========================== 拍照 ==========================================================//
    //==========================================================================================//
    private Uri uri;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the TakePhoto instance exists and restores its saved
        // state before the base class builds the screen; popUpTakeWay relies on the field being
        // set.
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
        // Camera, gallery and crop results come back here and are handed to TakePhoto, which then
        // calls takeResultListener.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission outcome is combined with the saved mInvokeParam, so
        // handlePermissionsResult can act on the call that was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, mInvokeParam, takeResultListener);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // TakePhotoImpl is wrapped in a proxy, so each call goes through invoke, which checks
            // the permissions that method needs. On WAIT the call's parameters are kept for the
            // permission result.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(new InvokeListener() {
                @Override
                public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
                    PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(UserSetAty.this), invokeParam.getMethod());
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
        // Each call builds a new path under the external storage root and creates the temp
        // directory if needed; a call at millisecond 123, for example, gives temp/123.jpg.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }


    private void popUpTakeWay() {
        // A fresh target uri is made each time the dialog opens, before either button is pressed.
        uri = getImageUri();
        new AlertDialog.Builder(this)
                .setTitle(R.string.photo_select)
                .setMessage(R.string.photo_src)
                .setNegativeButton(R.string.camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Camera and gallery share the same target uri and the same circular crop
                        // options.
                        takePhoto.onPickFromCaptureWithCrop(uri, CropOptionBuild.$().buildCircleOpt(200));
                    }
                })
                .setPositiveButton(R.string.gallery, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        takePhoto.onPickFromGalleryWithCrop(uri, CropOptionBuild.$().buildCircleOpt(200));
                    }
                })
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_uset;
    }
}
