/*
 * Uploads files to the storage service behind the angel API base URL and returns Rx observables
 * for callers to subscribe to. One shared instance, created on the first $() call, holds an Obs
 * proxy built from the inherited Retrofit, so every upload also carries the headers that
 * QmcsInterceptor adds. The category helpers only choose which type string is sent with the file.
 */
package com.belranor.qmcs.net.req;

import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.Rsp;
import com.belranor.qmcs.net.api.Obs;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.data.config.NetConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class ObsReq extends QmcsReq {

    /**
     * Category strings passed as the type argument of the upload calls; each helper method at the
     * bottom picks one of them.
     */
    public static final String QMCS_TS_head = "qmcs-ts/head";
    public static final String QMCS_TS_identity = "qmcs-ts/identity";

    public static final String ORDER_take = "order/take";
    public static final String ORDER_except = "order/except";
    private static final String TYPE_CHART_PIC = "chat/user";

    private Obs obsApi;
    private static ObsReq _$;

    private ObsReq() {
        obsApi = mRetrofit.create(Obs.class);
    }

    public static ObsReq $() {
        if (_$ == null)
            _$ = new ObsReq();
        return _$;
    }

    @Override
    protected String baseUrl() {
        return NetConfig.getAngleApi();
    }

    /**
     * The whole file becomes the body of one part named "file", labelled with the file's own name,
     * and the category is passed beside it.
     */
    public Observable<Rsp<ObsData>> uploadFile(File file, String type) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return obsApi.updateFile(body, type);
    }

    public Observable<Rsp<ObsDatas>> uploadMultiFile(String type, File... files) {
        Map<String, RequestBody> params = new HashMap<>();
        // Each key closes the quoted part name and appends a fileName attribute, so a header
        // written as name="key" reads name="files"; fileName="<name>". Two files with the same
        // name map to one key, and only the later one is sent; no files sends an empty map.
        for (File file : files) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            params.put("files\"; fileName=\"" + file.getName(), requestFile);
        }
        return obsApi.updateFiles(params, type);
    }

    /**
     * Same steps as uploadMultiFile, taking a List instead of varargs.
     */
    public Observable<Rsp<ObsDatas>> uploadFileList(String type, List<File> files) {
        Map<String, RequestBody> params = new HashMap<>();
        for (File file : files) {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), file);
            params.put("files\"; fileName=\"" + file.getName(), requestFile);
        }
        return obsApi.updateFiles(params, type);
    }

    public Observable<Rsp<ObsData>> uploadAvater(File file) {
        return uploadFile(file, QMCS_TS_head);
    }

    public Observable<Rsp<ObsData>> uploadIdPic(File file) {
        return uploadFile(file, QMCS_TS_identity);
    }

    public Observable<Rsp<ObsData>> uploadTakePic(File file) {
        return uploadFile(file, ORDER_take);
    }

    public Observable<Rsp<ObsData>> uploadChartPic(File file) {
        return uploadFile(file, TYPE_CHART_PIC);
    }
}
