package com.me.digicita.Models;

import com.me.digicita.Fragments.myArticleFragment;

public class Config {
    public static final String TAG_SIZE = "size";
    public static final String TAG_URL = "url";

    static String fName;

    /**
     * Read at each call, so the address names the video chosen last.
     */
    public static String upLoadServerUri() {
        return "https://imageupload.example/api/User/PostUploadFile?fileName=" + myArticleFragment.VideoFname;
    }
}
