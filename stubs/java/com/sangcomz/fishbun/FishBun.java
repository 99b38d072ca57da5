/*
 * Stand-in for FishBun, an image picker (com.sangcomz:FishBun, not served by Maven Central). A plain stand-in: the
 * album is handed to whatever answers an ACTION_GET_CONTENT request for images, under FISHBUN_REQUEST_CODE; its
 * answer is expected as FishBun's own is, the picked Uris in an ArrayList extra named INTENT_PATH.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.adapter.image.ImageAdapter;

public class FishBun {
    public static final int FISHBUN_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";

    private final Activity activity;
    private final Fragment fragment;
    private ImageAdapter imageAdapter;
    private int maxCount = 10;
    private String allViewTitle, actionBarTitle, textOnNothingSelected, textOnImagesSelectionLimitReached;
    private boolean useDetailView = true;

    private FishBun(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity, null);
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(null, fragment);
    }

    public FishBun setImageAdapter(ImageAdapter imageAdapter) {
        this.imageAdapter = imageAdapter;
        return this;
    }

    public FishBun setMaxCount(int count) {
        this.maxCount = count <= 0 ? 1 : count;
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        this.allViewTitle = title;
        return this;
    }

    public FishBun setActionBarTitle(String title) {
        this.actionBarTitle = title;
        return this;
    }

    public FishBun textOnNothingSelected(String message) {
        this.textOnNothingSelected = message;
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String message) {
        this.textOnImagesSelectionLimitReached = message;
        return this;
    }

    public FishBun setIsUseDetailView(boolean useDetailView) {
        this.useDetailView = useDetailView;
        return this;
    }

    public void startAlbum() {
        if (imageAdapter == null) throw new NullPointerException("ImageAdapter is Null");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
                .putExtra(Intent.EXTRA_TITLE, actionBarTitle != null ? actionBarTitle : allViewTitle);
        // The system picker is told only whether more than one image may be chosen, so the count
        // limit, detail view and messages set above are not applied, unlike FishBun's own album,
        // which enforces them.
        if (fragment != null) fragment.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
        else activity.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
    }
}
