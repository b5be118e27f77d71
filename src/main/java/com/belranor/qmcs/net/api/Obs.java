/*
 * Declares two multipart upload calls. In both, fileType is sent as a URL query parameter, not as
 * a part.
 */
package com.belranor.qmcs.net.api;

import com.belranor.qmcs.model.ObsData;
import com.belranor.qmcs.model.ObsDatas;
import com.belranor.qmcs.model.Rsp;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface Obs {

    /**
     * Sends one prebuilt file part and returns a single ObsData.
     */
    @POST("obs/upload")
    @Multipart
    Observable<Rsp<ObsData>> updateFile(@Part MultipartBody.Part file, @Query("fileType") String fileType);

    /**
     * Each map key becomes a part name and each value its body. The result comes back as ObsDatas.
     */
    @POST("obs/uploads")
    @Multipart
    Observable<Rsp<ObsDatas>> updateFiles(@PartMap Map<String, RequestBody> params, @Query("fileType") String fileType);
}
