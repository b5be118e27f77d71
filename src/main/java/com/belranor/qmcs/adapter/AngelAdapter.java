/*
 * Binds each Transmittor record to an item_angel row: a rounded Glide portrait, names, phone, two
 * order counts and a work status style. The address is filled in later by reverse geocoding the
 * record's coordinates. Taps on the phone and address views go through OnItemChildClick. It drops
 * fast repeat taps and passes the view id and record to the child-click listener held by the base
 * adapter.
 */
package com.belranor.qmcs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.belranor.qmcs.R;
import com.belranor.qmcs.model.author.Transmittor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import lib.amap.Search;

import market.lib.ui.adapter.RecyclerAdapter;
import market.lib.ui.utils.TextUtils;
import market.lib.ui.viewholder.BaseViewHolder;
import market.lib.ui.widget.glide.GlideRoundTransform;

/**
 * Description: 天使信息adapter
 */
public class AngelAdapter extends RecyclerAdapter<Transmittor> {

    public AngelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_angel;
    }

    /**
     * Runs on every bind of a recycled row, so each view is set again here and no value from the
     * previous record is left behind.
     */
    @Override
    public void bindData(int viewType, final BaseViewHolder holder, Transmittor item) {
        ImageView photo = (ImageView) holder.getView(R.id.item_angel_photo);
        Glide.with(mContext)
                .load(item.getTransmitterPortraitUrl())
                .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 30)))
                .into(photo);

        // When TextUtils reports the real name empty, the nick view shows the login name instead,
        // so it can show the same text as the name view.
        String nick = item.getRealName();
        holder.setText(R.id.item_nick, TextUtils.isEmpty(nick) ? item.getTransmitterLoginmName() : nick);
        holder.setText(R.id.item_name, item.getTransmitterLoginmName());
        // Adding "" makes the value a String, so setText shows it as text; the int overload of
        // setText, as used below for R.string ids, would read a number as a resource id. The two
        // count rows below rely on the same conversion.
        holder.setText(R.id.item_phone, "" + item.getTransmitterTelphone());

        // The lookup is asynchronous, so until it returns the address view still holds whatever
        // text the recycled view last had.
        loadAddrSeconds(holder, new LatLng(item.getTransmitterLat(), item.getTransmitterLng()));

        holder.setText(R.id.tv_item_wait_sign, "" + item.getNotDelivered());
        holder.setText(R.id.tv_item_wait_take, "" + item.getUnFetched());

        // Only a LineDownline value of 0 selects the on-duty styling; every other value, including
        // unknown codes, gets the off styling.
        if (0 == item.getLineDownline()) {
            holder.setBackgroundResource(R.id.line_work_statue, R.drawable.line_work_on);
            holder.setText(R.id.item_work_statue, R.string.work_switch_on);
            holder.setBackgroundResource(R.id.item_work_statue, R.drawable.bg_angel_work_on);
        }
        else {
            holder.setBackgroundResource(R.id.line_work_statue, R.drawable.line_work_off);
            holder.setText(R.id.item_work_statue, R.string.work_switch_off);
            holder.setBackgroundResource(R.id.item_work_statue, R.drawable.bg_angel_work_off);
        }

        // Each bind creates fresh listeners holding this row's item, so a recycled view never
        // reports the previous record.
        holder.setOnClick(R.id.item_phone, new OnItemChildClick(item));
        holder.setOnClick(R.id.item_address, new OnItemChildClick(item));
    }

    /**
     * Reverse-geocodes the point and writes the formatted address into the row; on a failure code
     * the address view keeps its old text. The address view is tagged with the point, so a result
     * that arrives after the row was bound to another courier is dropped.
     */
    private void loadAddrSeconds(final BaseViewHolder holder, final LatLng locate) {
        if (null == locate) {
            return;
        }
        // The tag check in the callback compares by reference, and bindData builds a new LatLng on
        // every bind. Rebinding the same coordinates therefore still drops the older result.
        holder.getView(R.id.item_address).setTag(locate);

        // A new Search is built on each call, so every bind of a row starts its own lookup
        // request.
        Search.build(mContext).setReGeoResultCallback(new Search.ReGeoResultCallback() {
            @Override
            public void onReGeoResult(RegeocodeResult result, int rCode) {
                // 1000 is the success code of the reverse geocoding service
                if(rCode != 1000 || holder.getView(R.id.item_address).getTag() != locate){
                    return;
                }

                RegeocodeAddress address = result.getRegeocodeAddress();
                String addr = address.getFormatAddress();
                holder.setText(R.id.item_address, addr);
            }
        }).reGeo(locate.latitude, locate.longitude, 2000);
    }

    /**
     * Holds the record captured at bind time, so the click reports the record the row showed when
     * it was bound.
     */
    private class OnItemChildClick implements View.OnClickListener {
        private Transmittor item;

        public OnItemChildClick(Transmittor transmitterInfo) {
            this.item = transmitterInfo;
        }

        @Override
        public void onClick(View v) {
            // isFastDoubleClick is inherited; when it reports a rapid repeat, the tap is ignored.
            if (isFastDoubleClick()) {
                return;
            }

            // With no listener set, taps do nothing. The view id lets one listener tell a phone
            // tap from an address tap.
            if (null != onItemChildClickListener) {
                onItemChildClickListener.onItemChildClick(v.getId(), item);
            }
        }
    }
}
