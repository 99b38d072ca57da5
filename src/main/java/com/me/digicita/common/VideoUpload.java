package com.me.digicita.common;

import com.me.digicita.Models.Config;

import java.io.File;

/**
 * Uploads a video file to Config.upLoadServerUri(), the upload service address named after the
 * video being saved. Replies as ImageUpload does.
 */
public class VideoUpload {

    public static String uploadFile(String sourceFileUri) {
        if (sourceFileUri == null || !new File(sourceFileUri).isFile()) {
            return "Source File Does not exist";
        }
        return ImageUpload.upload(new File(sourceFileUri), Config.upLoadServerUri());
    }
}
