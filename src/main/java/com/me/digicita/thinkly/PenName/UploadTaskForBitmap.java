/*
 * Uploads a Bitmap under the given file name through ImageUpload.uploadFile on a background
 * thread, then, on the main thread, passes the reply to one of three callbacks chosen by how the
 * reply text starts. The bitmap and name come from the constructor, and any bitmaps passed to
 * execute are ignored. Unlike the string-path upload, the Context is held strongly until the task
 * ends. A reply matching none of the three starts triggers no callback.
 */
package com.me.digicita.thinkly.PenName;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.common.ImageUpload;

public class UploadTaskForBitmap extends AsyncTask<Bitmap, Context, String> {

    private Context context;

    private IWebServiceCallBack iWebServiceCallBack;
    private String arrParams;
    private Bitmap bitmap;
    private String fileName;

    public UploadTaskForBitmap(Context context, Bitmap bitmap, String fileName, IWebServiceCallBack iWebServiceCallBack) {

        this.context = context;
        this.iWebServiceCallBack = iWebServiceCallBack;
        this.bitmap = bitmap;
        this.fileName = fileName;


    }

    @Override
    protected String doInBackground(Bitmap... params) {

        // The Context is passed through to the uploader together with the bitmap and the file
        // name.
        return ImageUpload.uploadFile(bitmap, fileName,context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // The first matching prefix wins, and only the marker text is removed, wherever it
        // appears; for example, "Failed::Exception::boom" reaches onException as "Failed::boom".
        if (response.startsWith("File Upload Complete.")) {
            response = response.replace("Success::", "");
            iWebServiceCallBack.onSuccess(response);

        } else if (response.startsWith("Source File Does not exist")) {
            response = response.replace("Failed::", "");
            iWebServiceCallBack.onFailed(response);
        } else if (response.startsWith("Failed::")) {
            response = response.replace("Exception::", "");
            iWebServiceCallBack.onException(response);
        }


    }
}
