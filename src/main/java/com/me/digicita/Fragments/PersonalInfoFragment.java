/*
 * Shows and edits the signed-in user's profile and lets the user replace the profile picture. Once
 * the host activity exists, the fragment finds its views, then asks the "GetAllProfileByUserId"
 * web service for the profile of the user id stored in the local DatabaseHandler and fills the
 * fields and counts from the reply. A new picture comes from the camera or the gallery, is cropped
 * square, saved as a JPEG on external storage and uploaded in the background. The Next button
 * sends the edited fields to "UpdateCustomerUser", uploads the saved picture and then shows
 * ProfileAddPhotoFragment. The stored picture path fName1, the user id kept as the first-name
 * field's tag, and the static profilePicURL and jsonProfileDetail are the state these steps share.
 */
package com.me.digicita.Fragments;

import android.Manifest;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.ImageUpload;
import com.me.digicita.thinkly.Dashboard.MainActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.squarecamera.CameraActivity;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PersonalInfoFragment extends Fragment implements
        View.OnClickListener {
    /**
     * Bundle keys used by newInstance to write the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    ImageView Addphoto;
    /**
     * Static, so it is shared by every instance; it holds the first "Table1" row returned by a
     * successful profile update.
     */
    public static JSONObject jsonProfileDetail;
    /**
     * Static; set by fetchProfile from the "ProfileImage" column and sent back as an argument of
     * the "UpdateCustomerUser" call.
     */
    public static String profilePicURL;
    private DatabaseHandler db;
    private String mParam1;
    private String mParam2;
    private EditText etxtFirstName, etxtNickName, etxtPassword, etxtEmail,etxtAboutMe;
    private TextView txtFriends, FrientsCount, txtArticles, ArticlesCount, txtBadges,
            BadgesCount;
    AlertDialog.Builder alertDialog;
    ArrayAdapter<String> adapter;
    private OnFragmentInteractionListener mListener;
    /**
     * Written by handleCrop from the cropped image and read by save(), so save() only writes a
     * picture after a crop has produced one.
     */
    private Bitmap capturedBitmap;
    /**
     * One progress dialog shared by every UploadTask; showDialog creates it only when it is null,
     * and dismissDialog sets it back to null so the next upload builds a fresh one.
     */
    private ProgressDialog mDialog;
    AlertDialog dialog;

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /* ************************************************************************************************
     * Name				: newInstance
     * Description		: Creates the fragment with the given arguments
     * ************************************************************************************************/
    public static PersonalInfoFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle rather than constructor parameters, because the fragment
        // must keep the empty public constructor; the system can then re-create it and onCreate
        // still finds the values.
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_personal_info,
                container, false);
    }

    /**
     * Forwards the uri to the host only when a listener is set; with mListener null the call does
     * nothing.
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

    @Override
    public void onDetach() {
        // Drops the host reference on detach, so onButtonPressed makes no call once the fragment
        // has left its activity.
        mListener = null;
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: initializeControls must run first, because the fetchProfile callback
        // writes into the view fields and into db, which only initializeControls assigns.
        initializeControls();
        fetchProfile();
    }

    /* ************************************************************************************************
     * Name				: initializeControls
     * Description		: To initialize all UI controls
     * ************************************************************************************************/
    private void initializeControls() {
        // The views are looked up through the activity rather than the fragment's own root; this
        // works because, by onActivityCreated, the layout inflated in onCreateView is already part
        // of the activity's view hierarchy.
        db = new DatabaseHandler(getActivity());

        // Initialize all controls.
        etxtFirstName = (EditText) getActivity()
                .findViewById(R.id.etxtFirstName);
        etxtNickName = (EditText) getActivity()
                .findViewById(R.id.etxtNickName);
        etxtEmail = (EditText) getActivity().findViewById(R.id.etxtEmail);
        etxtPassword = (EditText) getActivity()
                .findViewById(R.id.etxtPassword);
        Addphoto = (ImageView) getActivity().findViewById(R.id.Addphoto1);
        // The adapter is built from the two-entry option array; that field's initializer has
        // already run when this method is called.
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.select_dialog_item, option);
        etxtAboutMe = (EditText) getActivity().findViewById(R.id.etxtAboutMe);

        txtFriends = (TextView) getActivity().findViewById(R.id.Friends);
        FrientsCount = (TextView) getActivity().findViewById(R.id.FrientsCount);
        txtArticles = (TextView) getActivity().findViewById(R.id.Articles);
        ArticlesCount = (TextView) getActivity().findViewById(R.id.ArticlesCount);
        txtBadges = (TextView) getActivity().findViewById(R.id.Badges);
        BadgesCount = (TextView) getActivity().findViewById(R.id.BadgesCount);

        // Next button Click Event
        ((Button) getActivity().findViewById(R.id.btnNext)).setOnClickListener(this);

        txtFriends.setOnClickListener(this);
        FrientsCount.setOnClickListener(this);
        txtArticles.setOnClickListener(this);
        ArticlesCount.setOnClickListener(this);
        txtBadges.setOnClickListener(this);
        BadgesCount.setOnClickListener(this);

        // Tapping the picture opens a small dialog with two choices. Each choice starts the camera
        // or the gallery flow and then closes the dialog.
        Addphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View view = layoutInflater.inflate(R.layout.dialog_profile_pic, null);
                builder.setView(view);
                // The dialog field is replaced on every tap, so the inner listeners always cancel
                // the dialog that is showing now.
                dialog = builder.create();

                TextView photo = (TextView) view.findViewById(R.id.txtPhoto);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callCamera();
                        dialog.cancel();
                    }
                });

                TextView gallary = (TextView) view.findViewById(R.id.txtGallery);
                gallary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callGallery();
                        dialog.cancel();
                    }
                });

                dialog.show();
            }
        });
        // Shows the current picture from the URL held in ProfileView's static field, not from this
        // class's own profilePicURL.
        Picasso.get().load(ProfileView.profilePicURL).into(Addphoto);

    }

    /**
     * Tells the server the file name of the uploaded picture for the stored user id. Only the
     * responseCode "000" counts as success; any other code shows the failure toast. Parse errors
     * are caught and ignored, and onFailed and onException do nothing, so in those cases the user
     * sees no message.
     */
    private void UploadCustomerImage(final String image) {

        WebServiceTask service2 = new WebServiceTask(getActivity(),
                "UploadCustomerImage", new IWebServiceCallBack() {

            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject responseObject = null;
                    // The response is first read with JSONTokener and then turned back into text,
                    // so a reply given as a JSON string or as an object both end up parsed as one
                    // JSONObject.
                    responseObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());

                    if (responseObject.getString("responseCode").equals("000")) {
                        Toast.makeText(getActivity(), "Alert! Photo has been Uploaded.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Alert! Failed to upload photo.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onFailed(Object response) {

            }

            @Override
            public void onException(Object response) {

            }
        }, db.getProfileData().getPk_UserId(), image);
        service2.execute();
    }

    /**
     * img picks the target of a crop result: handleCrop shows and uploads the image only when img
     * is 1. Both callCamera and callGallery set img to 1 when Pick is 1.
     */
    int img = 1;
    int Pick = 1;

    /**
     * The camera is reached only through the permission check; the check either opens the camera
     * now or asks for the permission first.
     */
    public void callCamera() {
        if (Pick == 1) {
            img = 1;
            requestForCameraPermission();
        }
    }

    boolean isGallaryCalled = false;
    private static final int PICK_FROM_GALLERY = 300;

    /**
     * Opens the system image picker for external images inside a chooser. The result comes back to
     * onActivityResult with code 300 (PICK_FROM_GALLERY).
     */
    public void callGallery() {
        isGallaryCalled = true;
        if (Pick == 1) {
            img = 1;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("return-data", true);
        startActivityForResult(Intent.createChooser(intent, "Select Image"), PICK_FROM_GALLERY);
    }

    /**
     * Any result other than RESULT_OK is ignored. A crop result goes to handleCrop. A camera
     * result (REQUEST_CAMERA, 0) or a gallery result (PICK_FROM_GALLERY, 300) sends its image uri
     * to beginCrop, so both sources end in the same square-crop step.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != getActivity().RESULT_OK)
            return;
        if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data);
        } else {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    beginCrop(data.getData());
                    break;
                case PICK_FROM_GALLERY:
                    beginCrop(data.getData());
                    break;
            }
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the app cache directory, so each new
        // crop replaces the one before.
        Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(),
                "cropped"));
        // The crop screen is started from the host activity and asked for a square output; its
        // result comes back with Crop.REQUEST_CROP.
        Crop.of(source, destination).asSquare().start(getActivity());
    }

    private void handleCrop(int resultCode, Intent result) {

        try {
            if (resultCode == getActivity().RESULT_OK) {

                // Reads the cropped image from the uri that Crop.getOutput takes from the result
                // intent; a read failure throws IOException, and the catch below prints it.
                capturedBitmap = MediaStore.Images.Media.getBitmap(
                        getActivity().getContentResolver(), Crop.getOutput(result));
                if (img == 1) {
                    if (capturedBitmap != null) {
                        Addphoto.setImageBitmap(capturedBitmap);
                        // The image is saved before the upload starts, because UploadTask needs
                        // the absolute path that save() returns. That path is also kept in fName1
                        // for the Next button.
                        fName1 = save();
                        UploadTask un = new UploadTask();
                        un.execute(fName1);
                    } else {
                        Toast.makeText(getActivity(), "some error",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (resultCode == Crop.RESULT_ERROR) {
                // On a crop error the message comes from the Throwable that Crop.getError pulls
                // out of the result intent.
                Toast.makeText(getActivity(),
                        Crop.getError(result).getMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    /**
     * Request codes: REQUEST_CAMERA_PERMISSION tags the permission request, and REQUEST_CAMERA
     * tags the camera activity result checked in onActivityResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CAMERA = 0;

    /**
     * CameraActivity is launched only when the CAMERA permission is already granted at the moment
     * of the call. Otherwise the method only asks for the permission, first through a rationale
     * dialog when Android reports that one should be shown.
     */
    public void requestForCameraPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            final boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.CAMERA);
            if (shouldProvideRationale) {
                showPermissionRationaleDialog("Test", Manifest.permission.CAMERA);
            } else {
                requestForPermission(Manifest.permission.CAMERA);
            }
        } else {
            launch();
        }
    }

    private void launch() {

        // The result comes back to this fragment's onActivityResult with REQUEST_CAMERA, and
        // beginCrop then reads it through data.getData().
        Intent intent = new Intent(getActivity(), CameraActivity.class);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    /**
     * Pressing Ok starts the permission request; pressing Cancel closes the dialog and asks for
     * nothing.
     */
    private void showPermissionRationaleDialog(final String message, final String permission) {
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
                        // Do nothing.
                    }
                }).create().show();
    }

    private void requestForPermission(final String permission) {
        // Asks for one permission at a time through the activity, tagged with
        // REQUEST_CAMERA_PERMISSION.
        ActivityCompat.requestPermissions(getActivity(), new String[]{permission}, REQUEST_CAMERA_PERMISSION);
    }

    /* ************************************************************************************************
     * Name				: save
     * Description		: To save picture
     * Parameter		: none
     * Return			: String
     * ************************************************************************************************/
    public String save() {
        String SaveImageName = null;
        // The file name is the current time down to the second, so two saves in the same second
        // produce the same name and the second file overwrites the first.
        SimpleDateFormat convertStringToDate = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String currentDate = convertStringToDate.format(date);

        try {
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            OutputStream outStream = null;
            File file = new File(extStorageDirectory, "digicita");

            // mkdirs also creates any missing parent folders; its return value is not checked, so
            // a failure shows up only when the FileOutputStream below throws.
            if (!file.exists()) {
                file.mkdirs();
            }

            SaveImageName = currentDate;
            file = new File(extStorageDirectory + "/digicita", SaveImageName
                    + ".jpg");

            outStream = new FileOutputStream(file);
            try {
                // JPEG at quality 85 of 100. The stream is closed in finally, so it is released
                // even if compress or flush throws.
                capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            // Also adds the picture to the device's media store, so it shows up in gallery apps.
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), file.getName());

            // For a save made under a folder ending in "digicita" at a time written as T, the
            // result is ".../digicita/T.jpg". On any exception the result is "" instead, which
            // makes onClick skip UploadCustomerImage.
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Starts empty, so Next pressed before any picture was saved works with "".
     */
    String fName1 = "";
    final String[] option = new String[]{"Take from Camera",
            "Select from Gallery"};

    /* ************************************************************************************************
     * Name				: onClick
     * Description		: Click events of all View type controls
     * Parameters		: View
     * Return			: void
     * ************************************************************************************************/
    @Override
    public void onClick(View arg0) {
        // Next first sends the edited profile, then uploads the file at fName1 and registers its
        // name with the server. The profile update and the upload both run asynchronously, so
        // their replies can arrive in either order.
        if (arg0.getId() == R.id.btnNext) {
            validateAndProceed();
            UploadTask un = new UploadTask();
            un.execute(fName1);
            // lastIndexOf gives the position of the last '/', so ".../digicita/T.jpg" becomes
            // "T.jpg". For "" it returns -1, so the substring runs from 0 to 0 and the result is
            // "".
            String filename = fName1.substring(fName1.lastIndexOf('/') + 1,
                    fName1.length());
            // Needs more than one character, so the empty default and a failed save, both of which
            // leave fName1 as "", never reach UploadCustomerImage.
            if (fName1.length() > 1) {
                UploadCustomerImage(filename);
            }
        }

        // The first-name field's tag holds the user id that fetchProfile sets. Until that fetch
        // has succeeded, the friends, articles and badges clicks do nothing. Next has already run
        // above and matches none of the checks below.
        if (etxtFirstName.getTag() == null) {
            return;
        }

        // Both the label and its count open the follower list, passing the user id as param1 and
        // the mode as param2.
        if (arg0.getId() == R.id.Friends ||
                arg0.getId() == R.id.FrientsCount) {
           FollowingFragment followingFragment = new FollowingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", etxtFirstName.getTag().toString());
            bundle.putString("param2", "Follower");
            followingFragment.setArguments(bundle);
            SwitchFragment(followingFragment);
        }

        if (arg0.getId() == R.id.Articles ||
                arg0.getId() == R.id.ArticlesCount) {

            TimelineFragment timelineFragment = new TimelineFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", etxtFirstName.getTag().toString());
            bundle.putString("param2", "Author");
            timelineFragment.setArguments(bundle);
            SwitchFragment(timelineFragment);

        }

        // The badges pair opens the following list; its count shows the "Followings" column filled
        // in by fetchProfile.
        if (arg0.getId() == R.id.Badges ||
                arg0.getId() == R.id.BadgesCount) {
          FollowingFragment followingFragment = new FollowingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param1", etxtFirstName.getTag().toString());
            bundle.putString("param2", "Following");
            followingFragment.setArguments(bundle);
            SwitchFragment(followingFragment);
        }

    }

    /* ************************************************************************************************
     * Name				: SwitchFragment
     * Description		: To switch the content fragment of MainActivity
     * Parameters		: Fragment.
     * Return			: void
     * ************************************************************************************************/
    private void SwitchFragment(Fragment fragment) {
        // The content is switched only when the host is MainActivity; in any other host the click
        // is ignored.
        if (getActivity() instanceof MainActivity) {
            MainActivity fca = (MainActivity) getActivity();
            fca.SwitchContent(fragment);
        }

    }

    /* ************************************************************************************************
     * Name				: validateAndProceed
     * Description		: To send the updated profile details
     * Parameters		: none
     * Return			: void
     * ************************************************************************************************/
    private void validateAndProceed() {
        // Update only when network is available
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            // The progress dialog opened here is closed in all three callback paths: after success
            // or a parse error, on failure and on exception.
            CommonMethods.showProgressDialog(getActivity(), "",
                    "Updating Profile Details. Please Wait...");

            String UserName = etxtNickName.getText().toString().trim();
            String FirstName = etxtFirstName.getText().toString().trim();
            String Email = etxtEmail.getText().toString().trim();
            String Password = etxtPassword.getText().toString().trim();
            String AboutMe = etxtAboutMe.getText().toString().trim();
            String PrfileImage = etxtEmail.getText().toString().trim();
            // The user id comes from the locally stored profile, not from the fetched tag, so the
            // update works even when fetchProfile did not succeed.
            String Pk_userId = db.getProfileData().getPk_UserId();

            WebServiceTask service = new WebServiceTask(getActivity(),
                    "UpdateCustomerUser", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject resObj = null;
                        JSONObject object = null;
                        JSONArray rsJsonArray = null;
                        resObj = new JSONObject(new JSONTokener(response
                                .toString()).nextValue().toString());

                        // "responseData" holds its JSON as a string that is parsed a second time;
                        // the updated row is the first element of its "Table1" array. A missing
                        // key or an empty array throws, which leads to the failure toast.
                        object = new JSONObject(resObj
                                .getString("responseData"));
                        rsJsonArray = new JSONArray(object
                                .getString("Table1"));
                        jsonProfileDetail = rsJsonArray.getJSONObject(0);

                        ProfileAddPhotoFragment addPhotoFragment = new ProfileAddPhotoFragment();

                        // Replaces the content of R.id.frame with the add-photo step and puts it
                        // on the back stack under "tag", so Back returns to this screen.
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragTransaction = fragmentManager
                                .beginTransaction();
                        fragTransaction.setCustomAnimations(
                                android.R.anim.fade_in, android.R.anim.fade_out);
                        fragTransaction.replace(R.id.frame, addPhotoFragment);
                        fragTransaction.addToBackStack("tag");
                        fragTransaction.commit();
                    } catch (Exception e) {
                        e.toString();
                        Toast.makeText(getActivity(), "Alert! Failed to update profile.", Toast.LENGTH_SHORT).show();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object response) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, UserName, FirstName, "", Email, Password, PrfileImage, Pk_userId, profilePicURL,AboutMe);
            service.execute();

        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }

    }

    private void fetchProfile() {
        if (CommonMethods.isNetworkAvailable(getActivity())) {
            CommonMethods.showProgressDialog(getActivity(), "",
                    "Fetching Profile Details. Please Wait...");
            WebServiceTask service = new WebServiceTask(getActivity(),
                    "GetAllProfileByUserId", new IWebServiceCallBack() {

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject resObj = null;
                        JSONObject object = null;
                        JSONArray jsonArray = null;

                        resObj = new JSONObject(new JSONTokener(response
                                .toString()).nextValue().toString());

                        object = new JSONObject(resObj
                                .getString("responseData"));
                        jsonArray = new JSONArray(object
                                .getString("Table"));
                        // Each row overwrites the same fields and the static URL, so with several
                        // rows the last one wins; with none, nothing changes.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            // replace("null", "") removes every "null" substring, not only a value
                            // that is all "null", and it also removes every '@'. So "null" becomes
                            // "", and a URL that contains "null" loses those letters.
                            profilePicURL = jsonObj.getString(
                                    "ProfileImage").replace("null", "")
                                    .replace("@", "");
                            // Stores the user id on the view; onClick reads this tag both as the
                            // gate for navigation and as the id it passes on.
                            etxtFirstName.setTag(jsonObj.getString(
                                    "Pk_UserId").replace(
                                    "null", ""));
                            // "^null$" matches only a value that is exactly "null", so "null"
                            // becomes "" but a name that merely contains "null" stays as it is.
                            // Html.fromHtml then decodes entities such as "&amp;" to "&".
                            etxtFirstName.setText(Html.fromHtml(jsonObj.getString(
                                    "FirstName").replaceAll(
                                    "^null$", "")).toString());
                            etxtNickName.setText(jsonObj.getString(
                                    "NickName").replaceAll("^null$", ""));
                            etxtEmail.setText(jsonObj.getString(
                                    "Email").replaceAll("^null$", ""));
                            // A profile that already has an email keeps the field read-only; an
                            // empty or "null" email leaves it editable.
                            if (jsonObj.getString("Email").replaceAll("^null$", "").length() > 0) {
                                etxtEmail.setEnabled(false);
                            }
                            // The password is never filled from the server reply; the field is
                            // cleared on each fetch.
                            etxtPassword.setText("");
                            etxtAboutMe.setText(jsonObj.getString(
                                    "AboutMe").replaceAll("^null$", ""));
                            // Counts that come back as "null" are shown as "0".
                            FrientsCount.setText(jsonObj.getString(
                                    "Followers").replace("null", "0"));
                            ArticlesCount.setText(jsonObj.getString(
                                    "Articles").replace("null", "0"));
                            BadgesCount.setText(jsonObj
                                    .getString("Followings").replace(
                                            "null", "0"));

                        }
                    } catch (Exception t) {
                        t.toString();
                        Toast.makeText(getActivity(), "Alert! Failed to fetch profile details.", Toast.LENGTH_SHORT).show();
                    }
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onFailed(Object response) {
                    CommonMethods.hideProgressDialog(getActivity());
                }

                @Override
                public void onException(Object response) {
                    CommonMethods.hideProgressDialog(getActivity());
                }
            }, db.getProfileData().getPk_UserId(), db.getProfileData().getPk_UserId());

            service.execute();

        } else {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.EMSG_NoInternet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /* ************************************************************************************************
     * Name				: UploadTask
     * Description		: Uploads the profile picture in the background
     * ************************************************************************************************/
    public class UploadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... s) {
            String response;

            // Runs on a background thread, so the network upload of the file at the given path
            // does not block the UI; only the first path passed in is used.
            response = ImageUpload.uploadFile(s[0]);

            return response;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the main thread, so the dialog can be shown
            // and dismissed there.
            showDialog();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();
        }

        private void showDialog() {
            if (mDialog == null) {
                // show() is called before setContentView because the progress dialog builds its
                // default layout the first time it is shown; setting the custom layout afterwards
                // replaces it. The window is then shrunk to wrap its content.
                mDialog = new ProgressDialog(getActivity(), R.style.NewDialog);
                mDialog.show();
                mDialog.setCancelable(false);
                mDialog.setContentView(R.layout.loading_progress_dialog);
                mDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setCanceledOnTouchOutside(false);
            }
        }

        private void dismissDialog() {
            // isShowing is checked so that a dialog already closed elsewhere is not dismissed
            // again. The field is cleared in either case.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }

    /**
     * Callback for passing interactions from this fragment to its host.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The host implements this to receive the uri that onButtonPressed passes on.
         */
        void onFragmentInteraction(Uri uri);
    }
}
