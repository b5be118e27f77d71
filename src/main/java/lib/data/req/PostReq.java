/*
 * Uploads one image file as a multipart form post on an AsyncTask background thread. Callers run
 * it with the upload address first and the file path second. The result is the response body text
 * when the server answers with success, and null otherwise.
 */
package lib.data.req;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PostReq extends AsyncTask<String,Void,String> {
    private static final String TAG = PostReq.class.getSimpleName();


    @Override
    protected String doInBackground(String... param) {
        return updateImage(param[0],param[1]);
    }

    /**
     * 上传图片
     *
     * @return 返回json字符串
     */
    private String updateImage(String url, String filePath) {
        String jsonString = "";
        File file = new File(filePath);
        // A new client is built for each upload, so no interceptor such as the signing one is
        // applied here.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "", requestBody)
                .addFormDataPart("imagetype", "image/*")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // The body is read before the status check so it can be logged even when the upload
            // fails.
            jsonString = response.body().string();
            Log.d(TAG, " upload jsonString =" + jsonString);
            if (response.isSuccessful()) {
                return jsonString;
            } else {
                // A refused upload gives null, as a failed connection does.
                Log.d(TAG, "upload error code " + response);
            }
        } catch (IOException e) {
            Log.d(TAG, "upload IOException ", e);
        }
        return null;
    }

}
