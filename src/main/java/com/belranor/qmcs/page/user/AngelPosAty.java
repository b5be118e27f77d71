/*
 * Shows one Transmittor's position on a map fragment, using a marker built from an inflated layout
 * that holds name, phone, two counts and a rounded head photo. open puts the Transmittor into the
 * intent extras under its class's simple name, and getIntentData reads it back with that same key.
 * initView fills the marker view and then centres the camera and adds the marker, either at once
 * or after the photo request ends. Tapping the title centres the camera on the same point again.
 */
package com.belranor.qmcs.page.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.author.Transmittor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import lib.amap.MapFrg;

import market.lib.ui.activity.BaseActivity;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.widget.glide.GlideRoundTransform;

public class AngelPosAty extends BaseActivity {

    Transmittor mAngel;
    MapFrg mapFrag;
    double angelLat;
    double angelLng;

    /**
     * The bundle key is the class simple name, and getIntentData must use the identical key to get
     * the parcel back.
     */
    public static void open(Activity activity, Transmittor angel) {
        Intent intent = new Intent(activity, AngelPosAty.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(Transmittor.class.getSimpleName(), angel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override protected void getIntentData(Bundle bundle) {
        // getParcelable returns null when the key is absent, and initView then dereferences mAngel
        // without a check.
        mAngel = bundle.getParcelable(Transmittor.class.getSimpleName());
    }

    @Override protected void initView() {
        // The light-status-bar flag asks for dark status-bar icons, which suits a light map
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mapFrag = (MapFrg) getSupportFragmentManager().findFragmentById(R.id.map_detail);

        // The coordinates are copied into fields so the Glide callbacks and onTitleClicked reuse
        // the same point.
        angelLat = mAngel.getTransmitterLat();
        angelLng = mAngel.getTransmitterLng();

        // Inflated with no parent because it is not added to this screen's hierarchy; it is only
        // passed to addMarker as the marker's content.
        View layoutmaker = LayoutInflater.from(this).inflate(R.layout.maker_angel_pos, null);

        ImageView ivHead = layoutmaker.findViewById(R.id.iv_head_photo);
        TextView tvName = layoutmaker.findViewById(R.id.tv_name);

        TextView tvPhone = layoutmaker.findViewById(R.id.tv_phone);
        TextView tvTake = layoutmaker.findViewById(R.id.tv_take);
        TextView tvSign = layoutmaker.findViewById(R.id.tv_sign);

        tvName.setText(mAngel.getRealName());
        // Appending "" makes these values text. If they are ints, a bare setText(int) would treat
        // them as string resource ids instead.
        tvPhone.setText(mAngel.getTransmitterTelphone() + "");
        tvSign.setText(mAngel.getNotDelivered() + "");
        tvTake.setText(mAngel.getUnFetched() + "");

        String imgHead = mAngel.getTransmitterPortraitUrl();

        // With no photo URL the marker is placed at once. Otherwise it waits until the photo is in
        // ivHead, or until the photo has failed to load, when it shows without it.
        if (TextUtils.isEmpty(imgHead)) {
            mapFrag.moveCamera(angelLat, angelLng);
            mapFrag.addMarker(new LatLng(angelLat, angelLng), layoutmaker, 0.1f, 1);

        } else {

            // SimpleTarget hands the loaded drawable to a callback instead of drawing it into a
            // view, so the photo can go into ivHead before the marker is built from layoutmaker.
            Glide.with(this)
                    .load(imgHead)
                    .apply(new RequestOptions().transform(new GlideRoundTransform(this, 28)))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Setting the photo first means the marker is created from a view that
                            // already shows it.
                            ivHead.setImageDrawable(resource);

                            mapFrag.moveCamera(angelLat, angelLng);
                            mapFrag.addMarker(new LatLng(angelLat, angelLng), layoutmaker, 0.1f, 1);

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load still places the marker, only without the photo, so
                            // the position is shown in every case.
                            mapFrag.moveCamera(angelLat, angelLng);
                            mapFrag.addMarker(new LatLng(angelLat, angelLng), layoutmaker, 0.1f, 1);
                        }
                    });
        }


    }


    @Override public int getLayoutId() {
        return R.layout.aty_angel_pos;
    }


    @OnClick(R.id.tool_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @OnClick(R.id.tool_title)
    public void onTitleClicked() {
        // Centres the camera on the stored point again after the user has panned away.
        mapFrag.moveCamera(angelLat, angelLng);
    }
}
