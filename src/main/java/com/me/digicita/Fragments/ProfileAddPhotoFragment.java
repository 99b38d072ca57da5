/*
 * Lets the user edit their profile fields and replace their profile photo, using a web service for
 * both. Once the activity is created, the fragment binds views from the activity and loads the
 * profile through "GetAllProfileByUserId" into the fields. It also shows the picture URL held by
 * ProfileView. Tapping the photo offers camera or gallery, and the chosen image goes through a
 * square crop. The crop is then written as a timestamped JPEG, added to the media store and
 * uploaded by a background task. The next button sends the edited fields through
 * "UpdateCustomerUser", uploads a saved file not yet handed to the upload task, and registers its
 * file name; the count labels open follower, timeline or following lists.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The next button and the six count labels share the single onClick below, which branches on the
 * view id.
 */
public class ProfileAddPhotoFragment extends Fragment implements View.OnClickListener{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read by onButtonPressed and cleared in onDetach; while it is null, onButtonPressed does
     * nothing.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Request codes route results: REQUEST_CAMERA and PICK_FROM_GALLERY must stay distinct from
     * each other and from Crop.REQUEST_CROP, or onActivityResult sends a result down the wrong
     * branch.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private String mParam1;
    private String mParam2;
    ImageView Addphoto, Userphoto;

    private EditText etxtEmail, etxtAboutMe, etxtFirstName, etxtNickName, etxtPassword;

    private DatabaseHandler db;

    /**
     * Holds the latest cropped image; handleCrop sets it before calling save, which compresses it,
     * so save only works after a successful crop.
     */
    private Bitmap capturedBitmap;

    AlertDialog dialog;
    AlertDialog.Builder alertDialog;
    private TextView txtFriends, txtArticles, txtBadges;

    public ProfileAddPhotoFragment() {

    }

    /**
     * The two strings go into the arguments bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static ProfileAddPhotoFragment newInstance(String param1, String param2) {
        ProfileAddPhotoFragment fragment = new ProfileAddPhotoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    ArrayAdapter<String> adapter;
    private static final int PICK_FROM_GALLERY = 300;
    final String[] option = new String[] { "Take from Camera", "Select from Gallery" };
    private TextView FrientsCount;
    private TextView ArticlesCount;
    private TextView BadgesCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_add_photo, container, false);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Gates used by the photo flow: callCamera proceeds only while Pick is 1, and handleCrop only
     * shows, saves and uploads the crop while img is 1.
     */
    int img = 1;
    int Pick = 1;
    boolean isGallaryCalled=false;



    /**
     * Views are looked up through the activity, so the fragment's layout must already be in the
     * activity's hierarchy and these ids must be unique there. fetchProfile runs after every field
     * is bound because its callback writes into them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Supplies the stored profile whose Pk_UserId keys every web service call in this
        // fragment.
        db = new DatabaseHandler(getActivity());

        etxtFirstName = (EditText) getActivity().findViewById(R.id.etxtFirstName);
        etxtNickName = (EditText)  getActivity().findViewById(R.id.etxtNickName);
        etxtEmail =(EditText)  getActivity().findViewById(R.id.etxtEmail);

        etxtPassword =(EditText)  getActivity().findViewById(R.id.etxtPassword);
        Addphoto = (ImageView) getActivity().findViewById(R.id.Addphoto1);


        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.select_dialog_item, option);
        etxtAboutMe =(EditText)  getActivity().findViewById(R.id.etxtAboutMe);

        txtFriends=(TextView) getActivity().findViewById(R.id.Friends);
        FrientsCount=(TextView) getActivity().findViewById(R.id.FrientsCount);
        txtArticles=(TextView) getActivity().findViewById(R.id.Articles);
        ArticlesCount=(TextView) getActivity().findViewById(R.id.ArticlesCount);
        txtBadges=(TextView) getActivity().findViewById(R.id.Badges);
        BadgesCount=(TextView) getActivity().findViewById(R.id.BadgesCount);

        Button btnSignIn = (Button) getActivity().findViewById(R.id.btnNext);
        btnSignIn.setOnClickListener(this);


        txtFriends.setOnClickListener(this);
        FrientsCount.setOnClickListener(this);
        txtArticles.setOnClickListener(this);
        ArticlesCount.setOnClickListener(this);
        txtBadges.setOnClickListener(this);
        BadgesCount.setOnClickListener(this);


        fetchProfile();

        Glide.with(getActivity()).load(ProfileView.profilePicURL).into(Addphoto);
        Addphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View view = inflater.inflate(R.layout.dialog_profile_pic, null);
                builder.setView(view);

                // Kept in a field so the two option listeners below can cancel the dialog after
                // starting camera or gallery.
                dialog = builder.create();

                TextView txtPhoto = (TextView) view.findViewById(R.id.txtPhoto);
                txtPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // callCamera may only show a rationale or request permission rather than
                        // open the camera; the dialog is cancelled either way.
                        callCamera();
                        dialog.cancel();
                    }
                });


                TextView txtGallery = (TextView) view.findViewById(R.id.txtGallery);
                txtGallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callGallery();
                        dialog.cancel();
                    }
                });

                dialog.show();
            }

        });



    }
    /**
     * Navigation works only when hosted by MainActivity; under any other activity the tap does
     * nothing.
     */
    private void SwitchFragment(Fragment fragment) {
        if (getActivity() instanceof MainActivity){
            MainActivity fca = (MainActivity) getActivity();
            fca.SwitchContent(fragment);
        }
    }


    /**
     * Sends the user id and the image file name. A responseCode of "000" shows the success toast,
     * while any other code or a parse error shows the failure toast. onFailed and onException show
     * nothing.
     */
    private void UploadCustomerImage(String image)
    {
        WebServiceTask objWebServiceTask = new WebServiceTask(getActivity(), "UploadCustomerImage", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    // nextValue reads the first JSON value, and toString then yields its text for
                    // a fresh parse. This accepts either a JSON object or a JSON string that
                    // itself contains an object.
                    JSONObject jsonResponse = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    if(jsonResponse.getString("responseCode").equals("000")) {
                        Toast.makeText(getActivity(), "Alert! Photo has been Uploaded.", Toast.LENGTH_SHORT).show();

                    }
                    else
                        Toast.makeText(getActivity(), "Alert! Failed to upload photo.", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.toString();
                    Toast.makeText(getActivity(), "Alert! Failed to upload photo.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Object result) {

            }

            @Override
            public void onException(Object result) {

            }
        }, new String[]{db.getProfileData().getPk_UserId(),image});
        objWebServiceTask.execute();

    }

    /**
     * Only sets the flag and hands off to the permission flow; the camera itself is started by
     * launch.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    /**
     * ACTION_PICK on the external images collection, wrapped in a chooser; the result returns to
     * onActivityResult under PICK_FROM_GALLERY.
     */
    public void callGallery(){
        isGallaryCalled = true;
        if (Pick == 1)
            img = 1;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped, except for the crop request, because handleCrop needs the
        // crop's error result code to show the library's message.
        if (resultCode != Activity.RESULT_OK && requestCode != Crop.REQUEST_CROP)
            return;

        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else if (requestCode == REQUEST_CAMERA) {
            // Camera and gallery results both supply the image through data.getData(), which
            // becomes the crop source.
            Uri uri = data.getData();
            beginCrop(uri);
        }
        else if (requestCode == PICK_FROM_GALLERY) {
            Uri mImageCaptureUri = data.getData();
            beginCrop(mImageCaptureUri);
        }

    }

    /**
     * The destination is one fixed "cropped" file in the cache directory, so each crop overwrites
     * the previous one. The crop is started with the activity, so its result is delivered to the
     * activity's onActivityResult; this handler sees it only when the activity passes it on.
     */
    private void beginCrop(Uri source) {
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(getActivity());
    }

    /**
     * Decodes the cropped file through the content resolver. On success it shows the image, saves
     * it and starts the upload, recording the path in fName1 and marking it sent in uploadedFName
     * so the next button does not start the same upload again. An empty path from save gives the
     * failure toast, and an IOException is only logged.
     */
    private void handleCrop(int resultCode, Intent result) {
        try {
            if (resultCode == Activity.RESULT_OK) {

                capturedBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), Crop.getOutput(result));
                if (img == 1) {
                    Addphoto.setImageBitmap(capturedBitmap);

                    fName1 = save();

                    if (fName1.length() > 0) {
                        UploadTask uTask = new UploadTask();
                        uTask.execute(fName1);
                        uploadedFName = fName1;
                    } else {
                        Toast.makeText(getActivity(), "Alert! Failed to save photo.", Toast.LENGTH_SHORT).show();
                    }

                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the permission is granted, the camera starts at once. If it was denied before, a
     * rationale dialog appears, and its Ok button requests the permission. Otherwise the
     * permission is requested directly, and the answer arrives in onRequestPermissionsResult.
     */
    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA)) {
                showPermissionRationaleDialog("Test", Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            launch();
        }
    }

    private void launch() {
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), REQUEST_CAMERA);
    }

    private void showPermissionRationaleDialog(String message, final String permission) {
        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestForPermission(permission);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    private void requestForPermission(final String permission) {
        // Uses the fragment's requestPermissions, so the callback reaches this fragment's
        // onRequestPermissionsResult rather than only the activity's.
        requestPermissions(new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked because one permission is requested. An interrupted
        // request gives empty arrays and launches nothing, and a denial does nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launch();
        }
    }



    /**
     * fName1 is the absolute path of the last saved JPEG and stays empty until a save succeeds;
     * uploadedFName is the last path handed to UploadTask.
     */
    String fName1="";
    String uploadedFName="";
    /**
     * Writes capturedBitmap as a JPEG at quality 85 into a "digicita" folder under external
     * storage. The file is named by a 14-digit second-resolution timestamp, so two saves within
     * the same second share one name. It then inserts a copy into the media store and returns the
     * absolute path, or "" on any exception.
     */
    public String save() {
        String fName = "";
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
        OutputStream os;
        try {
            String path = Environment.getExternalStorageDirectory().toString();
            File dir = new File(path, "digicita");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File imagefile = new File(dir, timeStamp + ".jpg");

            os = new FileOutputStream(imagefile);
            // The inner finally closes the stream even if compress throws; the outer catch then
            // turns the failure into an empty return.
            try {
                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
                os.flush();
            } finally {
                os.close();
            }
            // Because this call sits inside the try, a failure here leaves fName empty even though
            // the file was already written.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imagefile.getAbsolutePath(), imagefile.getName(), imagefile.getName());
            fName = imagefile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fName;
    }


    private ProgressDialog mDialog;

    /**
     * doInBackground calls ImageUpload.uploadFile on a worker thread with the first argument only.
     * onPreExecute and onPostExecute run on the UI thread to show and hide the progress dialog,
     * and the returned string is not used.
     */
    public class UploadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            return ImageUpload.uploadFile(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
        }

        private void showDialog() {
            // mDialog is shared by every task, so overlapping uploads reuse one dialog, and the
            // first task to finish dismisses it and clears it.
            if (mDialog == null) {
                mDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
                mDialog.show();
                mDialog.setCancelable(false);
                // Set after show so the custom loading_progress_dialog layout replaces the default
                // progress content.
                mDialog.setContentView(R.layout.loading_progress_dialog);
                mDialog.getWindow()
                        .setLayout(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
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
     * Filled by fetchProfile from the ProfileImage field and sent as the profile image value in
     * the UpdateCustomerUser request.
     */
    public static String profilePicURL1;

    /**
     * For the next button, the profile update is sent first, then an upload starts if the saved
     * path differs from the last one sent, then the file name is registered. Execution then
     * reaches the tag check, but btnNext matches none of the label ids below.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btnNext){
            validateAndProceed();
            if (fName1.length() > 1 && !fName1.equals(uploadedFName)) {
                UploadTask uTask = new UploadTask();
                uTask.execute(fName1);
                uploadedFName = fName1;
            }
            String imageURL = fName1;
            // Keeps only the file name: "/sdcard/digicita/12345.jpg" becomes "12345.jpg". With no
            // slash, lastIndexOf returns -1 and the whole string is kept, so an empty path stays
            // empty.
            imageURL = imageURL.substring(imageURL.lastIndexOf('/') + 1, imageURL.length());

            // An empty path means no photo was saved in this fragment, so nothing is registered.
            if (fName1.length() > 1) {
                UploadCustomerImage(imageURL);
            }
        }
        // The tag holds the user id set by fetchProfile; until the profile has loaded, taps on the
        // count labels are ignored.
        if (etxtFirstName.getTag() == null)
            return;
        // Every label passes the loaded user id as param1; the second argument selects the list
        // mode.
        if (view.getId() == R.id.Friends || view.getId() == R.id.FrientsCount) {
            FollowingFragment fragment = new FollowingFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, etxtFirstName.getTag().toString());
            args.putString(ARG_PARAM2, "Follower");
            fragment.setArguments(args);
            SwitchFragment(fragment);

        }

        if (view.getId() == R.id.Articles || view.getId() == R.id.ArticlesCount) {
            TimelineFragment fragment = new TimelineFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, etxtFirstName.getTag().toString());
            args.putString(ARG_PARAM2, "Author");
            fragment.setArguments(args);
            SwitchFragment(fragment);
        }
        // These labels display the Followings count set in fetchProfile, so they open the
        // following list.
        if (view.getId() == R.id.Badges || view.getId() == R.id.BadgesCount) {
            FollowingFragment fragment = new FollowingFragment();
            Bundle args = new Bundle();
            args.putString(ARG_PARAM1, etxtFirstName.getTag().toString());
            args.putString(ARG_PARAM2, "Following");
            fragment.setArguments(args);
            SwitchFragment(fragment);
        }

    }

    /**
     * Needs a network connection, otherwise it only shows the no-internet toast. The trimmed
     * fields are sent as nine positional parameters whose order the service depends on, with the
     * third always empty. The progress dialog is hidden in every callback.
     */
    private void validateAndProceed()
    {
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "", "Updating Profile Details. Please Wait...");

            String nickName = etxtNickName.getText().toString().trim();
            String firstName = etxtFirstName.getText().toString().trim();

            String email = etxtEmail.getText().toString().trim();
            String password = etxtPassword.getText().toString().trim();

            String aboutMe = etxtAboutMe.getText().toString().trim();
            String cPassword = etxtEmail.getText().toString().trim();
            String pk_UserId = db.getProfileData().getPk_UserId();

            WebServiceTask objWebServiceTask = new WebServiceTask(getActivity(), "UpdateCustomerUser", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {

                    try {

                        JSONObject jsonData = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        // responseData and Table1 arrive as JSON text inside strings and are
                        // parsed again. An empty Table1 makes getJSONObject(0) throw, which lands
                        // in the failure toast.
                        JSONObject jsonResponse = new JSONObject(jsonData.getString("responseData"));
                        JSONArray jsonArrayTable = new JSONArray(jsonResponse.getString("Table1"));

                        // Kept as a static so the first row of the update response remains
                        // reachable after this fragment is replaced.
                        jsonProfileDetail = jsonArrayTable.getJSONObject(0);

                        ProfileView fragment1 = new ProfileView();
                        Bundle args = new Bundle();
                        args.putString(ARG_PARAM1, db.getProfileData().getPk_UserId());
                        args.putString(ARG_PARAM2, "Author");
                        fragment1.setArguments(args);
                        // Replaces the content of R.id.frame with the user's ProfileView and adds
                        // the change to the back stack, so Back returns to this editor.
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        fragmentTransaction.replace(R.id.frame, fragment1);
                        fragmentTransaction.addToBackStack("tag").commit();
                    } catch (Exception ex) {
                        ex.toString();
                        Toast.makeText(getActivity(), "Alert! Failed to update profile.", Toast.LENGTH_SHORT).show();
                    }

                    // Placed after the try so the dialog closes on both success and parse failure.
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

            }, new String[]{nickName, firstName, "", email, password, cPassword, pk_UserId, profilePicURL1,aboutMe});
            objWebServiceTask.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
    public static JSONObject jsonProfileDetail;

    /**
     * Requires a network connection, as validateAndProceed does. Each row of responseData's Table
     * writes into the same views, so with several rows the last one wins and with none the fields
     * stay unchanged.
     */
    private void fetchProfile()
    {
        if (CommonMethods.isNetworkAvailable(getActivity()))
        {
            CommonMethods.showProgressDialog(getActivity(), "", "Fetching Profile Details. Please Wait...");

            WebServiceTask objWebServiceTask = new WebServiceTask(getActivity(), "GetAllProfileByUserId", new IWebServiceCallBack() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonData = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                        JSONObject jsonResponse = new JSONObject(jsonData.getString("responseData"));
                        JSONArray jsonArrayTable = new JSONArray(jsonResponse.getString("Table"));


                        for(int i = 0; i< jsonArrayTable.length();i++) {

                            JSONObject jsonData1 = jsonArrayTable.getJSONObject(i);


                            // replace removes the substring "null" anywhere in the value, plus
                            // every "@". The text fields below use the anchored regex, which
                            // clears only a value that is exactly "null": "nullah" stays "nullah"
                            // there but becomes "ah" here.
                            profilePicURL1 = jsonData1.getString("ProfileImage").replace("null", "").replace("@", "");
                            // Storing the user id as the tag is what enables the count-label
                            // navigation in onClick.
                            etxtFirstName.setTag(jsonData1.getString("Pk_UserId").replace("null", ""));
                            // fromHtml decodes markup in the name, so "A &amp; B" is shown as "A &
                            // B".
                            etxtFirstName.setText(Html.fromHtml(jsonData1.getString("FirstName").replaceAll("^null$", "")).toString());
                            etxtNickName.setText(jsonData1.getString("NickName").replaceAll("^null$", ""));
                            etxtEmail.setText(jsonData1.getString("Email").replaceAll("^null$", ""));
                            // A non-empty loaded email locks the field so it cannot be edited.
                            if(jsonData1.getString("Email").replaceAll("^null$", "").length()>0)
                                etxtEmail.setEnabled(false);

                            etxtPassword.setText("");
                            etxtAboutMe.setText(jsonData1.getString("AboutMe").replaceAll("^null$", ""));
                            // For the counts, "null" becomes "0", so a missing value shows as
                            // zero.
                            FrientsCount.setText(jsonData1.getString("Followers").replace("null", "0"));
                            ArticlesCount.setText(jsonData1.getString("Articles").replace("null", "0"));
                            BadgesCount.setText(jsonData1.getString("Followings").replace("null", "0"));

                        }

                    } catch (Exception ex) {
                        ex.toString();
                        Toast.makeText(getActivity(), "Alert! Failed to load profile details.", Toast.LENGTH_SHORT).show();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object result) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, new String[]{db.getProfileData().getPk_UserId(), db.getProfileData().getPk_UserId()});
            objWebServiceTask.execute();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.EMSG_NoInternet), Toast.LENGTH_SHORT).show();
        }
    }
}
