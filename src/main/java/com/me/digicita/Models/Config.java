package com.me.digicita.Models;

import com.me.digicita.Fragments.myArticleFragment;

public class Config {
    public static final String TAG_SIZE = "size";
    public static final String TAG_URL = "url";

    static String fName;

    /**
     * Fixed at class initialization, so later changes to VideoFname never reach this string.
     */
    public static final String upLoadServerUri = "https://imageupload.example/api/User/PostUploadFile?fileName=" + myArticleFragment.VideoFname;
}
