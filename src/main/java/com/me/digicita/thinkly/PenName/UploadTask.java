/*
 * Uploads the file named by the single string given to the constructor, on a background thread
 * through ImageUpload.uploadFile. Back on the main thread, the start of the reply text chooses one
 * of three callbacks. Any arguments passed to execute are ignored. A reply that starts with none
 * of the three expected texts produces no callback at all.
 */
package com.me.digicita.thinkly.PenName;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.common.ImageUpload;

import java.lang.ref.WeakReference;

public class UploadTask extends AsyncTask<String, String, String> {


    private WeakReference<Context> context;
    private IWebServiceCallBack iWebServiceCallBack;

    private String arrParams;
    private Bitmap bitmap;



    public UploadTask(Context context, IWebServiceCallBack iWebServiceCallBack, String params) {

        this.context = new WeakReference<Context>(context);
        this.iWebServiceCallBack = iWebServiceCallBack;

        arrParams = params;
    }

    @Override
    protected String doInBackground(String... params) {

        return ImageUpload.uploadFile(arrParams);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // The first matching prefix wins. String.replace removes every copy of the marker anywhere
        // in the text, and the matched prefix itself stays in what is passed on; for example,
        // "File Upload Complete.Success::x" reaches onSuccess as "File Upload Complete.x".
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
