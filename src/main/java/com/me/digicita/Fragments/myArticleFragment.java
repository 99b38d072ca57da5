/*
 * Drives a form for writing a new article or editing an existing one: title, headline,
 * description, category, subcategory, status, a cropped square image and an optional video.
 * Category and subcategory are picked from lists fetched from a web service, which replace the
 * form while shown, and their names are turned back into ids through two name-to-id maps. Images
 * come from the camera or gallery, go through the square cropper and are written to external
 * storage by save(), whose path goes into fName1. A picked video's path goes into selectedPath. On
 * save, the fragment starts upload tasks and then sends either InsertSummary (create mode) or
 * UpdateSummary (when the arguments carry "editInf"), and ClearAll resets the form.
 */
package com.me.digicita.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.common.VideoUpload;
import com.me.digicita.thinkly.Dashboard.CategoryPreview;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.RegistrationActivity;
import com.me.digicita.thinkly.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;


/**
 * Use the {@link myArticleFragment#newInstance} factory method to create an instance.
 */
public class myArticleFragment extends Fragment {

    /**
     * The fragment arguments, kept in a field so the save handler can reread "editInf" and choose
     * between updating and inserting.
     */
    Bundle bundle;
    String editInfo;

    TextView authorname;
    FrameLayout framMainContainer;

    /**
     * Request code for CameraActivity; the Uri that activity returns goes to the cropper, just as
     * a gallery pick does.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * The image last put in the thumbnail, either the edit bundle's "image" or the cropped result;
     * save() compresses this bitmap to disk.
     */
    private Bitmap capturedBitmap;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * The camera/gallery chooser, kept in a field so its two item listeners can cancel it after
     * they start a pick.
     */
    AlertDialog dialog;
    boolean select;


    private DatabaseHandler db;
    public static TextView txtHeading;
    EditText Description, ddlCategory, ddlSubCategory, Title, txtTitle, txtDescription, txtHeadline;
    EditText txtHeadLine;
    /**
     * Shows the picked video path, or ArticleFragment.Videofname in edit mode; when no new video
     * was picked, save stores its text as VideoFname.
     */
    public static TextView textView;
    public static TextView textViewResponse;
    ImageView imgBack;
    ImageView thumbnail, uploadV;
    /**
     * fName1 holds the absolute path that save() wrote for a newly cropped image, or "" when there
     * is none. A non-empty value is what marks a new image that must be uploaded.
     */
    String fileName, IsActiveS, fName1 = "";

    String categoryid1 = null;

    /**
     * Maps a category name to its id and is filled by fetchCategories. The category field holds
     * only a name, so save and the subcategory focus handler look the id up here, and a name that
     * was never fetched gives null.
     */
    HashMap<String, String> Categoryitems = new HashMap<String, String>();
    /**
     * Maps a subcategory name to its id and is filled by fetchSubCategories. Entries from earlier
     * fetches are kept, and a repeated name takes the id from the latest fetch.
     */
    HashMap<String, String> SubCategoryitems = new HashMap<String, String>();

    boolean i;

    CheckBox chkSts;
    /**
     * Static fields are shared by every instance of this fragment. ClearAll resets only
     * selectedPath.
     */
    public static String VideoFname;
    public static String selectedPath;
    public static String selectedPath1;

    public final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    private ListView list_Category, list_SubCategory;
    private ArticleFragment.OnFragmentInteractionListener mListener;
    /**
     * handleCrop shows and saves a crop only while img is 1; callCamera and callGallery set img to
     * 1 only when Pick is 1.
     */
    int img = 1, Pick = 1;
    private static final int SELECT_VIDEO = 3;
    private static final int PICK_FROM_GALLERY = 300;
    final String[] option = {"Take from Camera", "Select from Gallery"};


    boolean isGallaryCalled = false;

    private String mParam1;
    private String mParam2;
    android.app.AlertDialog.Builder alertDialog;

    ScrollView View1;
    LinearLayout View2, View3;
    JSONObject jsonObject;
    /**
     * One progress dialog shared by both upload tasks. The first task to start creates it, and the
     * first task to finish dismisses it and sets the field to null.
     */
    private ProgressDialog mDialog;
    String path = null;

    public myArticleFragment() {
        // Required empty public constructor
    }


    /**
     * Argument key that newInstance writes and onCreate reads back into mParam1.
     */
    public static String ARG_PARAM1 = "contentId";



    /**
     * Only "contentId" goes into the arguments here, so "editInf" is absent and the fragment takes
     * the create path unless the caller adds that key to the same bundle.
     */
    public static myArticleFragment newInstance(String param1) {
        myArticleFragment fragment = new myArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_myarticle, container, false);

    }

    //--- Method to Request Permissions
    private void requestExtStoragePermission() {
        // Asks for read storage only when it is not yet granted; when it is already granted, only
        // the toast below is shown.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    private void requestWriteExtStoragePermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }

    }

    //--- Method to handle Permissions Result (110: read storage, 111: write storage)
@Override
public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
        case 110:
            // A granted read permission leads straight into the write-permission request, so the
            // two system prompts appear one after the other.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Read External Storage Permission Granted.", Toast.LENGTH_SHORT).show();
                requestWriteExtStoragePermission();
            }
            break;
        case 111:
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "Write External Storage Permission Granted.", Toast.LENGTH_SHORT).show();

            }
            break;
    }
}


    /**
     * Every view is found through the host activity, so the fragment layout must already be
     * attached when this runs. The method wires all the listeners and, in edit mode, fills the
     * form from the arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        db = new DatabaseHandler(getActivity());

        // The form (View1) starts visible, while View2, View3 and both lists start hidden; the
        // focus handlers of the category fields swap them in.
        View1 = (ScrollView) getActivity().findViewById(R.id.View1);
        View1.setVisibility(View.VISIBLE);

        View2 = (LinearLayout) getActivity().findViewById(R.id.View2);
        View2.setVisibility(View.GONE);
        View3 = (LinearLayout) getActivity().findViewById(R.id.View3);
        View3.setVisibility(View.GONE);

        textView = (TextView) getActivity().findViewById(R.id.textView);
        textViewResponse = (TextView) getActivity().findViewById(R.id.textViewResponse);

        list_Category = (ListView) getActivity().findViewById(R.id.list_Category);
        list_SubCategory = (ListView) getActivity().findViewById(R.id.list_SubCategory);

        list_Category.setVisibility(View.GONE);
        list_SubCategory.setVisibility(View.GONE);
        txtHeading = (TextView) getActivity().findViewById(R.id.txtHeading);
        txtHeadLine = (EditText) getActivity().findViewById(R.id.txtHeadline);
        framMainContainer = (FrameLayout) getActivity().findViewById(R.id.framMainContainer);

        Description = (EditText) getActivity().findViewById(R.id.txtDescription);
        ddlCategory = (EditText) getActivity().findViewById(R.id.txtCategory);
        ddlSubCategory = (EditText) getActivity().findViewById(R.id.txtSubCategory);
        Title = (EditText) getActivity().findViewById(R.id.txtTitle);
        thumbnail = (ImageView) getActivity().findViewById(R.id.thumbnail);
        uploadV = (ImageView) getActivity().findViewById(R.id.thumbnail1);
        Button saveButton = (Button) getActivity().findViewById(R.id.btnSave);


        chkSts = (CheckBox) getActivity().findViewById(R.id.checkStatus);
        i = true;

        select = true;

        // ArticleFragment.Active is compared as text. "false" unchecks the box, and "true", null
        // or any other value checks it.
        if("true".equals(ArticleFragment.Active)){
            chkSts.setChecked(true);

        }else if("false".equals(ArticleFragment.Active)){
            chkSts.setChecked(false);
        }else{
            chkSts.setChecked(true);
        }

        // A one-element array, so the anonymous listener below can change the flag, which a
        // captured local variable would not allow.
        final boolean [] finalIschecked = {chkSts.isChecked()};

        chkSts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // A CheckBox flips its checked state before onClick runs, so the flag still holds
                // the state before the tap and is flipped here to match. For example, if the box
                // was checked, the tap unchecks it, the flag becomes false and the deactivate
                // question is asked.
                if (finalIschecked[0]) {
                    finalIschecked[0] = false;
                    builder.setMessage("Do you want to DeActivate this postModel");
                } else {
                    finalIschecked[0] = true;
                    builder.setMessage("Do you want to Activate this postModel");
                }
                // Dismissing the dialog with back or a tap outside runs neither button, so the new
                // checked state stays, as it does with Yes.
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "Yes",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                Toast.makeText(getActivity(), "in working",Toast.LENGTH_LONG).show();

                            }
                        });
                builder.setNegativeButton(
                        "No",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Toast.makeText(getActivity(), "in working",Toast.LENGTH_LONG).show();
                                // No undoes the tap: the box and the flag return to the state they
                                // had before it, so IsActiveS on save reads the old status.
                                if(!chkSts.isChecked()){
                                    finalIschecked[0] = true;
                                    chkSts.setChecked(true);
                                }
                                else{
                                    finalIschecked[0] = false;
                                    chkSts.setChecked(false);
                                }


                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
        bundle=this.getArguments();
        editInfo = bundle.getString("editInf");
        // Edit mode only: the keys "image", "Title", "category", "subcat", "content" and "heading"
        // prefill the form from the article being edited.
        if("editInf".equals(editInfo)){
            if (bundle != null) {

                // Without an "image" bitmap the placeholder is shown. Both cases leave a drawable
                // in the thumbnail, which the image check on save accepts.
                capturedBitmap = bundle.getParcelable("image");

                if (capturedBitmap != null) {
                    thumbnail.setImageBitmap(capturedBitmap);
                } else {
                    thumbnail.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
                }
                String title = bundle.getString("Title");
                String cat = bundle.getString("category");
                String subcat = bundle.getString("subcat");
                String rating = bundle.getString("content");
                String headline = bundle.getString("heading");
                txtHeadLine.setText(headline);
                ddlCategory.setText(cat);
                ddlSubCategory.setText(subcat);
                Title.setText(title);
                Description.setText(rating);

                // With no new video picked, this label text is what save stores as VideoFname.
                textView.setText(ArticleFragment.Videofname);

                // Takes one frame from the article's video URL for the video thumbnail. If that
                // throws, the trace is printed and uploadV keeps its layout drawable.
                try {
                    retriveVideoFrameFromVideo(ArticleFragment.Video_Url);
                    uploadV.setImageBitmap(bitmapV);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }





        imgBack = (ImageView) getActivity().findViewById(R.id.btnBack);
        Button previewButton = (Button) getActivity().findViewById(R.id.btnPreview);


        // Returns from either list screen to the form without changing any field.
        imgBack.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                View1.setVisibility(View.VISIBLE);
                list_Category.setVisibility(View.GONE);
                list_SubCategory.setVisibility(View.GONE);
                imgBack.setVisibility(View.GONE);
                View2.setVisibility(View.GONE);
                View3.setVisibility(View.GONE);
                txtHeading.setText("New PostActivity");
            }
        });
        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are looked up again on each tap, and the texts go to CategoryPreview
                // under the keys "title", "descript", "headline", "cat" and "subcat".
                EditText DOB = (EditText) getActivity().findViewById(R.id.txtTitle);

                EditText id1 = (EditText) getActivity().findViewById(R.id.txtDescription);
                EditText head = (EditText) getActivity().findViewById(R.id.txtHeadline);
                ddlCategory = (EditText) getActivity().findViewById(R.id.txtCategory);
                ddlSubCategory = (EditText) getActivity().findViewById(R.id.txtSubCategory);
                Intent intent = new Intent(getActivity(), CategoryPreview.class);
                intent.putExtra("title", DOB.getText().toString());
                intent.putExtra("descript", id1.getText().toString());
                intent.putExtra("headline", head.getText().toString());
                intent.putExtra("cat", ddlCategory.getText().toString());
                intent.putExtra("subcat", ddlSubCategory.getText().toString());

                // The thumbnail bitmap is inserted into the device MediaStore on every preview,
                // and only its content Uri string goes to the preview activity under "keyuri".
                Bitmap bmp = ((BitmapDrawable) (thumbnail.getDrawable())).getBitmap();
                Uri uri = getImageUri(getActivity().getApplicationContext(), bmp);
                intent.putExtra("keyuri", uri.toString());
                startActivity(intent);

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // Save first derives the file names, status and subcategory id, then validates the
                // four text fields, and last chooses an upload and write path by mode and by
                // whether a new video or a new image was picked.
                String news = null;
                if (selectedPath == null) {
                    VideoFname = textView.getText().toString();
                } else {
                    // Only the last path segment is stored, so "/storage/emulated/0/DCIM/clip.mp4"
                    // gives "clip.mp4".
                    VideoFname = selectedPath.substring(selectedPath.lastIndexOf('/') + 1, selectedPath.length());
                }
                // With no new image, the file name of the article being edited,
                // ArticleFragment.fileName, is reused; otherwise the name is cut from fName1, so
                // ".../digicita/x.jpg" gives "x.jpg".
                if (thumbnail.getDrawable() != null && fName1.length() <= 0) {
                    fileName = ArticleFragment.fileName;
                } else {
                    fileName = fName1.substring(fName1.lastIndexOf('/') + 1, fName1.length());
                }
                // The status goes to the server as the text "1" for active and "0" for inactive.
                if (chkSts.isChecked()) {
                    IsActiveS = "1";
                } else {
                    IsActiveS = "0";
                }
                String news12;
                String Cat = ddlCategory.getText().toString();
                // This is null when the category name was never fetched into the map, for example
                // when an edit is saved without opening the category list.
                String categoryId = Categoryitems.get(Cat);
                news = ddlSubCategory.getText().toString();

                // i stays true from onActivityCreated until a category is tapped in the list,
                // which sets it false. While it is true and the subcategory name is not in the
                // fetched list, the subcategory id comes from ArticleFragment.subcatid1, the id
                // of the article being edited. Otherwise, the subcategory name is looked up, and
                // an empty subcategory falls back to the category id.
                if (i == true && SubCategoryitems.get(news) == null) {
                    news12 = ArticleFragment.subcatid1;

                }
                else if (!news.equals("")) {
                    news12 = SubCategoryitems.get(news);
                }
                else {
                    news12 = categoryId;
                }

                txtTitle = (EditText) getActivity().findViewById(R.id.txtTitle);
                txtDescription = (EditText) getActivity().findViewById(R.id.txtDescription);
                txtHeadline = (EditText) getActivity().findViewById(R.id.txtHeadline);

                // Only the first empty field is named, and nothing is saved while any of these
                // four is empty.
                if (txtTitle.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Title", Toast.LENGTH_SHORT).show();
                } else if (ddlCategory.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                } else if (txtHeadline.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Headline", Toast.LENGTH_SHORT).show();
                } else if (txtDescription.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please Enter Description", Toast.LENGTH_SHORT).show();
                }
                // The toasts above only name the missing field; this check is what stops the save.
                if (txtTitle.getText().length() == 0 || ddlCategory.getText().length() == 0 || txtHeadline.getText().length() == 0 || txtDescription.getText().length() == 0) {
                    return;
                }



                // && binds tighter than ||, so a drawable in the thumbnail is enough on its own to
                // pass this check, even with fName1 empty.
                if (fName1.length() > 0 && fName1 != null || thumbnail.getDrawable() != null) {

                    // editInf is read again from the saved arguments so that this handler does not
                    // rely on the field set in onActivityCreated.
                    editInfo = bundle.getString("editInf");
                    if ("editInf".equals(editInfo)) {

                        // The four edit branches cover the pairs (new video picked?, new image
                        // saved?). With a new video the record is written only once the video
                        // upload has completed; otherwise UpdateSummary starts right after
                        // execute() returns, and the image upload's result is never read.
                        if (selectedPath == null && fName1.length() <= 0) {


                            // The summary id comes from ArticleFragment.PksummaryId and the
                            // subcategory id goes as the parent id. The profile user id is passed
                            // both as user and as author, and the last description argument is
                            // always "".
                            UpdateSummary(ArticleFragment.PksummaryId, news12, txtTitle.getText().toString(), txtDescription.getText().toString(), fileName, VideoFname, IsActiveS, db.getProfileData().getPk_UserId(), txtHeadline.getText().toString(), "", db.getProfileData().getPk_UserId());
                            // ClearAll also resets the static selectedPath, so a later save does
                            // not reuse the previous video path.
                            ClearAll();

                        }

                        else if(selectedPath != null && fName1.length() <= 0){

                            // A new video with no new image: the record is updated inside the
                            // video task's completion callback.
                            uploadVideoThenUpdate(news12);
                        }

                        else if(selectedPath == null && fName1.length() != 0){
                            // UpdateSummary already carries fileName, which was cut from fName1,
                            // while the image upload is still running.
                            new UploadTask().execute(fName1);
                            UpdateSummary(ArticleFragment .PksummaryId, news12, txtTitle.getText().toString(), txtDescription.getText().toString(), fileName, VideoFname, IsActiveS, db.getProfileData().getPk_UserId(), txtHeadline.getText().toString(), "", db.getProfileData().getPk_UserId());
                           ClearAll();
                        }
                        else if(selectedPath != null && fName1.length() != 0){

                            // The image and video tasks both use mDialog, so whichever task
                            // finishes first closes the one shared progress dialog.
                            new UploadTask().execute(fName1);
                            uploadVideoThenUpdate(news12);
                        }

                    } else {


                        // Create mode saves only with a new image, title, description, category
                        // and subcategory text. Headline is checked above. Without a new video,
                        // VideoFname is whatever text the video label holds.
                        if (selectedPath != null && fName1.length() != 0 && txtTitle.getText().length() != 0 && txtDescription.getText().length() != 0 && ddlCategory.getText().length() != 0 && ddlSubCategory.getText().length() != 0) {

                            // In create mode the video task's result is not read; InsertSummary is
                            // sent at once, while both uploads run.
                            new UploadTask1().execute(selectedPath);
                            new UploadTask().execute(fName1);


                            // The category id is passed as the record id argument and the
                            // subcategory id from the lookup above as the parent id.
                            InsertSummary(categoryId, news12, txtTitle.getText().toString(), txtDescription.getText().toString(), fileName, VideoFname,txtHeadline.getText().toString(),"");
                            ClearAll();


                        } else if (selectedPath == null && fName1.length() != 0 && txtTitle.getText().length() != 0 && txtDescription.getText().length() != 0 && ddlCategory.getText().length() != 0 && ddlSubCategory.getText().length() != 0) {
                            // The video label's text is still sent as VideoFname, which after
                            // ClearAll is "".
                            new UploadTask().execute(fName1);

                            InsertSummary(categoryId, news12, txtTitle.getText().toString(), txtDescription.getText().toString(), fileName, VideoFname, txtHeadline.getText().toString(), "");
                            ClearAll();

                        } else if (selectedPath != null && fName1.length() <= 0) {
                            Toast.makeText(getActivity(), "please select image", Toast.LENGTH_SHORT).show();
                        } else if (fName1.length() <= 0 && thumbnail.getDrawable() == null) {
                            Toast.makeText(getActivity(), "please select image", Toast.LENGTH_SHORT).show();
                        } else if (txtTitle.getText().length() != 0 && (fName1.length() <= 0 || thumbnail.getDrawable() == null)) {
                            Toast.makeText(getActivity(), "please select image", Toast.LENGTH_SHORT).show();
                        }


                    }
                } else {
                    Toast.makeText(getActivity(), "please select image", Toast.LENGTH_LONG).show();
                }


            }
        });

        // The keyboard is hidden on both focus gain and focus loss. Only gaining focus fetches the
        // categories and shows their list screen.
        ddlCategory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CommonMethods.hideKeyboard(getActivity(), ddlCategory);
                if (hasFocus) {
                    // Categories are fetched again on every focus gain, and entries with the same
                    // name overwrite those in Categoryitems.
                    fetchCategories();
                    View1.setVisibility(View.GONE);
                    list_Category.setVisibility(View.VISIBLE);
                    list_SubCategory.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                    txtHeading.setText("New PostActivity - Select Category");
                    View2.setVisibility(View.VISIBLE);
                    View3.setVisibility(View.GONE);
                }
            }
        });
        ddlSubCategory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CommonMethods.hideKeyboard(getActivity(), ddlSubCategory);
                if (hasFocus) {
                    if (!ddlCategory.getText().toString().equals("")) {
                        String CateName = ddlCategory.getText().toString();
                        // The subcategory list is requested with the id of the category name
                        // currently typed in the field, which is null if that name is not in
                        // Categoryitems.
                        String id = Categoryitems.get(CateName);
                        fetchSubCategories(id);
                        View1.setVisibility(View.GONE);
                        list_Category.setVisibility(View.GONE);
                        list_SubCategory.setVisibility(View.VISIBLE);
                        imgBack.setVisibility(View.VISIBLE);
                        txtHeading.setText("New PostActivity - Select SubCategory");
                        View2.setVisibility(View.GONE);
                        View3.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getActivity(), "Please Select Category", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When read permission is missing, the check starts the request and returns false,
                // so nothing opens and the user must tap the thumbnail again after granting.
                if (checkPermissionREAD_EXTERNAL_STORAGE(getActivity())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    final View dialogView = inflater.inflate(R.layout.dialog_profile_pic, null);
                    builder.setView(dialogView);
                    dialog = builder.create();

                    TextView btnPhoto = (TextView) dialogView
                            .findViewById(R.id.txtPhoto);
                    TextView btnGallery = (TextView) dialogView
                            .findViewById(R.id.txtGallery);

                    btnPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            callCamera();
                            dialog.cancel();
                        }
                    });

                    btnGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            callGallery();
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                }

            }
        });

        // Tapping the video thumbnail opens the system picker; its result comes back as
        // SELECT_VIDEO.
        uploadV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo();
            }
        });
    }


    /**
     * Opens the square camera when the camera permission is granted; otherwise it first asks for
     * the permission.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }


    }

    /**
     * Asks the gallery for an image; the pick comes back as PICK_FROM_GALLERY and goes to the
     * cropper.
     */
    public void callGallery() {
        isGallaryCalled = true;

        if (Pick == 1) {
            img = 1;


        }
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled or failed result stops here for every request code, crop results included.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Camera and gallery results both start the square crop, and the crop result then lands in
        // handleCrop.
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, result);
        } else if (requestCode == REQUEST_CAMERA) {
            beginCrop(result.getData());
        } else if (requestCode == PICK_FROM_GALLERY) {
            beginCrop(result.getData());

        }
        // This is a separate if, not part of the chain above, because SELECT_VIDEO shares no
        // branch with the image flow.
        if (requestCode == SELECT_VIDEO) {
            System.out.println("SELECT_VIDEO");
            // The full path is shown in textView, and save later keeps only the file name after
            // the last '/'.
            selectedPath = getPath(result.getData());
            textView.setText(selectedPath);

            // Builds a small thumbnail from the video file; a null path or a failed decode falls
            // back to the placeholder.
            Bitmap bmp = selectedPath == null ? null : ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bmp != null) {
                uploadV.setImageBitmap(bmp);
            } else {
                uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            }
        }

    }


    /**
     * Any video type is accepted through ACTION_GET_CONTENT, and getPath then maps the returned
     * Uri to a file path.
     */
    private void chooseVideo() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select a Video "), SELECT_VIDEO);

    }


    /**
     * An edit's save with a new video, under the given subcategory: the record is written, and the
     * form cleared, only once the video upload has completed.
     */
    private void uploadVideoThenUpdate(final String news12) {
        new UploadTask1() {
            @Override
            protected void onPostExecute(String s) {
                // The super call dismisses the shared progress dialog before the result is
                // checked.
                super.onPostExecute(s);
                // Only a result starting with this exact text writes the record. Any other result
                // shows the retry toast and leaves the form filled, so the user can press save
                // again.
                if (s.startsWith("File Upload Complete.")) {
                    UpdateSummary(ArticleFragment.PksummaryId, news12, txtTitle.getText().toString(), txtDescription.getText().toString(), fileName, VideoFname, IsActiveS, db.getProfileData().getPk_UserId(), txtHeadline.getText().toString(), "", db.getProfileData().getPk_UserId());
                    ClearAll();
                } else {
                    Toast.makeText(getActivity(), "Video upload failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(selectedPath);
    }

    /**
     * Uploads the video at the given path. An edit's save reads the result string, to write the
     * record only once the video is on the server.
     */
    public class UploadTask1 extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Only the first path is uploaded; the text returned by VideoUpload.uploadFile is
            // passed on to onPostExecute.
            String sourcefile = strings[0];
            return VideoUpload.uploadFile(sourcefile);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();

        }

        private void showDialog() {

            // If the other upload task already created the dialog, it is reused rather than
            // stacked, so two running uploads show one dialog.
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
                mDialog.show();

                mDialog.setCancelable(false);
                mDialog.setContentView(R.layout.loading_progress_dialog);

                // adjusting width
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setCanceledOnTouchOutside(false);

            }

        }

        private void dismissDialog() {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            // The field is cleared even when the dialog was not showing, so the next task that
            // starts creates a fresh dialog.
            mDialog = null;
        }


    }

    /**
     * Uploads the image at the given path on a background thread. Its result only reaches
     * onPostExecute, which closes the progress dialog.
     */
    public class UploadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            String sourcefile = strings[0];

            // The returned text is never checked, so the callers cannot tell whether the image
            // upload succeeded.
            return ImageUpload.uploadFile(sourcefile);


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();


        }

        private void showDialog() {

            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
                mDialog.show();

                mDialog.setCancelable(false);
                mDialog.setContentView(R.layout.loading_progress_dialog);

                // adjusting width
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setCanceledOnTouchOutside(false);

            }

        }

        private void dismissDialog() {
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();
            mDialog = null;
        }

    }

    /**
     * Resets the static selectedPath, but not VideoFname, the status box, i, the heading, or
     * View2 and View3.
     */
    public void ClearAll() {
        txtTitle.setText("");
        ddlCategory.setText("");
        ddlSubCategory.setText("");
        txtDescription.setText("");
        txtHeadline.setText("");
        // With fName1 empty, the next save treats the image as unchanged, so create mode asks for
        // a new image again.
        fName1 = "";
        selectedPath = null;
        fileName = "";
        // The placeholder keeps a drawable in the thumbnail, so after a clear the image check on
        // save passes on the drawable alone.
        thumbnail.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
        uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
        textView.setText("");
        // The form is shown again, but the heading text is left as it was.
        View1.setVisibility(View.VISIBLE);
        list_Category.setVisibility(View.GONE);
        list_SubCategory.setVisibility(View.GONE);
        imgBack.setVisibility(View.GONE);


    }


    //==========================PERMISSION==========================================
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        // Below Android 6.0 permissions are granted at install time, so the method returns true
        // without checking.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False means a request or an explanation dialog was just started, not that the
                // permission was refused.
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    public void showDialog(final String msg, final Context context,
                           final String permission) {
        // The dialog reads "<msg> permission is necessary", and its yes button requests the given
        // permission under code 123.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * Returns the path of the MediaStore video behind the picked URI. A failed lookup returns
     * null.
     */
    public String getPath(Uri uri) {
        // The field is reset so that a failed lookup returns null and not the previous video's
        // path.
        path = null;
        if (checkPermissionREAD_EXTERNAL_STORAGE(getActivity())) {
            // The first column of the first row of the picked Uri is taken as a document id.
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            // Keeps the text after the last ':', so "video:42" gives "42"; an id without ':' stays
            // whole, because lastIndexOf returns -1 and the substring then starts at 0.
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            // Looks the id up among the external MediaStore videos to reach the file path column.
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);

            cursor.moveToFirst();
            try {
                // A missing DATA column gives index -1, so getString throws, the toast is shown
                // and path stays null.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            } catch (Exception e) {
                Toast.makeText(getActivity(), cursor.toString() + "please selcet video file", Toast.LENGTH_SHORT).show();
            }
            // The placeholder set here is replaced right away by onActivityResult when a thumbnail
            // can be built.
            uploadV.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_photo));
            cursor.close();
        } else {
            Toast.makeText(getActivity(), "permission denied", Toast.LENGTH_SHORT).show();
        }
        return path;

    }


    // Crop
    private void beginCrop(Uri source) {
        // Every crop writes to the same file, "cropped", in the app cache directory, so each crop
        // overwrites the last one.
        Uri outputUri = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        // The crop is forced to a square and is started from the host activity.
        Crop.of(source, outputUri).asSquare().start(getActivity());
    }

    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the cropped file back from the cropper's output Uri as a full bitmap.
                capturedBitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(),
                        Crop.getOutput(result));

                if (img == 1) {
                    thumbnail.setImageBitmap(capturedBitmap);
                    // save() returns "" when it fails, which leaves save treating the image as
                    // unchanged even though the crop is already shown.
                    fName1 = save();
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(getActivity(), Crop.getError(result).getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void requestForCameraPermission() {
        final String permission = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permission)) {
                // The rationale dialog is shown only after an earlier refusal; Ok asks for the
                // permission again and Cancel does nothing.
                showPermissionRationaleDialog("Test", permission);
            } else {
                requestForPermission(permission);
            }
        } else {
            // Permission has already been granted
            launch();
        }
    }

    /**
     * CameraActivity's result comes back under REQUEST_CAMERA, and its data Uri is cropped like a
     * gallery pick.
     */
    private void launch() {
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void showPermissionRationaleDialog(String message,
                                               final String permission) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int i) {
                        requestForPermission(permission);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        }).create().show();
    }

    /**
     * Camera permission is requested under REQUEST_CAMERA_PERMISSION.
     */
    private void requestForPermission(final String permission) {
        ActivityCompat.requestPermissions(getActivity(), new String[]{permission},
                REQUEST_CAMERA_PERMISSION);
    }

    public String save() {
        // A 14-digit timestamp to the second names the file, so two saves within the same second
        // write to the same file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        try {
            // Files go into a "digicita" folder at the root of external storage, which is created
            // on first use.
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir1 = new File(root, "digicita");

            if (!myDir1.exists()) {
                myDir1.mkdirs();
            }
            File file = new File(myDir1, timeStamp + ".jpg");

            OutputStream outStream = new FileOutputStream(file);
            // The bitmap is written as PNG. For this lossless format the quality argument of 85
            // does not change the output.
            capturedBitmap.compress(Bitmap.CompressFormat.PNG, 85, outStream);
            outStream.flush();
            outStream.close();

            // Also copies the file into the MediaStore image collection, named after the file.
            MediaStore.Images.Media.insertImage(
                    getActivity().getContentResolver(),
                    file.getAbsolutePath(),
                    file.getName(),
                    file.getName());

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leads to "", and handleCrop stores that as "no new image".
        return "";
    }


    /**
     * Does nothing when the fragment is detached or hosted by an activity other than MainActivity.
     */
    private void SwitchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.SwitchContent(fragment);
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap into the MediaStore under the title "Title" and returns the content
        // Uri parsed from the string the insert returns.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Fills Categoryitems and the category list from "GetCategories". For example, responseData
     * "[{"CategoryName":"A","CategorySubCategoryID":"5"}]" maps A to 5 and lists A.
     */
    private void fetchCategories() {
        CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");
        new WebServiceTask(getActivity(), "GetCategories", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    CommonMethods.hideProgressDialog(getActivity());
                    JSONTokener tokener = new JSONTokener(response.toString());
                    JSONObject jo = new JSONObject(tokener.nextValue().toString());
                    // Here responseData is itself JSON text holding an array, so it is parsed a
                    // second time.
                    JSONArray array = new JSONArray(jo.getString("responseData"));
                    String[] categories=new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Categoryitems.put(object.getString("CategoryName"), object.getString("CategorySubCategoryID"));

                        categories[i] = object.getString("CategoryName");
                    }

                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.list_category,categories);
                    list_Category.setAdapter(adapter);

                    list_Category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Once any category is tapped, save stops using
                            // ArticleFragment.subcatid1, and ClearAll does not turn that back on.
                            i = false;
                            String text = list_Category.getItemAtPosition(position).toString();

                            ddlCategory.setText(text);   // set textview text after select that item in that list
                            View1.setVisibility(View.VISIBLE);

                            list_Category.setVisibility(View.GONE);
                            list_SubCategory.setVisibility(View.GONE);
                            imgBack.setVisibility(View.GONE);
                            // The subcategory is cleared because it belonged to the previous
                            // category.
                            ddlSubCategory.setText("");
                            txtHeading.setText("New PostActivity");
                            View2.setVisibility(View.GONE);
                            View3.setVisibility(View.GONE);

                        }
                    });
                } catch (Exception ex) {
                    // The progress dialog was hidden before parsing, so a malformed response
                    // leaves the old list in place and shows no message.
                    ex.toString();
                }
            }

            @Override
            public void onFailed(Object failed) {
                // Both failure paths hide the progress dialog and show the reason in a toast.
                CommonMethods.hideProgressDialog(getActivity());
                Toast.makeText(getActivity(), "Fetching Categories Failed: " + failed.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.hideProgressDialog(getActivity());
                Toast.makeText(getActivity(), "Fetching Categories Exception: " + exception.toString(), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }
    /**
     * The last frame taken from a video; onActivityCreated shows it after the call returns.
     */
    Bitmap bitmapV=null;
    /**
     * Decodes one frame of the given video into bitmapV. Any error is printed and rethrown as a
     * Throwable with its message appended, and the caller catches it.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath)throws Throwable
    {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload that takes a headers map accepts a network URL as the source, such as
            // ArticleFragment.Video_Url.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // getFrameAtTime with no argument lets the retriever choose the frame.
            bitmapV = mediaMetadataRetriever.getFrameAtTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                // The retriever is released on both the success and the failure path.
                mediaMetadataRetriever.release();
            }
        }
        return bitmapV;
    }

    /**
     * Fills SubCategoryitems and the subcategory list from "GetSubCategoryByCategoryId", sending
     * the category id as the only argument.
     */
    private void fetchSubCategories(String itemid) {
        CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");
        new WebServiceTask(getActivity(), "GetSubCategoryByCategoryId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    CommonMethods.hideProgressDialog(getActivity());
                    JSONTokener tokener = new JSONTokener(response.toString());
                    JSONObject jo = new JSONObject(tokener.nextValue().toString());
                    // Unlike the categories response, responseData here is JSON text for an object
                    // whose "Table" field holds the rows; a non-string value fails the cast and
                    // the catch below skips the update.
                    JSONObject json = new JSONObject((String) jo.get("responseData"));
                    JSONArray array = json.getJSONArray("Table");

                    String[] catStringArray=new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        // The same "CategoryName" and "CategorySubCategoryID" keys as for
                        // categories are used for the subcategory rows.
                        SubCategoryitems.put(object.getString("CategoryName"), object.getString("CategorySubCategoryID"));
                        catStringArray[i] = object.getString("CategoryName");



                    }
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.list_category,catStringArray );
                    list_SubCategory.setAdapter(adapter);

                    list_SubCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String text = list_SubCategory.getItemAtPosition(position).toString();
                            ddlSubCategory.setText(text);   // set textview text after select that item in that list
                            View1.setVisibility(View.VISIBLE);
                            list_Category.setVisibility(View.GONE);
                            list_SubCategory.setVisibility(View.GONE);
                            imgBack.setVisibility(View.GONE);
                            txtHeading.setText("New PostActivity");
                            View2.setVisibility(View.GONE);
                            View3.setVisibility(View.GONE);

                        }
                    });
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onFailed(Object failed) {

            }

            @Override
            public void onException(Object exception) {

            }
        }, new String[]{itemid}).execute();
    }
    /**
     * Creates a record through "InsertSummary". The arguments go as a positional array, led by the
     * profile user id and followed by id, parentid, title, text, Fname, Fname1, headline and des.
     */
    private void InsertSummary(String id, String parentid, String title, String text, String Fname, String Fname1, String headline, String des) {
        CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");
        new WebServiceTask(getActivity(), "InsertSummary", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                try {
                    CommonMethods.hideProgressDialog(getActivity());
                    JSONTokener tokener=new JSONTokener(response.toString());
                    JSONObject object=new JSONObject(tokener.nextValue().toString());
                    String responseString =object.getString("responseCode");
                    // Only response code "000" shows the saved toast; any other code ends
                    // silently.
                    if(responseString.equals("000")) {

                        Toast.makeText(getActivity(), "Result: Saved", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }

            @Override
            public void onFailed(Object failed) {

            }

            @Override
            public void onException(Object exception) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(), id, parentid, title, text, Fname, Fname1, headline, des}).execute();
    }

    /**
     * Updates a record through "UpdateSummary", with the arguments sent in the same order as the
     * parameters.
     */
    private void UpdateSummary(String id, String parentid, String title, String text, String Fname, String Fname1, String active,String userid, String headline, String des,String pk_Authorid) {
        CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");
        // The outer try catches only exceptions thrown while building or starting the task, not
        // those from the web call itself.
        try {
            new WebServiceTask(getActivity(), "UpdateSummary", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object response) {
                    try {
                        CommonMethods.hideProgressDialog(getActivity());
                        JSONTokener tokener=new JSONTokener(response.toString());
                        JSONObject object=new JSONObject(tokener.nextValue().toString());
                        String responseString =object.getString("responseCode");
                        if(responseString.equals("000")) {

                            Toast.makeText(getActivity(), "Result: Saved", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception ex) {
                        ex.toString();

                    }

                }


                @Override
                public void onFailed(Object failed) {

                }

                @Override
                public void onException(Object exception) {

                }
            }, new String[]{id, parentid, title, text,  Fname,  Fname1, active, userid,headline, des, pk_Authorid}).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
