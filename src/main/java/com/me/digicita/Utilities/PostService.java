package com.me.digicita.Utilities;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.me.digicita.Models.Images;
import com.me.digicita.common.ImageUpload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Uploads the images of a post, profile or publication in the background, so they go on after the
 * screen that picked them closes. Started with the "Servicxemodelimage" extra; each image's file
 * (its path) is sent to the upload service under the file name the screen gave it, which is the
 * name the screen then sends to the API. Images whose paths are already URLs (isurl) need no
 * upload. Stops itself when the list is done.
 */
public class PostService extends IntentService {

    private static final String TAG = "PostService";

    public PostService() {
        super("PostService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Servicxemodelimage model = (Servicxemodelimage) intent.getSerializableExtra("Servicxemodelimage");
        if (model == null || model.isIsurl() || model.getImagesArrayList() == null) {
            return;
        }
        ArrayList<Images> images = model.getImagesArrayList();
        for (Images image : images) {
            if (image == null || TextUtils.isEmpty(image.getPath())) {
                continue;
            }
            File file = localFile(image.getPath());
            if (file == null || !file.isFile()) {
                Log.e(TAG, "Source File Does not exist: " + image.getPath());
                continue;
            }
            String name = TextUtils.isEmpty(image.getFilename()) ? file.getName() : image.getFilename();
            String reply = ImageUpload.uploadFile(file, name);
            String scheme = Uri.parse(image.getPath()).getScheme();
            if (scheme != null && !"file".equals(scheme)) {
                file.delete();
            }
            Log.e(TAG, name + " : " + reply);
        }
    }

    /**
     * The pickers hand over Uris ("content://…", "file://…"), the camera a plain path: a Uri's bytes are copied to
     * a file in the cache first.
     */
    private File localFile(String path) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return new File(path);
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File copy = new File(getCacheDir(), "upload_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + path + ": " + e);
            copy.delete();
            return null;
        }
    }
}
