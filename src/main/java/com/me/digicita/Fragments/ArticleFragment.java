/*
 * Shows one article fetched from a web service by its content id and lets the signed-in user like,
 * bookmark, share or edit it, or jump to its author, category or subcategory. onCreate stores the
 * id from the arguments; onActivityCreated opens the local DatabaseHandler, starts fetchArticle
 * and wires click listeners on views looked up in the host activity. fetchArticle's success
 * callback then fills those views and keeps the row's ids in view tags and static fields for the
 * listeners to read. Like and bookmark clicks read a "Done"/"Not Done" tag to choose which request
 * to send, and each of those requests' success callbacks rewrites the tag and icon from the
 * response code. Every navigation goes through SwitchFragment, which acts only when the host is
 * MainActivity.
 */
package com.me.digicita.Fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.OnBackPressedListener;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.RegistrationActivity;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Views are looked up through getActivity() rather than the inflated fragment view, so the ids
 * below must exist in whatever layout the activity shows while this fragment is attached.
 */
public class ArticleFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the content id that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "contentId";
    /**
     * Key of the first argument handed to the ProfileView, TimelineFragment and FollowingFragment
     * instances opened from here; the second argument always goes under "param2".
     */
    private static final String ARG_PARAM_CHECK = "param1";
    /**
     * Content id of the article, copied from the arguments in onCreate. Being static, it is shared
     * by every instance, so creating another ArticleFragment overwrites it.
     */
    public static String mParam1;
    /**
     * subcatid1, fileName and Videofname are filled only by the edit button's click handler just
     * before it opens myArticleFragment, and being public and static they stay readable from other
     * classes after this fragment is gone.
     */
    public static String subCatid, subcatid1, fileName, Videofname;
    private static final String MP4_URL = "https://media.example/Media/Video/SampleVideo1_20mb.mp4";
    private static final String TAG = ArticleFragment.class.getSimpleName();
    /**
     * Summary detail id of the last row applied by fetchArticle, with any "null" text removed;
     * shared by all instances.
     */
    public static String PksummaryId;
    public static SimpleExoPlayer player;
    AlertDialog.Builder alertDialog;
    AlertDialog dialog;
    FloatingActionButton btnEdit;
    ImageView ImgeV;
    TextView fullname;
    ImageView thumbnail, thumbnail12;
    Button btnFollow;
    TextView content;
    String heading;
    TextView link_authername;
    ImageButton imgPlay;
    /**
     * Video path of the last loaded row with "null" and "@" removed; an empty value hides the play
     * button.
     */
    public static String Video_Url;
    Bitmap bmap;
    TextView txtLike;
    /**
     * Set to "true" or "false" only when the signed-in user is the article's author and the row's
     * IsActive is exactly one of those strings; otherwise it keeps whatever value it already had.
     */
    public static String Active;

    /**
     * Only cleared in onDetach and checked for null in onButtonPressed.
     */
    private OnFragmentInteractionListener mListener;
    private NestedScrollView nestedScroll;
    private String mParam2;
    private String mParamcheck;
    private ImageView imgBookmark, imgLike, imgWatermark;
    private LinearLayout lnlLike, lnlBookmark;
    private DatabaseHandler db;
    private FrameLayout framMainContainer;
    private SimpleExoPlayerView surfaceView;

    protected OnBackPressedListener onBackPressedListener;

    /**
     * Builds a fragment whose arguments carry the content id under "contentId"; onCreate reads it
     * back before the view exists.
     */
    public static ArticleFragment newInstance(String param1) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }
    public ArticleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read only when present; without them mParam1 keeps its earlier static
        // value, possibly from another instance.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    /**
     * Asks for read access only when it has not been granted yet; the answer arrives in
     * onRequestPermissionsResult under the read request code.
     */
    private void requestExtStoragePermission() {
        //If permission is not granted then request for permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_READ_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same pattern as the read request, for write access; it is reached from the read branch of
     * onRequestPermissionsResult once read access is granted.
     */
    private void requestWriteExtStoragePermission() {
        //If permission is not granted then request for permission
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RegistrationActivity.REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            Toast.makeText(getActivity(), "Requested Permission Denied.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // An empty grantResults array or a denial falls through with no message and no further
        // request.
        switch (requestCode) {
            // read external storage request
            case 110: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Read External Storage Permission Granted.", Toast.LENGTH_SHORT).show();
                    // Chains the write request after a granted read request, so the two prompts
                    // appear one after the other rather than together.
                    requestWriteExtStoragePermission();
                }
                return;
            }
            // write external storage request
            case 111: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity(), "Write External Storage Permission Granted.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs once the host activity exists, which the getActivity().findViewById lookups below
        // depend on.
        super.onActivityCreated(savedInstanceState);

        // Must come before fetchArticle, whose request arguments read the user id from this
        // handler's profile data.
        db = new DatabaseHandler(getActivity());

        // The success callback of this request uses lnlLike, imgLike, imgBookmark, imgWatermark,
        // framMainContainer and link_authername, which are assigned further down, so it must not
        // run before this method returns.
        fetchArticle();

        final CoordinatorLayout fragService = (CoordinatorLayout) getActivity().findViewById(R.id.main_content);

        final AppBarLayout myappbar = (AppBarLayout) getActivity().findViewById(R.id.appbar);

        LinearLayout share = (LinearLayout) getActivity().findViewById(R.id.share);

        // These views belong to the activity's layout; the click listeners and the fetchArticle
        // callback share them through these fields.
        link_authername = (TextView) getActivity().findViewById(R.id.link_authername);
        imgBookmark = (ImageView) getActivity().findViewById(R.id.imgBookmark);
        lnlBookmark = (LinearLayout) getActivity().findViewById(R.id.lnlBookmark);

        imgWatermark = (ImageView) getActivity().findViewById(R.id.imgWatermark);
        framMainContainer = (FrameLayout) getActivity().findViewById(R.id.framMainContainer);
        lnlLike = (LinearLayout) getActivity().findViewById(R.id.lnlLike);

        txtLike = (TextView) getActivity().findViewById(R.id.txtLike);

        imgLike = (ImageView) getActivity().findViewById(R.id.imgLike);

        surfaceView = (SimpleExoPlayerView) getActivity().findViewById(R.id.surfaceview1);
        imgPlay = (ImageButton) getActivity().findViewById(R.id.btnPlay);
        ImgeV = (ImageView) getActivity().findViewById(R.id.thumbnail);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Like and dislike share one button; the tag decides which request goes out and the
        // request's callback flips it.
        lnlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag is "Not Done" or "Done", set by fetchArticle from IsLike and later by
                // the like and dislike callbacks; imgLike's tag holds the summary detail id set by
                // fetchArticle.
                if(lnlLike.getTag().toString()=="Not Done")
                {
                    insertLike(imgLike.getTag().toString());
                }
                else {
                    insertDisLike(imgLike.getTag().toString());
                }

            }
        });

        // Same toggle as the like button: "Not Done" inserts a bookmark, anything else deletes it,
        // using the summary id kept in imgBookmark's tag.
        lnlBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(lnlBookmark.getTag().toString()=="Not Done")
                {
                    insertBookmark(imgBookmark.getTag().toString());
                }
                else {
                    DeleteBookmark(imgBookmark.getTag().toString());
                }

            }
        });
        // Opens the author's profile; the author id comes from the tag that fetchArticle puts on
        // this view, so the click needs the article to have loaded first.
        link_authername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileView fragService = new ProfileView();

                Bundle bundle = new Bundle();
                // The profile receives the author id as param1 and the fixed mode string "Author"
                // as param2.
                bundle.putString(ARG_PARAM_CHECK, link_authername.getTag().toString());
                bundle.putString("param2", "Author");
                fragService.setArguments(bundle);
                SwitchFragment(fragService);
            }
        });

        // Shares the article text together with the thumbnail image, which is first written to the
        // device's media store to get a URI other apps can read.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    TextView tvTitle = (TextView) getActivity().findViewById(com.facebook.R.id.title);
                    TextView msg = (TextView) getActivity().findViewById(com.facebook.R.id.content);
                    ImageView img = (ImageView) getActivity().findViewById(R.id.thumbnail);
                    // The cast assumes Picasso has already put a bitmap into the thumbnail; if it
                    // has not, the exception lands in the catch below.
                    Bitmap bitmap = ((BitmapDrawable)img.getDrawable()).getBitmap();

                    // Inserting into the media store needs storage access on older platforms,
                    // which is why a failure here leads to the permission request in the catch.
                    Uri bmpUri = getImageUri(getActivity().getApplicationContext(), bitmap);

                    String strShare = msg.getText().toString();

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, strShare);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    shareIntent.setType("image/*");
                    // Lets the chosen receiving app read the image URI without holding storage
                    // permission itself.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Share using"));
                }
                catch (Exception ex) {
                    // Any failure in building the share, not only a permission problem, triggers
                    // the read request, which on grant chains into the write request; the share is
                    // not retried, so the user must tap again.
                    requestExtStoragePermission();
                    ex.printStackTrace();

                }
            }
        });


        // Opens a timeline filtered by the category name that fetchArticle wrote into this view.
        TextView category = (TextView) getActivity().findViewById(R.id.link_category);
        category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view is the clicked TextView itself, and findViewById on a view returns the view
                // itself when its own id matches, so this is the same TextView whose displayed
                // name becomes param1.
                TextView txtSummaryId = (TextView) view.findViewById(R.id.link_category);

                TimelineFragment fragService = new TimelineFragment();
                Bundle bundle = new Bundle();
                // The category's display name, not an id, is passed with the mode "Category".
                bundle.putString(ARG_PARAM_CHECK, txtSummaryId.getText().toString());
                bundle.putString("param2", "Category");
                fragService.setArguments(bundle);
                SwitchFragment(fragService);
            }
        });

        // Same flow as the category link, but with the subcategory name and the mode
        // "SubCategory".
        TextView subcategory = (TextView) getActivity().findViewById(R.id.link_subcategory);
        subcategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView txtSummaryId = (TextView) view.findViewById(R.id.link_subcategory);
                TimelineFragment fragService = new TimelineFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ARG_PARAM_CHECK, txtSummaryId.getText().toString());
                bundle.putString("param2", "SubCategory");
                fragService.setArguments(bundle);
                SwitchFragment(fragService);
            }
        });
    }
    /**
     * Hands the new fragment to MainActivity's content switcher; with any other host activity the
     * click does nothing.
     */
    private void SwitchFragment(Fragment fragment) {
        if (getActivity() instanceof MainActivity) {
            MainActivity sca = (MainActivity) getActivity();
            sca.SwitchContent(fragment);
        }
    }

    /**
     * Saves the bitmap into the device's image store under the title "Title" and returns the
     * content URI given back for it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG written into this stream, at quality 100, is not passed on; insertImage takes
        // the bitmap directly.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // insertImage returns the new entry's URI as a string, which Uri.parse turns back into a
        // Uri for the share intent.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);


    }

    /**
     * Requests the article row for mParam1 on behalf of the signed-in user and, on success, writes
     * every field of each returned row into the activity's views, sets the like and bookmark
     * state, and reports a hit for it.
     */
    private void fetchArticle() {
        // The arguments are the content id first and the user id from the local profile second;
        // this method does no network check, unlike the like and bookmark requests.
        WebServiceTask task = new WebServiceTask(getActivity(), "GetSummaryDetailsByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                MCategory oCategory = new MCategory();

                // The outer parse goes through JSONTokener.nextValue so the reply may be either a
                // JSON object or a JSON string holding one; responseData is itself a JSON string
                // and is parsed a second time.
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // Get Table Array from response Data
                    jsonObject = new JSONObject(jsonObject.getString("responseData"));
                    // Without a "Table" key nothing is filled and the container keeps its current
                    // visibility.
                    if (jsonObject.has("Table")) {
                        // Shown only after a reply carrying a table; onFailed and onException hide
                        // it instead.
                        framMainContainer.setVisibility(View.VISIBLE);
                        JSONArray array = new JSONArray(jsonObject.getString("Table"));
                        JSONObject value;

                        ImageView img;
                        // Each row repeats the same view writes, so with several rows the last one
                        // wins for every view, tag and static field, while UpdateHits is sent once
                        // per row.
                        for (int i = 0; i < array.length(); i++) {
                            value = array.getJSONObject(i);
                            // The thumbnail gets the cleaned image path as its tag whether or not
                            // an image is loaded.
                            img = (ImageView) getActivity().findViewById(R.id.thumbnail);
                            // replace("null","") removes every occurrence of that text and "@" is
                            // dropped, so "@img/a.jpg" becomes "img/a.jpg" and "null" becomes an
                            // empty string.
                            img.setTag(value.getString("CatgImage").replace("null", "").replace("@", ""));
                            // An empty cleaned path skips Picasso, leaving the thumbnail and
                            // watermark showing whatever they held before.
                            if (value.getString("CatgImage").replace("null", "").replace("@", "").length() > 0) {

                                // The same image is loaded twice, into the thumbnail and into the
                                // watermark behind it.
                                Picasso.get().load(value.getString("CatgImage").replace("null", "").replace("@", "")).into(img);
                                Picasso.get().load(value.getString("CatgImage").replace("null", "").replace("@", "")).into(imgWatermark);
                            }

                            final TextView title = (TextView) getActivity().findViewById(com.facebook.R.id.title);
                            // Html.fromHtml strips the title's markup to plain text; the regex
                            // blanks the value only when it is exactly "null", so a title like
                            // "annulled" stays intact where replace("null","") would cut it to
                            // "anled".
                            title.setText(Html.fromHtml(value.getString("SummaryTitle").replaceAll("^null$", "")).toString());

                            TextView txtViews = (TextView) getActivity().findViewById(R.id.txtviews);
                            // A missing view count arrives as "null" and is shown as "0".
                            txtViews.setText(value.getString("hitCountSummary").replace("null", "0"));

                            final TextView link_category = (TextView) getActivity().findViewById(R.id.link_category);
                            link_category.setText(value.getString("CategoryName").replaceAll("^null$", ""));

                            final TextView link_subcategory = (TextView) getActivity().findViewById(R.id.link_subcategory);
                            // heading is kept in a field so the edit handler can send it on; the
                            // handler reads it again from the row before using it.
                            heading = value.getString("Headline").replaceAll("^null$", "");
                            link_subcategory.setText(value.getString("SubCategoryName").replaceAll("^null$", ""));
                            btnEdit = (FloatingActionButton) getActivity().findViewById(R.id.btnEdit1);
                            thumbnail12 = (ImageView) getActivity().findViewById(R.id.thumbnail);
                            content = (TextView) getActivity().findViewById(com.facebook.R.id.content);
                            // The local profile's user id and the row's s_Author are both parsed
                            // as integers; a non-numeric value throws and ends processing through
                            // the catch at the end of the callback.
                            int userid = Integer.parseInt(db.getProfileData().getPk_UserId());
                            // Stored in the static Video_Url; the empty-string test below decides
                            // whether the play button is shown.
                            Video_Url = value.getString("Video").replace("null", "").replace("@", "");
                            imgPlay = (ImageButton) getActivity().findViewById(R.id.btnPlay);
                            if(Video_Url.toString().equals(""))
                            {
                                imgPlay.setVisibility(View.GONE);

                            }
                            else {
                                imgPlay.setVisibility(View.VISIBLE);
                            }
                            // A final reference to this row for the edit listener below, since
                            // value is reassigned on each loop pass and cannot be captured.
                            final JSONObject jsonObject1 = value;

                            // The author sees the edit button and cannot tap like on their own
                            // article; for example a local id of 42 and an s_Author of "42" take
                            // this branch.
                            if (userid== Integer.parseInt(value.getString("s_Author"))) {
                                lnlLike.setClickable(false);
                                btnEdit.setVisibility(View.VISIBLE);

                                // Only the exact strings "false" and "true" change Active; any
                                // other IsActive text leaves it unchanged.
                                if(value.getString("IsActive").equals("false")){
                                    Active="false";
                                }
                                else if(value.getString("IsActive").equals("true")){
                                    Active="true";
                                }

                            } else {
                                btnEdit.setVisibility(View.GONE);
                                lnlLike.setClickable(true);
                            }
                            // Opens myArticleFragment in edit mode, prefilled from the row
                            // captured in jsonObject1 and from the texts currently shown in the
                            // views.
                            btnEdit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both names start as null and stay null if the row lacks
                                    // either key, since the JSONException is only printed.
                                    String strImageName=null,strvideoname=null;
                                    try {
                                        strImageName=jsonObject1.getString("CatgImage").replace("null", "");
                                        strvideoname=jsonObject1.getString("Video").replace("null", "");
                                        subcatid1 =jsonObject1.getString("Fk_SubCatId").replace("null", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Here only "null" was removed and "@" is kept, because the
                                    // prefix being stripped starts with "@"; a value without that
                                    // prefix passes through unchanged.
                                    fileName= strImageName.replace("@http://203.0.113.10/Media/Image/","");
                                    // Keeps the text after the last slash, so
                                    // "Media/Video/clip.mp4" has its last "/" at index 11 and
                                    // yields "clip.mp4"; a value with no slash gives index -1,
                                    // plus one is 0, and the whole string is kept.
                                    Videofname= strvideoname.substring(strvideoname.lastIndexOf("/") + 1);
                                    myArticleFragment fragService = new myArticleFragment();
                                    Bundle bundle1 = new Bundle();
                                    // The "editInf" key tells myArticleFragment to open as an
                                    // editor; the remaining keys carry the current title,
                                    // category, subcategory, author name, body text and headline.
                                    bundle1.putString("editInf", "editInf");
                                    bundle1.putString("Title", title.getText().toString());
                                    bundle1.putString("category", link_category.getText().toString());
                                    bundle1.putString("subcat", link_subcategory.getText().toString());
                                    bundle1.putString("authername", link_authername.getText().toString());
                                    bundle1.putString("content", content.getText().toString());
                                    try {
                                        heading = jsonObject1.getString("Headline").replaceAll("^null$", "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    bundle1.putString("heading", heading);
                                    // When the thumbnail holds no drawable, for example because
                                    // the row had no image, the editor receives a null image and
                                    // still opens.
                                    BitmapDrawable drawable = (BitmapDrawable) thumbnail12.getDrawable();
                                    if (drawable != null) {
                                        bundle1.putParcelable("image", ((BitmapDrawable) thumbnail12.getDrawable()).getBitmap());
                                        fragService.setArguments(bundle1);
                                        SwitchFragment(fragService);
                                    } else {
                                        bundle1.putParcelable("image", null);
                                        fragService.setArguments(bundle1);
                                        SwitchFragment(fragService);

                                    }
                                }
                            });
                            // The author's display name and id go to the link; its click listener
                            // reads the id back from this tag.
                            link_authername.setText(value.getString("AuthorName").replaceAll("^null$", ""));
                            // Both like and bookmark listeners later read the summary id from the
                            // image tags set here and two lines below.
                            link_authername.setTag(value.getString("AuthorId").replace("null", ""));
                            imgBookmark.setTag(value.getString("Pk_SummaryDetailID").replace("null", ""));

                            // Kept in a static field too, so other code can read the id of the
                            // article shown last.
                            PksummaryId= value.getString("Pk_SummaryDetailID").replace("null","");

                            TextView content = (TextView) getActivity().findViewById(com.facebook.R.id.content);
                            content.setText(Html.fromHtml(value.getString("SummaryDescription").replaceAll("^null$", "")).toString());

                            imgLike.setTag(value.getString("Pk_SummaryDetailID").replace("null", ""));

                            // IsLike "null" counts as 0, so a missing value shows the empty heart
                            // and the "Not Done" tag; any non-zero number shows the filled heart
                            // and "Done".
                            if (Integer.parseInt(value.getString("IsLike").replace("null", "0")) == 0) {
                                lnlLike.setTag("Not Done");
                                imgLike.setImageResource(R.drawable.ic_like_white);
                            } else {
                                lnlLike.setTag("Done");
                                imgLike.setImageResource(R.drawable.ic_like_filled);
                            }


                            // Same mapping for IsBookmark: 0 or "null" leaves the bookmark empty,
                            // any non-zero number shows it filled.
                            if (Integer.parseInt(value.getString("IsBookmark").replace("null", "0")) == 0) {
                                lnlBookmark.setTag("Not Done");
                                imgBookmark.setImageResource(R.drawable.ic_bookmark_white);
                            } else {
                                lnlBookmark.setTag("Done");
                                imgBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                            }

                            // Reports a view for this article; a missing id is sent as "0" rather
                            // than an empty string.
                            UpdateHits(value.getString("Pk_SummaryDetailID").replace("null", "0"));
                        }// for [end]

                    }
                } catch (Exception ex) {
                    // Any parse, lookup or number failure lands here and ends the loop; views
                    // already written keep their values and the user sees no message.
                    ex.toString();
                }

            }

            @Override
            public void onFailed(Object output) {
                // A failed request hides the whole article container so no stale or empty content
                // is shown.
                framMainContainer.setVisibility(View.GONE);

            }

            @Override
            public void onException(Object output) {
                framMainContainer.setVisibility(View.GONE);

            }
        }, new String[]{mParam1, db.getProfileData().getPk_UserId()});

        // Starts the request; all view updates happen in the callbacks above.
        task.execute();
    }

    /**
     * used to fetch Profile Details
     */
    public void fetchProfileOld(final View v, final String userId) {
        // Opens its own DatabaseHandler because it can be called without onActivityCreated having
        // set db.
        db = new DatabaseHandler(getActivity());
        // The progress dialog is hidden again at the end of onSuccess and in both failure
        // callbacks, so every outcome closes it.
        CommonMethods.showProgressDialog(getActivity(), "", "Fetching Profile Details. Please Wait...");
        // Requests the profile of userId as seen by the signed-in user, and fills views found
        // inside v, not in the activity.
        WebServiceTask task = new WebServiceTask(getActivity(), "GetAllProfileByUserId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // Get Table Array from response Data
                    jsonObject = new JSONObject(jsonObject.getString("responseData"));
                    // Unlike fetchArticle, a reply without "Table" throws here and goes straight
                    // to the catch.
                    JSONArray array = new JSONArray(jsonObject.getString("Table"));
                    JSONObject value;

                    for (int i = 0; i < array.length(); i++) {
                        value = array.getJSONObject(i);

                        ImageView img = (ImageView) v.findViewById(R.id.thumbnail);
                        // The profile image is loaded only when the cleaned path is non-empty,
                        // using the same "null" and "@" removal as the article image.
                        if (value.getString("ProfileImage").replace("null", "").replace("@", "").length() > 0) {
                            Picasso.get().load(value.getString("ProfileImage").replace("null", "").replace("@", "")).into(img);
                        }
                        fullname = (TextView) v.findViewById(R.id.txtName);

                        // The first name is stripped of markup; the last name is only blanked when
                        // it is exactly "null", so "Ann" plus "null" shows "Ann ".
                        fullname.setText(Html.fromHtml(value.getString("FirstName").replaceAll("^null$", "")).toString() + " " + value.getString("LastName").replaceAll("^null$", ""));

                        // The three count links below read this user id back from the tag as
                        // param1 for the lists they open.
                        fullname.setTag(value.getString("Pk_UserId").replace("null", ""));

                        TextView txtAboutMe = (TextView) v.findViewById(R.id.txtAbout);

                        // The follow button's tag keeps the raw IsFollow text; only "1" shows it
                        // as "Following", every other value as "Follow".
                        btnFollow.setTag(value.getString("IsFollow"));

                        if (value.getString("IsFollow").equals("1")) {
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            btnFollow.setText("Following");
                        } else {
                            btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                            btnFollow.setText("Follow");
                        }

                        txtAboutMe.setText(value.getString("AboutMe").replaceAll("^null$", ""));

                        TextView txtFriends = (TextView) v.findViewById(R.id.txtFriends);
                        // Counts that come back as "null" are shown as "0", for example "Friends -
                        // 0".
                        txtFriends.setText("Friends - " + value.getString("Followers").replace("null", "0"));

                        TextView txtArticles = (TextView) v.findViewById(R.id.txtArticles);
                        txtArticles.setText("Articles - " + value.getString("Articles").replace("null", "0"));

                        TextView txtBadges = (TextView) v.findViewById(R.id.txtBadges);
                        txtBadges.setText("Followings - " + value.getString("Followings").replace("null", "0"));
                        // Each count link closes the dialog before switching, then opens the
                        // matching list: Followers and Followings in FollowingFragment, Articles
                        // in TimelineFragment with mode "Author".
                        txtFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                                FollowingFragment fragService = new FollowingFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(ARG_PARAM_CHECK, fullname.getTag().toString());
                                bundle.putString("param2", "Follower");
                                fragService.setArguments(bundle);
                                SwitchFragment(fragService);
                            }
                        });

                        txtArticles.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                TimelineFragment fragService = new TimelineFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(ARG_PARAM_CHECK, fullname.getTag().toString());
                                bundle.putString("param2", "Author");
                                fragService.setArguments(bundle);
                                SwitchFragment(fragService);
                            }
                        });

                        txtBadges.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                FollowingFragment fragService = new FollowingFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(ARG_PARAM_CHECK, fullname.getTag().toString());
                                bundle.putString("param2", "Following");
                                fragService.setArguments(bundle);
                                SwitchFragment(fragService);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.toString();
                }

                // Reached after the loop and after the catch, so the dialog closes whether or not
                // parsing succeeded.
                CommonMethods.hideProgressDialog(getActivity());

            }

            @Override
            public void onFailed(Object output) {
                CommonMethods.hideProgressDialog(getActivity());

            }

            @Override
            public void onException(Object output) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        }, new String[]{userId, db.getProfileData().getPk_UserId()});

        task.execute();
    }

    /**
     * used to follow Author
     */
    public void FollowAuthor(String authorId) {
        CommonMethods.showProgressDialog(getActivity(), "", "Progress. Please Wait...");
        // Sends the signed-in user id, the author id, the fixed scope "All" and the community id
        // read from preferences; only responseCode "000" marks the button as "Following".
        WebServiceTask task = new WebServiceTask(getActivity(), "FollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // Any other response code, or a failed parse, leaves or resets the button to
                    // "Follow", so the label reflects the last reply rather than the tap.
                    if (jsonObject.getString("responseCode").equals("000")) {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnFollow.setText("Following");
                    } else {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                        btnFollow.setText("Follow");
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onFailed(Object output) {
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object output) {
                CommonMethods.hideProgressDialog(getActivity());
            }
        }, new String[]{db.getProfileData().getPk_UserId(), authorId, "All", (String) CommonMethods.getPreferences(getActivity(), "ChannelIDCommunityId", 2)});

        task.execute();

    }

    /**
     * used to UnFollow Author
     */
    public void UnFollowAuthor(String authorId) {

        CommonMethods.showProgressDialog(getActivity(), "", "Progress. Please Wait...");
        // Mirror of FollowAuthor: sends "Yes" and "Follow" along with the same ids, and only "000"
        // turns the button back to "Follow".
        WebServiceTask task = new WebServiceTask(getActivity(), "UnFollowAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // A non-"000" code keeps the button as "Following", because the unfollow did
                    // not take effect.
                    if (jsonObject.getString("responseCode").equals("000")) {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.lightWhite));
                        btnFollow.setText("Follow");
                    } else {
                        btnFollow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        btnFollow.setText("Following");
                    }
                } catch (Exception ex) {
                    ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onFailed(Object output) {
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object output) {
                CommonMethods.hideProgressDialog(getActivity());

            }
        }, new String[]{db.getProfileData().getPk_UserId(), authorId, "Yes", "Follow", (String) CommonMethods.getPreferences(getActivity(), "ChannelIDCommunityId", 2)});

        task.execute();

    }

    /**
     * used to update Rating
     */
    private void UpdateRating(String summaryId, String rate) {
        CommonMethods.showProgressDialog(getActivity(), "", "Progress. Please Wait...");
        // Sends user id, summary id and rating to "InsertBookmarkRating"; the reply is only parsed
        // and no view changes, whatever the code.
        WebServiceTask task = new WebServiceTask(getActivity(), "InsertBookmarkRating", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // The code is read but not compared, so the only visible effect of any outcome
                    // is the dialog closing.
                    jsonObject.getString("responseCode");
                } catch (Exception ex) {
                    ex.toString();
                }
                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onFailed(Object output) {

                CommonMethods.hideProgressDialog(getActivity());
            }

            @Override
            public void onException(Object output) {

                CommonMethods.hideProgressDialog(getActivity());
            }
        }, new String[]{db.getProfileData().getPk_UserId(), summaryId, rate});

        task.execute();

    }

    /**
     * used to update this Article's Hits
     */
    private void UpdateHits(String summaryId) {

        // Fire-and-forget hit report: no progress dialog, and failures on any path are silent.
        WebServiceTask task = new WebServiceTask(getActivity(), "SummaryHits", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object output) {
                try {
                    // Convert string to JsonObject
                    JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                    // Parsing confirms the reply has a responseCode; its value changes nothing.
                    jsonObject.getString("responseCode");
                } catch (Exception ex) {
                    ex.toString();
                }

            }

            @Override
            public void onFailed(Object output) {

            }

            @Override
            public void onException(Object output) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(), summaryId});

        task.execute();

    }

    /**
     * Forwards the URI to the listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Clears the listener so no call reaches the host after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Adds a bookmark for summaryId; the icon and the "Done"/"Not Done" tag change only after the
     * server answers, not on the tap.
     */
    private void insertBookmark(String summaryId) {

        // With no network, no request is made and only a message is shown; hideProgressDialog runs
        // there even though no dialog was opened.
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");

            // The request goes to the endpoint named "InsertBookmarkRating222" with the user id
            // and summary id.
            WebServiceTask task = new WebServiceTask(getActivity(), "InsertBookmarkRating222", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object output) {

                    //on success
                    try {

                        // Convert string to JsonObject
                        JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                        // "000" means the bookmark was stored and the tag becomes "Done" so the
                        // next tap deletes it; any other code keeps the bookmark shown as not
                        // done.
                        if (jsonObject.getString("responseCode").equals("000")) {

                            lnlBookmark.setTag("Done");
                            imgBookmark.setImageResource(R.drawable.ic_bookmark_filled);
                        } else {
                            lnlBookmark.setTag("Not Done");
                            imgBookmark.setImageResource(R.drawable.ic_bookmark_white);
                        }

                    } catch (Exception ex) {
                        ex.toString();
                    }
                    finally {
                        // The finally block closes the dialog even when parsing throws.
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                }

                @Override
                public void onFailed(Object output) {
                    // On failure and exception the tag is not touched, so the next tap repeats the
                    // same insert.
                    CommonMethods.hideProgressDialog(getActivity());

                    Toast.makeText(getActivity(), "Bookmark Not Done: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());
                    Toast.makeText(getActivity(), "Bookmark Not Done. Exception: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }, new String[]{db.getProfileData().getPk_UserId(), summaryId});

            task.execute();

        } else {
            CommonMethods.hideProgressDialog(getActivity());
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Removes the bookmark for summaryId, with the same network check, dialog handling and tag
     * toggle as insertBookmark but in the opposite direction.
     */
    private void DeleteBookmark(String summaryId) {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");

            WebServiceTask task = new WebServiceTask(getActivity(), "DeleteBookmark", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object output) {

                    //on success
                    try {

                        // Convert string to JsonObject
                        JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                        // "000" clears the bookmark and sets "Not Done", so the next tap inserts
                        // again.
                        if (jsonObject.getString("responseCode").equals("000")) {
                            lnlBookmark.setTag("Not Done");
                            imgBookmark.setImageResource(R.drawable.ic_bookmark_white);

                        } else {
                            // A refused delete keeps the filled icon and "Done" tag and tells the
                            // user the bookmark remains.
                            lnlBookmark.setTag("Done");
                            imgBookmark.setImageResource(R.drawable.ic_bookmark_filled);

                            Toast.makeText(getActivity(), "Bookmark Not deleted.",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.toString();
                    }
                    finally {
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                }

                @Override
                public void onFailed(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());
                    Toast.makeText(getActivity(), "Bookmark Not Done: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());

                    Toast.makeText(getActivity(), "Bookmark Not Done. Exception: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }, new String[]{db.getProfileData().getPk_UserId(), summaryId});

            task.execute();

        } else {
            CommonMethods.hideProgressDialog(getActivity());
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends a like for summaryId with flag "1" and type "like" to "InsertLikeDislike";
     * insertDisLike uses the same endpoint with flag "0".
     */
    private void insertLike(String summaryId) {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            // The progress message starts with the summary id, e.g. an id of "7" shows "7Please
            // Wait...".
            CommonMethods.showProgressDialog(getActivity(), "", summaryId+ "Please Wait...");

            WebServiceTask task = new WebServiceTask(getActivity(), "InsertLikeDislike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object output) {

                    //on success
                    try {

                        // Convert string to JsonObject
                        JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());
                        // "000" marks the like as done with the filled heart; any other code shows
                        // it as not done, so a refused like leaves the button ready to try again.
                        if (jsonObject.getString("responseCode").equals("000")) {

                            lnlLike.setTag("Done");
                            imgLike.setImageResource(R.drawable.ic_like_filled);

                        } else {
                            lnlLike.setTag("Not Done");
                            imgLike.setImageResource(R.drawable.ic_like_white);
                        }

                    } catch (Exception ex) {
                        ex.toString();
                    }
                    finally {
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                }

                @Override
                public void onFailed(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());

                    Toast.makeText(getActivity(), "Like Not Done: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());
                    Toast.makeText(getActivity(), "Like Not Done. Exception: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }, new String[]{db.getProfileData().getPk_UserId(), summaryId, "1", "like"});

            task.execute();

        }

        else {
            // Same offline path as the bookmark methods: no request, a no-internet message, and a
            // hide call with no dialog shown.
            CommonMethods.hideProgressDialog(getActivity());
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Undoes a like: flag "0" with type "like"; on "000" the tag returns to "Not Done", otherwise
     * it stays "Done".
     */
    private void insertDisLike(String summaryId) {

        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Please Wait...");

            WebServiceTask task = new WebServiceTask(getActivity(), "InsertLikeDislike", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object output) {

                    //on success
                    try {

                        // Convert string to JsonObject
                        JSONObject jsonObject = new JSONObject(new JSONTokener(output.toString()).nextValue().toString());

                        // A refused dislike keeps the filled heart and "Done" tag so the state on
                        // screen matches what the server still holds.
                        if (jsonObject.getString("responseCode").equals("000")) {
                            lnlLike.setTag("Not Done");
                            imgLike.setImageResource(R.drawable.ic_like_white);
                        } else {
                            lnlLike.setTag("Done");
                            imgLike.setImageResource(R.drawable.ic_like_filled);

                        }
                    } catch (Exception ex) {
                        ex.toString();
                    }
                    finally {
                        CommonMethods.hideProgressDialog(getActivity());
                    }
                }

                @Override
                public void onFailed(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());

                    Toast.makeText(getActivity(), "DisLike Not Done: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Object output) {
                    CommonMethods.hideProgressDialog(getActivity());
                    Toast.makeText(getActivity(), "DisLike Not Done. Exception: " + output.toString(),
                            Toast.LENGTH_SHORT).show();
                }
            }, new String[]{db.getProfileData().getPk_UserId(), summaryId, "0","like"});

            task.execute();

        } else {
            CommonMethods.hideProgressDialog(getActivity());
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the listener in onBackPressedListener; nothing in this fragment calls it.
     */
    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }


    /**
     * Host-side callback that receives the URI passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
