/*
 * Static helpers shared by the app's screens, with no instance state: the shared state is the
 * current progress dialog, the current alert, a typeface cache and one Volley queue, all static.
 * Dialog helpers resolve any context to its Activity and quietly do nothing when there is none or
 * it is finishing. Preferences are read and written in the same file SharedPreferenceStore uses.
 * Network flows either enqueue Retrofit calls or run WebServiceTask calls by method name with
 * positional string arguments, then report through listeners or observers. Sign-in runs
 * checkNewUser, then routeCheckedUser, which leads either to the pen-name screen or through
 * addDataInProfileDb to the home screen.
 */
package com.me.digicita.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.Interfaces.DetailPageEventStatusObserver;
import com.me.digicita.Interfaces.ICommonConstats;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Interfaces.OnDialogueBuyStars;
import com.me.digicita.Interfaces.OnDialogueOptionSelect;
import com.me.digicita.Interfaces.Publicationfetchedlistner;
import com.me.digicita.Modales.AsyncThinklyModel;
import com.me.digicita.Models.DynamicLinkEventLogModel;
import com.me.digicita.Models.MCategory;
import com.me.digicita.Models.AuthorDataModel;
import com.me.digicita.Models.MProfile;
import com.me.digicita.Models.ProfiledataModel;
import com.me.digicita.Models.PublicationDataModel;
import com.me.digicita.Models.Responsemodelobject;
import com.me.digicita.Models.ThinklyContentTypesConfig;
import com.me.digicita.Models.ThinklyDetailConfig;
import com.me.digicita.Models.ThinklyPostModel;
import com.me.digicita.Models.Thinklytypearray;
import com.me.digicita.Models.UserDetailsModel;
import com.me.digicita.Models.UserTempData;
import com.me.digicita.Retro.APIClient;
import com.me.digicita.Retro.APIInterface;
import com.me.digicita.Retro.ApiUtils;
import com.me.digicita.Retro.GeneralResponseModel;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.AppInfo;
import com.me.digicita.Utilities.GoogleBilling;
import com.me.digicita.Utilities.SharedPreferenceStore;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.thinkly.Dashboard.HomeActivity;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.UserProfile;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.Followers.Channel_Thinkcast_List;
import com.me.digicita.thinkly.Followers.ThinkCastPojo;
import com.me.digicita.thinkly.NewPost.ActivityShareThinkly;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.NewPost.SelectPostTypeBottomSheetDialog;
import com.me.digicita.thinkly.PenName.PenName;
import com.me.digicita.thinkly.Publication.NewPubActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Startup.LoginActivity;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's shared helpers: the progress dialog and alerts, the typefaces, the preferences,
 * network and keyboard helpers, dates and counts, sign-in routing (checkNewUser), and the shared
 * flows that several screens start (share, follow, subscribe, publish, open a page).
 */
public class CommonMethods {

    private static final String TAG = "CommonMethods";
    /**
     * REST_BASE_URL serves the subscription and star-purchase calls and HOST_BASE_URL the
     * profile-details call; the other calls here go through ApiUtils or WebServiceTask instead.
     */
    private static final String REST_BASE_URL = "https://backend.example/prodapi/api/";
    private static final String HOST_BASE_URL = "https://backend.example/";

    /**
     * The one progress dialog on screen, app-wide: showProgressDialog checks it to avoid stacking
     * a second one, and dismissDialog clears it.
     */
    private static Dialog progressDialog;
    /**
     * The one alert of the customeAlert* family; showCustomDialog dismisses it before showing the
     * next, so alerts replace each other rather than stack.
     */
    private static Dialog customDialog;
    /**
     * Created lazily by httpCall on the application context and reused for every later
     * configuration request.
     */
    private static RequestQueue requestQueue;

    // ---------------------------------------------------------------- progress dialog

    /**
     * Shows the app's progress dialog over an activity, once: a second call while it shows does
     * nothing. A context that is not a live activity shows nothing.
     */
    public static void showDialog(Context context) {
        showProgressDialog(context, "", "Please wait...");
    }

    /**
     * The context is resolved to its activity because a dialog needs an activity window; an
     * application or service context gives null and nothing shows. An empty title leaves the
     * dialog with no title set.
     */
    public static void showProgressDialog(Context context, String title, String message) {
        Activity activity = getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only one progress dialog at a time: while one is up, this call does nothing and the
        // shown message is not replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Neither back nor a tap outside closes it; only dismissDialog does, which is why
        // checkNewUser and the other flows dismiss it in every outcome, success, failure and
        // exception alike.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        dialog.show();
    }

    /**
     * The context is not used: the dialog dismissed is whatever showProgressDialog stored,
     * whichever screen showed it.
     */
    public static void dismissDialog(Context context) {
        dismissQuietly(progressDialog);
        // Cleared even when dismissing threw, so a stale reference never blocks the next
        // showProgressDialog.
        progressDialog = null;
    }

    /**
     * Another name for dismissDialog.
     */
    public static void hideProgressDialog(Context context) {
        dismissDialog(context);
    }

    /**
     * Drops any dialog left from a screen that is gone, so the next one starts clean.
     */
    public static void clear_dialogue(Context context) {
        dismissDialog(context);
        dismissCustomDialog(context);
    }

    /**
     * Dismisses the alert shown by the customeAlert* methods.
     */
    public static void dismissCustomDialog(Context context) {
        dismissQuietly(customDialog);
        customDialog = null;
    }

    /** Dismisses a dialog that may be gone with its window already. */
    private static void dismissQuietly(Dialog dialog) {
        // Dismissing a dialog whose activity window is already gone can throw; the exception is
        // printed and swallowed, and the caller still clears its reference.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the chain of wrapped contexts, such as a themed wrapper around an activity, until it
     * meets an Activity. An application context ends the walk with null because its base is not a
     * wrapper, and a null context returns null at once.
     */
    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- alerts

    /**
     * The app's alert: title, message and one button that closes it. type names the mood of the
     * alert ("noInternet"/"nointernet" and "ohhLook" warn, "category" and "happy" inform) and picks
     * its icon. Off an activity the message is shown as a toast.
     */
    public static void customeAlertThinkly(Context context, String title, String message, String buttonText, String type) {
        // With no live activity the alert becomes a toast of the message alone; the title, button
        // and type are dropped.
        AlertDialog.Builder builder = alertBuilder(context, title, message, type);
        if (builder == null) {
            showToast(context, message);
            return;
        }
        // The one button only closes the alert; callers that need the user's answer use
        // customeAlertThinklyGlobal.
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showCustomDialog(builder);
    }

    /**
     * A confirmation: the button calls listener.accept, "Cancel" calls deny. cancelable says
     * whether a tap outside or back may close it (which also counts as deny).
     */
    public static void customeAlertThinklyGlobal(Context context, String title, String message, String buttonText, boolean cancelable, String type, final OnDialogueOptionSelect listener) {
        // With no live activity nothing shows and the listener is never called, so a caller
        // waiting on accept or deny gets no answer.
        AlertDialog.Builder builder = alertBuilder(context, title, message, type);
        if (builder == null) {
            return;
        }
        // When cancelable is false, back and outside taps do nothing and only one of the two
        // buttons closes the alert.
        builder.setCancelable(cancelable);
        builder.setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.accept();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.deny();
            }
        });
        // Back or an outside tap counts as deny; this fires only when cancelable allowed it. A
        // button press dismisses without a cancel, so deny is not called twice for one answer.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.deny();
            }
        });
        showCustomDialog(builder);
    }

    /**
     * Two-way choice, e.g. save or discard a draft: the first button calls accept, the second deny
     * (labelled "Discard" when the caller gives it no word, as the save-draft prompts do).
     */
    public static void customeAlertSaveDraft(Context context, String title, String message, String positiveText, String negativeText, final OnDialogueOptionSelect listener) {
        // The empty type is neither warning type, so this prompt always carries the info icon.
        AlertDialog.Builder builder = alertBuilder(context, title, message, "");
        if (builder == null) {
            return;
        }
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.accept();
            }
        });
        // A null or empty negativeText gets the label "Discard"; any other text is used as given.
        builder.setNegativeButton(TextUtils.isEmpty(negativeText) ? "Discard" : negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.deny();
            }
        });
        showCustomDialog(builder);
    }

    /**
     * Explains why a permission is needed after it was refused: yes opens the app's settings page
     * where it can be granted, no closes the alert.
     */
    public static void customeAlertThinklyforAccessPemission(final Context context, String title, String message, String yesText, String noText) {
        // Always the warning icon, since "ohhLook" is one of the two warning types.
        AlertDialog.Builder builder = alertBuilder(context, title, message, "ohhLook");
        if (builder == null) {
            return;
        }
        builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's details page for this app, found by its package name, where
                // the refused permission can be granted; nothing here checks the permission again
                // afterwards.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }
        });
        // A null listener makes the no button simply close the alert.
        builder.setNegativeButton(noText, null);
        showCustomDialog(builder);
    }

    public static void showAlertDialog(Context context, String title, String message) {
        customeAlertThinkly(context, title, message, "Ok", "ohhLook");
    }

    /**
     * Offers to buy one star from the store to gift it to penName: accept(1) or deny().
     */
    public static void buyStarsToAuthorAlertWindow(Context context, String penName, final OnDialogueBuyStars listener) {
        AlertDialog.Builder builder = alertBuilder(context, "Gift a star",
                "You have no stars left. Buy a star to gift it to " + penName + "?", "happy");
        if (builder == null) {
            return;
        }
        builder.setPositiveButton("Buy", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Always asks for exactly one star, passed to the listener as a float.
                listener.accept(1f);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.deny();
            }
        });
        showCustomDialog(builder);
    }

    /**
     * Returns null when there is no activity or it is finishing, and every caller checks for that.
     * Only "noInternet" and "ohhLook", case ignored, get the alert icon; every other type, "happy"
     * and "category" included, gets the info icon.
     */
    private static AlertDialog.Builder alertBuilder(Context context, String title, String message, String type) {
        Activity activity = getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        boolean warning = "noInternet".equalsIgnoreCase(type) || "ohhLook".equalsIgnoreCase(type);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setIcon(warning ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
    }

    private static void showCustomDialog(AlertDialog.Builder builder) {
        // Any alert still open is dismissed first, so at most one alert of this family shows and
        // the static field never loses track of a visible one; the null context is fine because
        // dismissCustomDialog does not use it.
        dismissCustomDialog(null);
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * Toasts need no activity, so this works from any context, unlike the alerts above.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    // ---------------------------------------------------------------- one-time hints

    /**
     * Each hint is shown once: its preference turns true when it has been shown.
     */
    private static void showHintOnce(Context context, String prefKey, String title, String message) {
        // The flag is written before the alert shows, so the hint counts as seen even when no
        // activity is there and only a toast appears. Nothing here reads the flag back.
        saveBooleanPreferences(context, prefKey, true);
        customeAlertThinkly(context, title, message, "Got it", "happy");
    }

    /**
     * isRotaract only switches the wording between a club and publications; both write the same
     * flag.
     */
    public static void customAppClueForThinkcast(Context context, boolean isRotaract) {
        showHintOnce(context, "AppClueThinkcast", isRotaract ? "Your club" : "Publications",
                isRotaract ? "Posts of your club appear here. Switch between your club and Thinkly from the menu."
                        : "Publications you follow appear here. Switch between publications from the menu.");
    }

    public static void customAppClueForPostDetail(Context context) {
        showHintOnce(context, "AppCluePostDetail", "Respond and share",
                "Respond to this post with a post of your own, or share it privately.");
    }

    public static void customAppClueForPostDetailResponse(Context context) {
        showHintOnce(context, "AppCluePostDetailResponse", "Respond", "Respond to this post with a post of your own.");
    }

    public static void customAppClueForPostDetailPrivlic(Context context) {
        showHintOnce(context, "AppCluePostDetailPrivlic", "Share privately", "Share this post with the people you choose.");
    }

    public static void customAppClueForPostDetailRepsond(Context context) {
        showHintOnce(context, "AppCluePostDetailRespond", "Responses", "See the posts written in response to this one.");
    }

    /**
     * Offers to write a post in response to this one; yes opens the editor with the response
     * fields filled.
     */
    public static void customAppClueForNewPostRepsond(final Context context, final String summaryId, final String responseImage, final String responseURL, final String title) {
        // Marked as seen before the prompt, whatever the user answers.
        saveBooleanPreferences(context, "AppClueNewPostRespond", true);
        customeAlertThinklyGlobal(context, "Respond", "Write a post in response to \"" + title + "\"?", "Write", true, "happy",
                new OnDialogueOptionSelect() {
                    @Override
                    public void accept() {
                        // The editor learns that it is writing a response through these extras:
                        // "response" set to "Yes" plus the responded post's id, title, image and
                        // link.
                        Intent intent = new Intent(context, PostActivity.class);
                        intent.putExtra("response", "Yes");
                        intent.putExtra("responseId", summaryId);
                        intent.putExtra("responseTitle", title);
                        intent.putExtra("responseImage", responseImage);
                        intent.putExtra("responseURL", responseURL);
                        context.startActivity(intent);
                    }

                    // Declining does nothing beyond closing the prompt.
                    @Override
                    public void deny() {
                    }
                });
    }

    // ---------------------------------------------------------------- typefaces

    private static final Map<String, Typeface> typefaces = new java.util.HashMap<>();

    /**
     * Each font file is loaded from assets at most once; later calls get the same Typeface from
     * the map. The lock keeps two threads from loading the same path together, and a path that is
     * not in assets makes createFromAsset throw, with nothing cached for it.
     */
    private static Typeface font(Context context, String path) {
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(path);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                typefaces.put(path, typeface);
            }
            return typeface;
        }
    }

    public static Typeface robotoregular(Context context) {
        return font(context, "fonts/Roboto-Regular.ttf");
    }

    public static Typeface robotoMedium(Context context) {
        return font(context, "fonts/Roboto-Medium.ttf");
    }

    public static Typeface robotoBold(Context context) {
        return font(context, "fonts/Roboto-Bold.ttf");
    }

    public static Typeface loraBold(Context context) {
        return font(context, "fonts/Lora-Bold.ttf");
    }

    public static Typeface loraRegular(Context context) {
        return font(context, "fonts/Lora-Regular.ttf");
    }

    /**
     * Button and LoginButton are TextViews too.
     */
    public static void setCustomFontRegular(Context context, TextView textView) {
        textView.setTypeface(robotoregular(context));
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(Context context) {
        // The same file name as SharedPreferenceStore.PREFS_NAME, opened from the application
        // context, so values written here and through SharedPreferenceStore land in one store.
        return context.getApplicationContext().getSharedPreferences(SharedPreferenceStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringPreferences(Context context, String key, String value) {
        // apply writes to disk in the background and returns at once; a read right after still
        // sees the new value from memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void saveBooleanPreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Reads a preference by type code: 0 a Boolean, false until set true (remember-me, the one-time
     * hints); 1 an Integer, null while not saved; 2 a String, "" while not saved. A key holding
     * another type reads as not saved.
     */
    public static Object getPreferences(Context context, String key, int type) {
        // Reads the raw value through getAll, so no typed getter can throw on a key stored with
        // another type; the checks below turn a mismatch into the default. For example a key
        // holding the String "5" read with type 1 gives null.
        Object value = prefs(context).getAll().get(key);
        switch (type) {
            case 0:
                return value instanceof Boolean ? value : Boolean.FALSE;
            case 1:
                return value instanceof Integer ? value : null;
            case 2:
                return value instanceof String ? value : "";
            // Any other type code gives null.
            default:
                return null;
        }
    }

    /**
     * Removes the key. With commitNow the removal is written before this returns.
     */
    public static void removeStringSharedPref(Context context, String key, boolean commitNow) {
        SharedPreferences.Editor editor = prefs(context).edit().remove(key);
        if (commitNow) {
            // commit blocks until the removal is on disk and returns whether it succeeded; apply
            // only queues the write.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // ---------------------------------------------------------------- device

    public static boolean isNetworkAvailable(Context context) {
        // A null context counts as offline rather than failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Tells only whether some network is connected, not whether the server can be reached over
        // it.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard from the window of the view given (an EditText, button, image…).
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // The token comes from the view's window; a view not attached to a window has no token,
        // and then there is nothing to hide.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focus is requested first because the keyboard is shown for the focused view; SHOW_IMPLICIT
     * lets the system decline to show it.
     */
    public static void openKeyboard(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void vibrateOnClick(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 40 ms pulse as tap feedback; a device without a vibrator service is skipped.
            vibrator.vibrate(40);
        }
    }

    public static void scrollTobottom(Context context, final NestedScrollView scrollView) {
        // Posted so the scroll runs after the pending layout pass, once the content's height is
        // known; scrolling at once could stop short of the new bottom.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * color is a colour string such as "#1b76d3".
     */
    public static void setStatusBarColor(Context context, String color) {
        // Applied only on Lollipop and later, where a window's status-bar colour can be set;
        // earlier versions and contexts without an activity are left as they are. A colour string
        // that does not parse makes parseColor throw.
        Activity activity = getActivity(context);
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }

    /**
     * Glide may only load into a context whose activity is still alive.
     */
    public static boolean isValidContextForGlide(Context context) {
        // A null context is refused outright.
        if (context == null) {
            return false;
        }
        Activity activity = getActivity(context);
        // Both states are checked because a finishing activity is not destroyed yet.
        if (activity != null) {
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        // A context with no activity behind it, such as the application, is taken as usable.
        return true;
    }

    public static void openEmailInbox(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_EMAIL);
        // NEW_TASK lets the start succeed from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, "No email app found");
        }
    }

    // ---------------------------------------------------------------- text

    /**
     * Limits the field to maxLength characters; removeFilter lifts the limit again.
     */
    public static void setCharLimit(EditText editText, int maxLength) {
        // Replaces any filters already on the field rather than adding to them, and text already
        // longer than the limit is not cut.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void removeFilter(EditText editText) {
        // An empty filter array clears every filter, not only the length limit.
        editText.setFilters(new InputFilter[]{});
    }

    /**
     * Words are runs of non-blank characters; blank or null text has none.
     */
    public static int countWords(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        // Trimming first keeps leading blanks from making an empty first word: "  a b " gives 2,
        // not 3.
        return text.trim().split("\\s+").length;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Turns the escapes of text that came through JSON twice (\n, \t, \", \\) back into the
     * characters.
     */
    public static String removeEscapeCharacters(String text) {
        if (text == null) {
            return "";
        }
        // Each escape is replaced in turn across the whole text: a backslash followed by n becomes
        // a real line break, and a backslash followed by a slash becomes a plain slash.
        return text.replace("\\n", "\n").replace("\\t", "\t").replace("\\\"", "\"").replace("\\/", "/").replace("\\\\", "\\");
    }

    /**
     * A count for display: below 1000 as is, then with one decimal and k, M, G… (1500 → "1.5k",
     * 2000000 → "2.0M").
     */
    public static String withSuffix(long count) {
        if (count < 1000) {
            return "" + count;
        }
        // exp is the power of 1000 at or below count: for 1500, log 1500 / log 1000 is about 1.06,
        // so exp is 1, 1500 / 1000 = 1.5 and the suffix is "kMGTPE".charAt(0), giving "1.5k".
        // Locale.ENGLISH keeps the decimal mark a dot on every device.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format(Locale.ENGLISH, "%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    // ---------------------------------------------------------------- dates

    /**
     * Now, as "yyyy-MM-dd'T'HH:mm:ss" in English, the form the refresh stamps are kept in.
     */
    public static String getCurrentDate() {
        // Device-local time with no zone written in the text; Locale.ENGLISH keeps the digits and
        // format the same on every device.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Whole hours from startDate to endDate.
     */
    public static long getTimeDifference(Date startDate, Date endDate) {
        // toHours truncates: 90 minutes give 1, and an end before the start gives a negative
        // count.
        return TimeUnit.MILLISECONDS.toHours(endDate.getTime() - startDate.getTime());
    }

    /**
     * Whole days from startDate to endDate.
     */
    public static long getDateDifference(Date startDate, Date endDate) {
        // Counts whole 24-hour spans, not calendar days: from 23:00 to 01:00 the next day gives 0.
        return TimeUnit.MILLISECONDS.toDays(endDate.getTime() - startDate.getTime());
    }

    /**
     * A server time stamp ("yyyy-MM-dd'T'HH:mm:ss", UTC, optional fraction) as "3 hours ago" and the
     * like. Text that is not such a time is returned as it is.
     */
    public static String getFormattedDateTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        try {
            // Keeps exactly the first 19 characters, the length of "yyyy-MM-ddTHH:mm:ss", so a
            // fraction or zone after the seconds is cut before parsing.
            String value = dateTime.length() > 19 ? dateTime.substring(0, 19) : dateTime;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            // Server stamps are read as UTC; without this the device zone would shift the age by
            // its offset.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(value);
            // PrettyTime phrases the gap from the current moment, so the same stamp gives
            // different text depending on when this is called.
            return new PrettyTime(Locale.ENGLISH).format(date);
        } catch (Exception e) {
            // Text that does not parse, in another format or shorter than the pattern, comes back
            // unchanged, so callers can still show it.
            return dateTime;
        }
    }

    // ---------------------------------------------------------------- images

    /**
     * Each call gives the next pair of colours, as ARGB ints, for a card's gradient, drawn at
     * random from the palette of CommonEnviornment.random_color. The argument is not used to pick
     * the colours.
     */
    public static int[] getRandomeGradient(int position) {
        String[] palette = CommonEnviornment.random_color;
        // A new Random per call, so the same position can get different colours on every call.
        Random random = new Random();
        int first = random.nextInt(palette.length);
        // An offset of 1 to length - 1 added to first always lands on a different index: with 10
        // colours and first = 9, offsets 1 to 9 give (10..18) % 10 = 0..8, never 9. nextInt needs
        // at least two colours in the palette.
        int second = (first + 1 + random.nextInt(palette.length - 1)) % palette.length;
        return new int[]{Color.parseColor(palette[first]), Color.parseColor(palette[second])};
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and returns the file's path (null
     * if it could not be written).
     */
    public static String save(Context context, Bitmap bitmap) {
        try {
            // When external storage is unavailable getExternalFilesDir returns null, and the app's
            // internal files folder is used instead.
            File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Names carry the current millisecond, so two saves only collide when they fall in the
            // same millisecond.
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100; any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Uri getImageUri(Context context, Bitmap bitmap) {
        String path = save(context, bitmap);
        // A file Uri of the saved copy, or null when saving failed.
        return path == null ? null : Uri.fromFile(new File(path));
    }

    /**
     * A Base64-encoded image back to a Bitmap; null when it is not one.
     */
    public static Bitmap stringToBitmap(String encoded) {
        try {
            // Base64.decode throws on malformed input, which is caught below; valid Base64 that is
            // not an image makes decodeByteArray return null instead.
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- logging and analytics

    /**
     * Error report of a screen: written to the log with the user it happened to.
     */
    public static void pushlog(String screen, String method, String message, String userId) {
        // Goes only to the Android log; nothing is sent off the device here.
        Log.e(TAG, screen + "." + method + " [user " + userId + "] " + message);
    }

    /**
     * Analytics event named eventName with what the user did (actionType) and on what (clickedOn).
     */
    public static void logIntoAnalyticsForOtherEvents(Context context, String userId, String actionType, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        bundle.putString("action_type", actionType);
        // Every event also carries the moment it was logged, in getCurrentDate's form.
        bundle.putString("date_time", getCurrentDate());
        logEvent(context, eventName, bundle);
    }

    public static void logIntoAnalyticsForShareClicked(Context context, DatabaseHandler db, String userId, String actionType, String eventName) {
        // An empty userId is filled from the signed-in profile; if that lookup fails the event
        // goes out with the empty id.
        String id = userId;
        try {
            if (TextUtils.isEmpty(id)) {
                id = db.getProfileData().getPk_UserId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logIntoAnalyticsForOtherEvents(context, id, actionType, eventName);
    }

    public static void logFirebaseCustomEvent(Context context, String userId, String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        // Each map pair becomes one string parameter of the event; a null map adds none.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        logEvent(context, eventName, bundle);
    }

    /**
     * Logs a dynamic-link or invite event with the fields of the model that are set.
     */
    public static void callFirebaseLog(Context context, DatabaseHandler db, DynamicLinkEventLogModel model, String eventName, String keyword) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put(ICommonConstats.REFERRER_PENNAME, model.ref_penname);
        params.put(ICommonConstats.REFERRER_ID, model.ref_id);
        params.put(ICommonConstats.USER_ID, model.user_id);
        params.put("author_id", model.author_id);
        params.put(ICommonConstats.RECEIVER_ID, model.receiver_id);
        params.put(ICommonConstats.SENDER_ID, model.sender_id);
        params.put(ICommonConstats.PUBLICATION_ID, model.pub_id);
        params.put(ICommonConstats.THINKLY_ID, model.tly_id);
        params.put("utm_campaign", model.utm_campaign);
        params.put("keyword", keyword);
        // The event's user is the signed-in profile's id, read separately from model.user_id,
        // which travels as its own parameter; a failed profile read leaves it empty.
        String userId = "";
        try {
            userId = db.getProfileData().getPk_UserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logFirebaseCustomEvent(context, userId, eventName, params);
    }

    /**
     * Every event is written to the debug log first; any exception from Firebase Analytics, such
     * as when it is not set up, is caught, so logging never stops the caller.
     */
    private static void logEvent(Context context, String eventName, Bundle bundle) {
        Log.d(TAG, "event " + eventName + " " + bundle);
        try {
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
        } catch (Exception e) {
            Log.e(TAG, "analytics unavailable: " + e);
        }
    }

    // ---------------------------------------------------------------- sign-in

    /**
     * The temporary profile of a user who has just signed in with a provider, in the order the
     * callers pass: source ("Application", "GPlus", "Facebook", "Twitter"), first, last and full
     * name, password (for Google the account id, for Twitter the user id), email, mobile, Twitter
     * pen name, then the Facebook, Google and Twitter image URLs.
     */
    public static MProfile addTempUserData(String sourceName, String firstName, String lastName, String fullName, String password, String email, String mobileNo, String twitterPenName, String fbImageUrl, String gPlusImageUrl, String twitterImageUrl) {
        // The pen name starts empty because none has been chosen at this point of sign-in.
        MProfile profile = new MProfile();
        profile.setS_SourceName(sourceName);
        profile.setS_FirstName(firstName);
        profile.setS_LastName(lastName);
        profile.setS_UserName(fullName);
        profile.setPassword(password);
        profile.setS_EmailID(email);
        profile.setN_MobileNo(mobileNo);
        profile.setS_twitter_penName(twitterPenName);
        profile.setPenName("");
        profile.setFacebookURlTemporary(fbImageUrl);
        profile.setGoogleURlTemporary(gPlusImageUrl);
        profile.setTwitterUrlTemporary(twitterImageUrl);
        // The profile image is the first non-empty of the three provider image URLs, in argument
        // order: with the first empty and the second set, the second is used; with all empty it is
        // the third as given, and a null there becomes "".
        String image = !TextUtils.isEmpty(fbImageUrl) ? fbImageUrl : !TextUtils.isEmpty(gPlusImageUrl) ? gPlusImageUrl : twitterImageUrl;
        profile.setS_ProfileImage(image == null ? "" : image);
        return profile;
    }

    /**
     * The email-link sign-in hands over only the address (and mobile number).
     */
    public static void checkNewUser(Context context, UserTempData userData, String fromFragment, DatabaseHandler db) {
        // A null source falls back to "Application" and every other null field becomes "", so the
        // temporary profile built here holds no nulls.
        checkNewUser(context, addTempUserData(
                userData.sourceName == null ? "Application" : userData.sourceName,
                nullToEmpty(userData.firstName), nullToEmpty(userData.lastName), nullToEmpty(userData.fullName),
                nullToEmpty(userData.password), nullToEmpty(userData.email), nullToEmpty(userData.mobileNo),
                nullToEmpty(userData.penName), nullToEmpty(userData.fbImageURL), nullToEmpty(userData.gPlusImageURL),
                nullToEmpty(userData.twitterImageURL)), fromFragment, db);
    }

    /**
     * Asks the server (User/CheckUser) whether the signed-in address belongs to a known user, and
     * routes by the answer (see routeCheckedUser). A connection failure shows the network alert.
     */
    public static void checkNewUser(final Context context, final MProfile tempUser, final String fromFragment, final DatabaseHandler db) {
        // Checked before the spinner is shown, so an offline attempt gets only the network alert.
        if (!isNetworkAvailable(context)) {
            customeAlertThinkly(context, "Network Failure", "Please check your internet connection.", "Ok", "noInternet");
            return;
        }
        // Dismissed in both callbacks and in the catch below, so the spinner is closed whatever
        // the outcome.
        showDialog(context);
        try {
            JSONObject body = new JSONObject();
            // Nulls are sent as "", so the server always receives all three fields.
            body.put("EmailID", nullToEmpty(tempUser.getS_EmailID()));
            body.put("SourceName", nullToEmpty(tempUser.getS_SourceName()));
            body.put("MobileNo", nullToEmpty(tempUser.getN_MobileNo()));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            ApiUtils.getUserService().checkNewUser(requestBody).enqueue(new Callback<GeneralResponseModel>() {
                @Override
                public void onResponse(Call<GeneralResponseModel> call, Response<GeneralResponseModel> response) {
                    dismissDialog(context);
                    // An HTTP error also lands here with a null body; routeCheckedUser reads that
                    // as an empty code and shows the generic alert.
                    routeCheckedUser(context, response.body(), tempUser, fromFragment, db);
                }

                @Override
                public void onFailure(Call<GeneralResponseModel> call, Throwable t) {
                    dismissDialog(context);
                    customeAlertThinkly(context, "Network Failure", "Something went wrong. Please try again.", "Ok", "noInternet");
                }
            });
        } catch (Exception e) {
            // A failure while building or enqueuing the request means nothing was sent; the
            // spinner closes and no alert shows.
            dismissDialog(context);
            e.printStackTrace();
        }
    }

    /**
     * Where a signed-in user goes, by the CheckUser answer: a new user ("00" with IsNewUser, or
     * "02" no record) keeps the temporary profile and picks a pen name; a known user with one
     * account is signed in (a partial profile first fetches its details and completes sign-up);
     * several accounts on one address ("01") open the account picker on LoginActivity; "10" (bad
     * address) and "03" or anything else show an alert.
     */
    public static void routeCheckedUser(Context context, GeneralResponseModel result, MProfile tempUser, String fromFragment, DatabaseHandler db) {
        // A missing answer reads as the code "", which falls to the last branch and its generic
        // alert.
        String code = result == null ? "" : nullToEmpty(result.responseCode);
        try {
            if (ICommonConstats.SUCCESS_CODE.equals(code) || ICommonConstats.FAILURE_NO_RECORDS_FOUND.equals(code)) {
                UserDetailsModel details = null;
                // Only the success code carries account details; the no-records code goes on with
                // details null and so takes the new-user path.
                if (ICommonConstats.SUCCESS_CODE.equals(code) && !TextUtils.isEmpty(result.responseData)) {
                    details = new Gson().fromJson(result.responseData, UserDetailsModel.class);
                }
                // Any of these counts as a new user: no details, the server's IsNewUser flag, or
                // an empty account list.
                if (details == null || details.IsNewUser || details.UserDetails == null || details.UserDetails.isEmpty()) {
                    // Both flags are written before leaving, so the screens that follow see a
                    // fresh sign-up and not a partial one.
                    SharedPreferenceStore.storeValue(context, ICommonConstats.IS_NEW_USER, true);
                    SharedPreferenceStore.storeValue(context, ICommonConstats.IS_PARTIAL_USER, false);
                    goToPenNameActivity(context, tempUser);
                    return;
                }
                SharedPreferenceStore.storeValue(context, ICommonConstats.IS_NEW_USER, false);
                // Only the first account is used; several accounts on one address arrive under the
                // separate multiple-accounts code.
                UserDetailsModel.UserDataDetailsModel user = details.UserDetails.get(0);
                // The credentials of this sign-in travel on beside the server's record, for the
                // profile built in addDataInProfileDb or the partial flow.
                UserTempData userTempData = new UserTempData();
                userTempData.email = tempUser.getS_EmailID();
                userTempData.sourceName = tempUser.getS_SourceName();
                userTempData.password = tempUser.getPassword();
                userTempData.mobileNo = tempUser.getN_MobileNo();
                if (user.IsPartialProfile) {
                    // The temporary profile is stored now because GetUserdetails reads it back
                    // from the table once its request returns.
                    db.insertTemporaryProfileData(tempUser);
                    GetUserdetails(context, user.UserID, userTempData, db);
                } else {
                    Activity activity = getActivity(context);
                    // The current activity's intent is passed on so that its extras reach the home
                    // screen; with no activity, null is passed and no extras are copied.
                    addDataInProfileDb(context, db, user, userTempData, activity == null ? null : activity.getIntent());
                }
            } else if (ICommonConstats.SUCCESS_CODE_FOR_MULTIPLE_ACCOUNTS.equals(code)) {
                Intent intent = new Intent(context, LoginActivity.class);
                // The raw responseData text is passed on unparsed.
                intent.putExtra("MULTIPLE_USER_DATA", result.responseData);
                Activity activity = getActivity(context);
                if (activity != null && activity.getIntent() != null) {
                    // The intent that opened the current screen travels as a nested Intent extra.
                    intent.putExtra("INTENT", activity.getIntent());
                }
                context.startActivity(intent);
            } else if (ICommonConstats.FAILURE_EMAIL_NOT_VALID.equals(code)) {
                customeAlertThinkly(context, "Oops!", "This email address is not valid.", "Ok", "ohhLook");
            } else {
                // The server's own message when it sent one, otherwise the generic text.
                String message = result != null && !TextUtils.isEmpty(result.responseMessage) ? result.responseMessage : "Something went wrong. Please try again.";
                customeAlertThinkly(context, "Oops!", message, "Ok", "ohhLook");
            }
        } catch (Exception e) {
            // A Gson parse error in responseData or a database error ends here with the generic
            // alert.
            e.printStackTrace();
            customeAlertThinkly(context, "Oops!", "Something went wrong. Please try again.", "Ok", "ohhLook");
        }
    }

    /**
     * A new user: the temporary profile is kept, as the only one (PenName reads the source and
     * names from it), and the pen-name screen opens in place of this one, with the Twitter handle
     * as the proposed pen name (PenName shows that extra for Twitter and Facebook, which has none).
     */
    public static void goToPenNameActivity(Context context, MProfile tempUser) {
        // Deleting before inserting keeps an earlier sign-in attempt's profile from being read in
        // place of this one.
        DatabaseHandler db = new DatabaseHandler(context);
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
        db.insertTemporaryProfileData(tempUser);
        Intent intent = new Intent(context, PenName.class);
        // Other sources get a fixed marker value in this extra instead of a handle.
        if ("Twitter".equals(tempUser.getS_SourceName()) || "Facebook".equals(tempUser.getS_SourceName())) {
            intent.putExtra("Twitter", tempUser.getS_twitter_penName());
        } else {
            intent.putExtra("Twitter", "nonTwitterLogin");
        }
        intent.putExtra("profileImageUrl", nullToEmpty(tempUser.getS_ProfileImage()));
        context.startActivity(intent);
        // The calling screen is finished so that back from the pen-name screen does not return to
        // it.
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * A partial profile (an account whose sign-up was not finished): its details are fetched and
     * kept as "profiledataModel", which PenName and InterestActivity prefill from, and the
     * sign-up continues at the pen-name screen.
     */
    public static void GetUserdetails(final Context context, String userId, UserTempData userTempData, final DatabaseHandler db) {
        // The spinner covers the request and is closed in both callbacks.
        showDialog(context);
        APIClient.getClient(HOST_BASE_URL).create(APIInterface.class)
                .getprofiledata(userId, AppInfo.getInstance().getFbToken(), userId)
                .enqueue(new Callback<Responsemodelobject<ProfiledataModel>>() {
                    @Override
                    public void onResponse(Call<Responsemodelobject<ProfiledataModel>> call, Response<Responsemodelobject<ProfiledataModel>> response) {
                        dismissDialog(context);
                        // A missing body or data leaves any earlier "profiledataModel" value in
                        // place, and the flow still continues to the pen-name screen.
                        if (response.body() != null && response.body().responseData != null) {
                            SharedPreferenceStore.storeValue(context, "profiledataModel", new Gson().toJson(response.body().responseData));
                        }
                        // Set even when no details came back, so the following screens treat this
                        // sign-up as a partial one.
                        SharedPreferenceStore.storeValue(context, ICommonConstats.IS_PARTIAL_USER, true);
                        // Reads back the profile routeCheckedUser stored; an empty MProfile is
                        // used when there is none, so the pen-name screen still opens.
                        MProfile temp = db.getTemporaryProfileData();
                        goToPenNameActivity(context, temp != null ? temp : new MProfile());
                    }

                    @Override
                    public void onFailure(Call<Responsemodelobject<ProfiledataModel>> call, Throwable t) {
                        dismissDialog(context);
                        customeAlertThinkly(context, "Network Failure", "Something went wrong. Please try again.", "Ok", "noInternet");
                    }
                });
    }

    /**
     * Signs a known user in: the profile goes into the local profile table, the channel into the
     * preferences, remember-me is set, and the home screen opens in a fresh task (carrying the
     * extras of the intent that brought the user here, e.g. a deep link).
     */
    public static void addDataInProfileDb(Context context, DatabaseHandler db, UserDetailsModel.UserDataDetailsModel user, UserTempData userTempData, Intent intent) {
        // A new MProfile is built from the server's record, with the sign-in's email and source as
        // fallbacks and its mobile number and password taken as they are.
        MProfile profile = new MProfile();
        profile.setPk_UserId(user.UserID);
        profile.setS_FirstName(nullToEmpty(user.FirstName));
        profile.setS_LastName(nullToEmpty(user.LastName));
        // First and last name are joined by a space and trimmed, so a missing last name leaves no
        // trailing blank.
        profile.setS_UserName((nullToEmpty(user.FirstName) + " " + nullToEmpty(user.LastName)).trim());
        profile.setPenName(nullToEmpty(user.PenName));
        profile.setS_EmailID(!TextUtils.isEmpty(user.EmailID) ? user.EmailID : nullToEmpty(userTempData.email));
        profile.setS_ProfileImage(nullToEmpty(user.UserImage));
        profile.setS_SourceName(!TextUtils.isEmpty(user.SourceName) ? user.SourceName : nullToEmpty(userTempData.sourceName));
        profile.setN_MobileNo(nullToEmpty(userTempData.mobileNo));
        profile.setPassword(nullToEmpty(userTempData.password));
        // The active and author flags are stored as the strings "true" and "false"; the author
        // flag is written "false" whatever the server's record holds.
        profile.setB_IsActive("true");
        profile.setB_IsAuthor("false");
        db.insertProfileData(profile);

        // A server record without a channel falls back to ICommonConstats.THINKLY_CHANNEL_ID.
        String channel = TextUtils.isEmpty(user.Channel) ? ICommonConstats.THINKLY_CHANNEL_ID : user.Channel;
        saveStringPreferences(context, "ChannelIDCommunityId", channel);
        // A channel name already saved is kept; only an empty one is set to the default name.
        if (TextUtils.isEmpty((String) getPreferences(context, "channelname", 2))) {
            saveStringPreferences(context, "channelname", "Thinkly");
        }
        // Read back with getPreferences type 0, where an unset key means false.
        saveBooleanPreferences(context, "KeyRememberMe", true);
        SharedPreferenceStore.storeValue(context, ICommonConstats.IS_PARTIAL_USER, false);

        Intent home = new Intent(context, HomeActivity.class);
        if (intent != null && intent.getExtras() != null) {
            // Every extra of the incoming intent is copied, not only deep-link ones.
            home.putExtras(intent.getExtras());
        }
        // CLEAR_TASK together with NEW_TASK removes every screen of the current task, so back from
        // home does not return to the sign-in screens.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(home);
        Activity activity = getActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The invite flow: a user who came through an invite link keeps the temporary profile and
     * continues to the pen-name screen carrying the invite data.
     */
    public static void initDynamicLink(Context context, MProfile tempUser, boolean isTwitter, boolean isFacebook, boolean isGoogle) {
        // The activity is looked up first because the invite data is read from its intent.
        Activity activity = getActivity(context);
        DatabaseHandler db = new DatabaseHandler(context);
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
        db.insertTemporaryProfileData(tempUser);
        Intent intent = new Intent(context, PenName.class);
        // The handle is sent only when isTwitter is set; otherwise the same marker value as in
        // goToPenNameActivity is sent.
        intent.putExtra("Twitter", isTwitter ? tempUser.getS_twitter_penName() : "nonTwitterLogin");
        intent.putExtra("profileImageUrl", nullToEmpty(tempUser.getS_ProfileImage()));
        if (activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            Object invite = activity.getIntent().getExtras().get(ICommonConstats.INVITE_DATA);
            // Only an Intent stored under INVITE_DATA is forwarded; a value of any other type
            // there is ignored.
            if (invite instanceof Intent) {
                intent.putExtra(ICommonConstats.INVITE_DATA, (Intent) invite);
            }
        }
        // Unlike goToPenNameActivity, the current screen is left open.
        context.startActivity(intent);
    }

    /**
     * Signs out: the local profile and the signed-in preferences are cleared and the login screen
     * opens in a fresh task.
     */
    public static void signOut(Context context) {
        DatabaseHandler db = new DatabaseHandler(context);
        // Four local tables are emptied, the profile and the temporary profile among them, before
        // the preferences go.
        db.deleteTable(DatabaseHandler.TABLE_PROFILE);
        db.deleteTable(DatabaseHandler.TABLE_TEMPORARY);
        db.deleteTable(DatabaseHandler.TABLE_PUBLICATION);
        db.deleteTable(DatabaseHandler.MY_DRAFT);
        // clear removes every preference in the shared file, those written through
        // SharedPreferenceStore and the one-time hint flags included; commit finishes the write
        // before the login screen starts.
        prefs(context).edit().clear().commit();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends this device's push token to the server for the user (UpdateDeviceID).
     */
    public static void updateDeviceId(String userId, Context context) {
        // The token is whatever AppInfo holds at this moment, and the outcome of the call is not
        // acted on in any case.
        String token = AppInfo.getInstance().getFbToken();
        new WebServiceTask(context, "updateFCMDeviceId", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{userId, token}).execute();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The text "null" (what getString reads for a JSON null) as ""; any other value, "Annulled" too, as it is. */
    public static String emptyIfNullText(String value) {
        return "null".equals(value) ? "" : value;
    }

    /** The award services answer "00" when the award was made; "02" (no such user) or "04" (not enough stars) means nothing was sent. */
    public static boolean awardDone(Object result) {
        try {
            // The reply is read through a tokener and then as an object, so both a plain object
            // and one wrapped in a JSON string work. Anything else counts as not done, a null
            // result too: it becomes the text "null", which is not an object and throws.
            return new JSONObject(new JSONTokener(String.valueOf(result)).nextValue().toString())
                    .optString("responseCode").equals("00");
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- opening pages

    public static void showUserProfile(Context context, String userId) {
        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("IsUser", "no");
        context.startActivity(intent);
    }

    public static void openPublicationProfilePage(Context context, String userId, String publicationId) {
        Intent intent = new Intent(context, PublicationProfileActivity.class);
        intent.putExtra("pubId", publicationId);
        context.startActivity(intent);
    }

    /**
     * The post a comment or notification is about.
     */
    public static void openDetailPageFromCommentTitle(Context context, String isImagePost, int postLength, String postId, String authorId) {
        Intent intent = new Intent(context, DetailPageFragmentActivity.class);
        intent.putExtra("thinklyID", postId);
        intent.putExtra("from", "comment");
        intent.putExtra("isPub", false);
        context.startActivity(intent);
    }

    /**
     * The page of a publication just created.
     */
    public static void openPublicationCreatedPage(Context context, PublicationDataModel publication) {
        Intent intent = new Intent(context, PublicationProfileActivity.class);
        // The id is sent as a string under "pubId", the same key openPublicationProfilePage uses.
        intent.putExtra("pubId", String.valueOf(publication.getPublicationID()));
        intent.putExtra("PubName", publication.getPublicationName());
        intent.putExtra("publicationPayType", publication.getPublicationPayType());
        context.startActivity(intent);
    }

    public static void openNewPubPage(Context context) {
        context.startActivity(new Intent(context, NewPubActivity.class));
    }

    /**
     * The editor for the content type picked: "V" video and "A" audio open the video editor, the
     * others the text editor, on a new empty post as HomeActivity's own sheet opens them. A
     * publication given makes the post one of that publication; with none given, a user who has
     * publications ("should open publication or New postModel") first picks whom to post as
     * (Channel_Thinkcast_List).
     */
    public static void openPostPage(Context context, ThinklyContentTypesConfig typesConfig, PublicationDataModel publication) {
        // No config means a normal text post.
        String type = typesConfig == null ? ICommonConstats.NormalThinklyPost : nullToEmpty(typesConfig.getContentType());
        Intent intent;
        // The stored choice is checked only when no publication was given; a publication given
        // skips the picker.
        if (publication == null && Boolean.TRUE.equals(getPreferences(context, "should open publication or New postModel", 0))) {
            intent = new Intent(context, Channel_Thinkcast_List.class);
            // The picker receives the current channel and which of video or audio was chosen; both
            // flags false means a text post.
            intent.putExtra("channelId", nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2)));
            intent.putExtra("isvedio", ICommonConstats.VideoThinkly.equals(type));
            intent.putExtra("isaudio", ICommonConstats.AudioThinkly.equals(type));
            context.startActivity(intent);
            return;
        }
        // Audio opens the same editor as video, told apart only by the two flags.
        if (ICommonConstats.VideoThinkly.equals(type) || ICommonConstats.AudioThinkly.equals(type)) {
            intent = new Intent(context, VideoThinklyActivity.class);
            intent.putExtra("isvedio", ICommonConstats.VideoThinkly.equals(type));
            intent.putExtra("isaudio", ICommonConstats.AudioThinkly.equals(type));
        } else {
            intent = new Intent(context, PostActivity.class);
        }
        // Every editor start from here carries the same set of empty extras; only the publication
        // pair below varies.
        intent.putExtra("post_title", "");
        intent.putExtra("toolbar_title", "NoTitle");
        intent.putExtra("image", "No Image");
        intent.putExtra("draftid", "");
        intent.putExtra("describtion", "");
        intent.putExtra("bgimageName", "");
        intent.putExtra("Pk_SummaryDetailID", "0");
        if (publication != null) {
            intent.putExtra("isPublication", true);
            intent.putExtra("ThinkcastId", String.valueOf(publication.getPublicationID()));
        }
        context.startActivity(intent);
    }

    /**
     * The sheet where the user picks what kind of post to write (for a publication, if given).
     */
    public static void goToSelectPostTypeActivity(Context context) {
        goToSelectPostTypeActivity(context, null);
    }

    public static void goToSelectPostTypeActivity(Context context, PublicationDataModel publication) {
        // Without a publication the sheet is created with no arguments.
        SelectPostTypeBottomSheetDialog sheet = publication == null
                ? SelectPostTypeBottomSheetDialog.newInstance()
                : SelectPostTypeBottomSheetDialog.newInstance(publication);
        // The context must be a FragmentActivity; any other context throws ClassCastException
        // here.
        sheet.show(((FragmentActivity) context).getSupportFragmentManager(), "SelectPostTypeBottomSheetDialog");
    }

    /**
     * Replaces what containerId shows by fragment, under tag, and returns it.
     */
    public static Fragment moveToNextFragment(Context context, int containerId, Fragment fragment, String tag, boolean addToBackStack) {
        // The same FragmentActivity precondition holds: another context throws ClassCastException.
        androidx.fragment.app.FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The back-stack entry is named by the same tag, so it can be popped by that name.
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss does not throw after the activity has saved its state; the
        // change may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    /**
     * The "write" sheet for a user without a publication of their own: when the stored choice
     * says so (or the config allows individual posts) it offers the post types the config allows
     * and a new publication; when individual posts are off ("Y" is "N") only a new publication.
     */
    public static void showBottomSheetOrNewPubSheet(final Context context, DatabaseHandler db) {
        // The stored choice is read as a Boolean, false when unset, and the "Y" key as a string,
        // "" when unset.
        Object openPostSheet = getPreferences(context, "should open publication or New postModel", 0);
        String individualPost = String.valueOf(getPreferences(context, "Y", 2));
        final BottomSheetDialog sheet = new BottomSheetDialog(context);
        // The narrow sheet shows only when the stored choice is not true and the flag equals "N"
        // in any case; an unset flag reads as "" and falls through to the full sheet.
        if (!Boolean.TRUE.equals(openPostSheet) && individualPost.equalsIgnoreCase("N")) {
            View view = LayoutInflater.from(context).inflate(R.layout.bottom_newpub, null);
            sheet.setContentView(view);
            view.findViewById(R.id.new_pub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewPubPage(context);
                    sheet.dismiss();
                }
            });
            sheet.show();
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_newthinklypart, null);
        sheet.setContentView(view);
        View rowPost = view.findViewById(R.id.newthinkly);
        View rowVideo = view.findViewById(R.id.vediothinkly);
        View rowAudio = view.findViewById(R.id.audiothinkly);
        // The config is the JSON storeAppConfiguration wrote; when it is absent the value reads as
        // "", which Gson turns into null, and every row stays visible.
        Thinklytypearray types = new Gson().fromJson(SharedPreferenceStore.getValue(context, "ThinklyContentTypesConfig", ""), Thinklytypearray.class);
        if (types != null && types.getThinklyContentTypesConfigs() != null) {
            for (ThinklyContentTypesConfig type : types.getThinklyContentTypesConfigs()) {
                // Only an explicit false hides a row; a null flag keeps it shown.
                if (Boolean.FALSE.equals(type.getIsallowed())) {
                    if (ICommonConstats.NormalThinklyPost.equals(type.getContentType())) {
                        rowPost.setVisibility(View.GONE);
                    } else if (ICommonConstats.VideoThinkly.equals(type.getContentType())) {
                        rowVideo.setVisibility(View.GONE);
                    } else if (ICommonConstats.AudioThinkly.equals(type.getContentType())) {
                        rowAudio.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The two arrays pair each row with its type by index, so their orders must match.
        final String[] rowTypes = {ICommonConstats.NormalThinklyPost, ICommonConstats.VideoThinkly, ICommonConstats.AudioThinkly};
        View[] rows = {rowPost, rowVideo, rowAudio};
        for (int i = 0; i < rows.length; i++) {
            // Copied into a final local so each click listener keeps its own row's type.
            final String rowType = rowTypes[i];
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThinklyContentTypesConfig config = new ThinklyContentTypesConfig();
                    config.setContentType(rowType);
                    // No publication is passed, so openPostPage may still route through the
                    // publication picker.
                    openPostPage(context, config, null);
                    sheet.dismiss();
                }
            });
        }
        // The new-publication row is wired in both sheets.
        view.findViewById(R.id.new_pub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewPubPage(context);
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    // ---------------------------------------------------------------- sharing

    public static void shareBottomSheet(Context context, String url, String title, String image, DatabaseHandler db) {
        // An empty feed type is what the share-to-app row then logs.
        shareBottomSheet(context, url, title, image, db, "");
    }

    /**
     * The share sheet of a post: copy its link, or send title and link to another app.
     */
    public static void shareBottomSheet(final Context context, final String url, final String title, String image, final DatabaseHandler db, final String fromWhichFeedType) {
        final BottomSheetDialog sheet = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.common_share_bottom_sheet, null);
        sheet.setContentView(view);
        ((TextView) view.findViewById(R.id.common_share_title)).setText(title);
        view.findViewById(R.id.common_share_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link goes to the clipboard as plain text labelled "link".
                clipboard.setPrimaryClip(ClipData.newPlainText("link", url));
                showToast(context, "Link copied");
                // Both rows log SHARE_CLICKED: copying always logs the copy-link medium, the other
                // row the feed type given.
                logIntoAnalyticsForShareClicked(context, db, "", ICommonConstats.MEDIUM_COPY_LINK, "SHARE_CLICKED");
                sheet.dismiss();
            }
        });
        view.findViewById(R.id.common_share_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, title);
                // Title and link go together as one text on two lines; the title is also set as
                // the subject for apps that use one.
                send.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
                context.startActivity(Intent.createChooser(send, "Share via"));
                logIntoAnalyticsForShareClicked(context, db, "", fromWhichFeedType, "SHARE_CLICKED");
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    /**
     * The share page of a post; from the share page itself ("More"), the message and the link go to another app.
     */
    public static void sharePost(Context context, String url, String title, String image, String postId, String authorId, String postLength) {
        sharePost(context, url, title, image, postId, authorId, postLength, null);
    }

    /** The share page of a post, with the post's description under its title (the post page's share). */
    public static void sharePost(Context context, String url, String title, String image, String postId, String authorId, String postLength, String description) {
        // trim drops a leading line break when the title is empty: title "" and the link give just
        // the link.
        if (context instanceof ActivityShareThinkly) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (title + "\n" + url).trim());
            context.startActivity(Intent.createChooser(send, "Share via"));
            return;
        }
        Intent intent = new Intent(context, ActivityShareThinkly.class);
        intent.putExtra("bitly_url", url);
        intent.putExtra("thinkly_title", title);
        intent.putExtra("thinkly_image", image);
        intent.putExtra("PostId", postId);
        intent.putExtra("AuthorId", authorId);
        intent.putExtra("postLength", postLength);
        // A null description is put as a null extra; the shorter overload passes exactly that.
        intent.putExtra("thinkly_desc", description);
        context.startActivity(intent);
    }

    /**
     * Shares a link to the post with the app of packageName (any app when that one is missing), or
     * for "copy_link" has the share page copy it. The link is a dynamic link on the app's link domain
     * (as the invite's), so it opens the app, whose deep link carries the post, its author and where it
     * was shared from.
     */
    public static void generateDynamicSharableLink(Context context, String packageName, String title, String source, String postId, String authorId, String feedType) {
        // The deep link carries the post id, the author id, the source as utm_source and the feed
        // type as utm_medium; appendQueryParameter encodes each value.
        Uri deepLink = Uri.parse("https://site.example/").buildUpon()
                .appendQueryParameter(ICommonConstats.THINKLY_ID, postId)
                .appendQueryParameter("author_id", authorId)
                .appendQueryParameter("utm_source", source)
                .appendQueryParameter("utm_medium", feedType)
                .build();
        // buildDynamicLink assembles the long link locally, without a network call, so the share
        // can start at once.
        String link = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink).setDomainUriPrefix("https://links.example").buildDynamicLink().getUri().toString();
        // For copy-link the context must be the share page; any other context throws
        // ClassCastException.
        if (ICommonConstats.MEDIUM_COPY_LINK.equals(packageName)) {
            ((ActivityShareThinkly) context).copyToClipboard(link);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + link);
        send.setPackage(packageName);
        // When the named app is not installed, the package is cleared and the system chooser opens
        // instead.
        if (send.resolveActivity(context.getPackageManager()) == null) {
            send.setPackage(null);
            context.startActivity(Intent.createChooser(send, "Share via"));
        } else {
            context.startActivity(send);
        }
    }

    // ---------------------------------------------------------------- follow, like, shout-out

    /**
     * The profile screen's follow button: following (All or Mutual) asks to unfollow, anything else
     * to follow; the profile fragment sends the request and shows the new state.
     */
    public static void FollowPopUp(Context context, String penName, String followStatus, final String authorId) {
        // Looks through the activity's fragments for a UserProfile; with several, the last one
        // found is used.
        UserProfile profile = null;
        if (context instanceof FragmentActivity)
            for (Fragment f : ((FragmentActivity) context).getSupportFragmentManager().getFragments())
                if (f instanceof UserProfile) profile = (UserProfile) f;
        if (profile != null) {
            final UserProfile shown = profile;
            final boolean following = followStatus.equals(Follow.All.toString()) || followStatus.equals(Follow.Mutual.toString());
            customeAlertThinklyGlobal(context, following ? "Unfollow" : "Follow", (following ? "Unfollow " : "Follow ") + penName + "?",
                    following ? "Unfollow" : "Follow", true, "happy", new OnDialogueOptionSelect() {
                        @Override
                        public void accept() {
                            // The channel is read when the user answers, from the fragment's
                            // context.
                            String channelId = nullToEmpty((String) getPreferences(shown.getContext(), "ChannelIDCommunityId", 2));
                            // Unfollowing passes Follow.Follow as the new state with "Yes";
                            // following passes Follow.All.
                            if (following)
                                shown.UnFollowAuthor(authorId, Follow.Follow.toString(), "Yes", channelId);
                            else
                                shown.FollowAuthor(authorId, Follow.All.toString(), channelId);
                        }

                        @Override
                        public void deny() {
                        }
                    });
            return;
        }
        // No profile fragment on screen: the signed-in user's id is looked up and the general
        // follow prompt is used instead; a failed lookup leaves the id empty.
        final DatabaseHandler db = new DatabaseHandler(context);
        String userId = "";
        try {
            userId = db.getProfileData().getPk_UserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FollowPopUp(context, userId, authorId, penName, "", null);
    }

    /**
     * Asks whether to follow userName; yes sends FollowAuthor for the signed-in user and reports
     * the new state (isFollowingUser(true, …)) to the observer, if any.
     */
    public static void FollowPopUp(final Context context, final String myUserId, final String authorId, final String userName, String userImage, final DetailPageEventStatusObserver observer) {
        customeAlertThinklyGlobal(context, "Follow", "Follow " + userName + " to see their posts in your feed?", "Follow", true, "happy",
                new OnDialogueOptionSelect() {
                    @Override
                    public void accept() {
                        // Checked only after the user agrees, so an offline device still shows the
                        // prompt first.
                        if (!isNetworkAvailable(context)) {
                            customeAlertThinkly(context, "Network Failure", "Please check your internet connection.", "Ok", "noInternet");
                            return;
                        }
                        if (observer != null) {
                            // The observer's loader is turned on here and off again in each
                            // outcome.
                            observer.showLoader(true);
                        }
                        String channelId = nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2));
                        new WebServiceTask(context, "FollowAuthor", new IWebServiceCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                if (observer != null) {
                                    observer.showLoader(false);
                                    observer.isFollowingUser(true, false);
                                }
                                // Without an observer, this toast is the only sign of success.
                                showToast(context, "You are now following " + userName);
                            }

                            @Override
                            public void onFailed(Object result) {
                                if (observer != null) {
                                    observer.showLoader(false);
                                    observer.onFaliure();
                                }
                            }

                            @Override
                            public void onException(Object result) {
                                // An exception is reported the same way as a failure.
                                onFailed(result);
                            }
                        }, new String[]{myUserId, authorId, "All", channelId}).execute();
                    }

                    @Override
                    public void deny() {
                    }
                });
    }

    /**
     * Records a like (isLike) or its removal for the post (InsertLikeDislike).
     */
    public static void likeDislikePost(Context context, ThinklyPostModel post, DatabaseHandler db, boolean isLike) {
        String channelId = nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2));
        // The arguments are positional: user, post id, "1" for a like or "0" for its removal, the
        // fixed kind "like", then the channel. The profile is read while the arguments are built,
        // before the request starts, and the reply is not acted on.
        new WebServiceTask(context, "InsertLikeDislike", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{db.getProfileData().getPk_UserId(), String.valueOf(post.getPostData().getPostID()), isLike ? "1" : "0", "like", channelId}).execute();
    }

    /**
     * Sends a shout-out (ShoutOut/CreateShoutOut) to the members of channelId, by SMS too when
     * sendSms is "Yes".
     */
    public static void shoutOut(final Context context, String channelId, String userId, String shoutOutText, String sendSms, String postId) {
        // Offline, nothing is sent and the network alert shows.
        if (!isNetworkAvailable(context)) {
            customeAlertThinkly(context, "Network Failure", "Please check your internet connection.", "Ok", "noInternet");
            return;
        }
        showDialog(context);
        new WebServiceTask(context, "ShoutOut/CreateShoutOut", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object response) {
                dismissDialog(context);
                try {
                    // The reply is read through a tokener and re-parsed as an object, so both a
                    // plain object and one wrapped in a JSON string work.
                    JSONObject jsonObject = new JSONObject(new JSONTokener(response.toString()).nextValue().toString());
                    // Only "00" counts as sent; any other code shows the error toast.
                    if (jsonObject.optString("responseCode").equals("00")) {
                        showToast(context, "Shout Out Sent...");
                    } else {
                        showToast(context, "Error sending Shout Out...");
                    }
                } catch (Exception e) {
                    // A reply that is not JSON shows no toast at all; the spinner was already
                    // closed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object response) {
                // Failures close the spinner only.
                dismissDialog(context);
            }

            @Override
            public void onException(Object e) {
                dismissDialog(context);
            }
        }, new String[]{userId, channelId, shoutOutText, sendSms, postId}).execute();
    }

    // ---------------------------------------------------------------- publications

    /**
     * Subscribes the user to a publication (Publication/SubscribePublication), paying noOfStars.
     * "00" reports onSubscribe to the observer (with whether the plan is free), any other code
     * shows the server's message and reports onFaliure.
     */
    public static void subToPublication(final Context context, String userId, final String publicationId, String planId, String subscribedByUserId, String amount, String remarks, final String payType, final boolean showToast, final DetailPageEventStatusObserver observer, int noOfStars) {
        if (observer != null) {
            observer.showLoader(true);
        }
        // Sent to REST_BASE_URL with the user id, the push token from AppInfo, the publication and
        // plan, amount and remarks (null sent as ""), the platform marker and the star count as
        // text.
        APIClient.getClient(REST_BASE_URL).create(APIInterface.class)
                .subScribeToPublication(userId, AppInfo.getInstance().getFbToken(), publicationId, planId, subscribedByUserId,
                        nullToEmpty(amount), nullToEmpty(remarks), ICommonConstats.ANDROID, String.valueOf(noOfStars))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (observer != null) {
                            observer.showLoader(false);
                        }
                        // A missing body or code reads as "", so an HTTP error takes the failure
                        // branch with the generic message.
                        String code = responseCode(response.body());
                        if (ICommonConstats.SUCCESS_CODE.equals(code)) {
                            if (showToast) {
                                showToast(context, "Successfully Subscribed");
                            }
                            if (observer != null) {
                                // The plan counts as free only when payType equals
                                // ICommonConstats.Free, case ignored; buySubscription passes Free
                                // for free plans and the plan's own type for paid ones.
                                observer.onSubscribe(ICommonConstats.Free.equalsIgnoreCase(payType), publicationId);
                            }
                        } else {
                            // The server's message, or the generic one when it sent none.
                            customeAlertThinkly(context, "Oops!", responseMessage(response.body()), "Ok", "ohhLook");
                            if (observer != null) {
                                observer.onFaliure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (observer != null) {
                            observer.showLoader(false);
                            observer.onFaliure();
                        }
                    }
                });
    }

    /**
     * Ends the user's subscription (Publication/UnSubscribePublication); "00" reports
     * onUnSubscribe.
     */
    public static void UnsubToPublication(final Context context, String userId, String publicationId, String planId, String changedBy, final DetailPageEventStatusObserver observer) {
        if (observer != null) {
            observer.showLoader(true);
        }
        // userId is sent twice, first beside the push token and then as the subscriber; the status
        // sent is ICommonConstats.unSubscribed.
        APIClient.getClient(REST_BASE_URL).create(APIInterface.class)
                .UnsubScribeToPublication(userId, AppInfo.getInstance().getFbToken(), userId, publicationId, planId, ICommonConstats.unSubscribed)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (observer != null) {
                            observer.showLoader(false);
                        }
                        // A code other than success reaches only the observer, with no alert,
                        // unlike subToPublication.
                        if (ICommonConstats.SUCCESS_CODE.equals(responseCode(response.body()))) {
                            showToast(context, "Unsubscribed");
                            if (observer != null) {
                                observer.onUnSubscribe();
                            }
                        } else if (observer != null) {
                            observer.onFaliure();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (observer != null) {
                            observer.showLoader(false);
                            observer.onFaliure();
                        }
                    }
                });
    }

    /**
     * The subscribe choice for a publication: a free plan subscribes at once; a paid one asks to
     * pay its stars, and is refused (with the way to buy stars) when the user's balance is short.
     * A subscriber is offered to unsubscribe instead.
     */
    public static void buySubscription(final Context context, final BottomSheetSubscribePublication sheet, final String userId, final DetailPageEventStatusObserver observer) {
        // Null ids from the sheet become "" before they are sent.
        final String pubId = nullToEmpty(sheet.getPublicationID());
        final String planId = nullToEmpty(sheet.getPublicationPlanID());
        // A subscriber only gets the unsubscribe prompt; the price checks below are skipped.
        if (sheet.isShowUnsubscribe()) {
            customeAlertThinklyGlobal(context, "Unsubscribe", "Unsubscribe from " + sheet.getPublicationName() + "?", "Unsubscribe", true, "ohhLook",
                    new OnDialogueOptionSelect() {
                        @Override
                        public void accept() {
                            UnsubToPublication(context, userId, pubId, planId, userId, observer);
                        }

                        @Override
                        public void deny() {
                        }
                    });
            return;
        }
        final String isPaid = nullToEmpty(sheet.getIsPaid());
        // parseInt turns null or non-numeric text into 0, so an unreadable price counts as free.
        final int stars = parseInt(sheet.getTotalStarstoPay());
        // Free when the plan is neither Paid nor charged, or costs 0 stars: a Paid plan priced "0"
        // still subscribes at once, with 0 stars and the Free pay type.
        if (!(ICommonConstats.Paid.equals(isPaid) || ICommonConstats.charged.equals(isPaid)) || stars == 0) {
            subToPublication(context, userId, pubId, planId, userId, sheet.getTransactionAmount(), sheet.getRemarks(), ICommonConstats.Free, true, observer, 0);
            return;
        }
        // An unreadable balance reads as 0, so with a price of 3 the user is refused, since 0 < 3.
        if (parseInt(sheet.getMyCurrentStar()) < stars) {
            customeAlertThinkly(context, "Not enough stars",
                    "Subscribing to " + sheet.getPublicationName() + " costs " + stars + (stars == 1 ? " star" : " stars")
                            + ". Buy stars from Rewards and try again.", "Ok", "ohhLook");
            if (observer != null) {
                observer.onFaliure();
            }
            return;
        }
        customeAlertThinklyGlobal(context, "Subscribe to " + sheet.getPublicationName(),
                "Pay " + stars + (stars == 1 ? " star" : " stars") + " (" + sheet.getPublicationPlaneName() + ")?", "Agree and pay", true, "happy",
                new OnDialogueOptionSelect() {
                    @Override
                    public void accept() {
                        // The plan's own pay type is passed on, so the observer hears the plan as
                        // not free unless that type equals Free.
                        subToPublication(context, userId, pubId, planId, userId, sheet.getTransactionAmount(), sheet.getRemarks(), isPaid, true, observer, stars);
                    }

                    @Override
                    public void deny() {
                    }
                });
    }

    /**
     * After a star purchase from the store: reports the purchase and the subscription it pays for
     * in one request (Publication/BuyStarsandSubscribe). Only when the server accepts ("00") is the
     * purchase consumed, so an unreported purchase is never lost.
     */
    public static void buyStarsAndSubscribe(final Context context, String publicationId, String noOfStars, String amount, String planId, String subscribeNoOfStars, String userId, String deviceId, final Purchase purchase, final GoogleBilling billing, final DetailPageEventStatusObserver observer) {
        // The purchase token and the purchase's text form go to the server together with the stars
        // bought, the amount, the publication and plan, the amount again and the stars the
        // subscription costs.
        APIClient.getClient(REST_BASE_URL).create(APIInterface.class)
                .buyStarsandSubscribe(userId, deviceId, userId, noOfStars, "", amount, purchase.getPurchaseToken(), purchase.toString(),
                        ICommonConstats.ANDROID, publicationId, planId, amount, subscribeNoOfStars)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (ICommonConstats.SUCCESS_CODE.equals(responseCode(response.body()))) {
                            // Consuming makes the same star product buyable again from the store.
                            billing.consumePurchasedStars(purchase);
                            showToast(context, "Successfully Subscribed");
                            if (observer != null) {
                                // Always reported to the observer as a paid subscription, isFree
                                // false.
                                observer.onSubscribe(false, publicationId);
                            }
                        } else {
                            customeAlertThinkly(context, "Oops!", responseMessage(response.body()), "Ok", "ohhLook");
                            if (observer != null) {
                                observer.onFaliure();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (observer != null) {
                            observer.onFaliure();
                        }
                    }
                });
    }

    /**
     * Refreshes the local list of the user's publications (Discussion/GetAllThinkcastListOfUser):
     * each row is kept with Insertpublications as one the user writes for, with the user's role on
     * it (Author for the publication's creator, else Co-author), and the listener is told.
     */
    public static void fetchPublicationsList(String startIndex, String endIndex, String channelId, final Context context, String userId, final DatabaseHandler db, final Publicationfetchedlistner listener) {
        new WebServiceTask(context, "Discussion/GetAllThinkcastListOfUser", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Read the same way as the other replies here: a plain object or one wrapped
                    // in a JSON string.
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // responseData is itself JSON text inside the reply, and its Table field is
                    // JSON text again, so each level is parsed in turn.
                    JSONObject responseData = new JSONObject(response.getString("responseData"));
                    JSONArray rows = new JSONArray(responseData.getString("Table"));
                    // The local list is emptied only once the reply has parsed this far, so a bad
                    // reply keeps the old list; an error during the inserts leaves only the rows
                    // inserted before it.
                    db.deleteTable(DatabaseHandler.TABLE_PUBLICATION);
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        ThinkCastPojo pojo = new ThinkCastPojo();
                        // optString gives the text "null" for a JSON null; the id turns it into
                        // "0" and the text fields below into "".
                        pojo.setPk_ThinkcastID(row.optString("Pk_ThinkcastID").replace("null", "0"));
                        pojo.setS_Name(row.optString("s_Name").replace("null", ""));
                        // Any "@" in the image path is removed.
                        pojo.setThinkcastImage(row.optString("ThinkcastImage").replace("null", "").replace("@", ""));
                        // The about text and the short description both take s_shortDes.
                        pojo.setS_About(row.optString("s_shortDes").replace("null", ""));
                        pojo.setS_shortDes(row.optString("s_shortDes").replace("null", ""));
                        pojo.setIsPaidPublication(row.optString("PayType").replace("null", ""));
                        // Author when the creator id equals userId as text, otherwise Co-author.
                        pojo.setIsauthor(row.optString("n_CreatedBy").equals(userId) ? "Author" : "Co-author");
                        db.Insertpublications(pojo, pojo.getPk_ThinkcastID());
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onFailed(Object result) {
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onException(Object result) {
                onFailed(result);
            }
        }, new String[]{userId, startIndex, endIndex, channelId}).execute();
    }

    /**
     * A missing body, a missing key or a JSON null all give ""; getAsString turns a numeric code
     * into its text.
     */
    private static String responseCode(JsonObject body) {
        return body != null && body.has("responseCode") && !body.get("responseCode").isJsonNull() ? body.get("responseCode").getAsString() : "";
    }

    private static String responseMessage(JsonObject body) {
        return body != null && body.has("responseMessage") && !body.get("responseMessage").isJsonNull()
                ? body.get("responseMessage").getAsString() : "Something went wrong. Please try again.";
    }

    /**
     * Trims first, so " 5 " gives 5; null, empty or non-numeric text gives 0, as does a number
     * beyond the int range.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- posts and drafts

    /**
     * Publishes the post that the editor queued locally under key (InsertAsyncThinkly): its post
     * fields, with the author and channel, are sent to Thinkly/createthinkly, marked published in the local table on success, and the listener
     * is handed the new card (Onaddcard: the post with the id the server gave and its author) and told
     * OnThinklyCreated; any failure, or no queued post under key, gives OnThinklyCreatedFailed.
     */
    public static void Publishthinkly(final Context context, final ThinklyCreatedlistner listener, boolean isEditThinkly, final String key) {
        // A fresh handler on the context given; it is kept for the callbacks, which update the
        // queued row and read the profile.
        final DatabaseHandler db = new DatabaseHandler(context);
        ArrayList<AsyncThinklyModel> queued = db.getAsyncThinkly(key);
        // Only the first entry stored under the key is published.
        if (queued == null || queued.isEmpty() || queued.get(0).getThinklyPostModel() == null) {
            listener.OnThinklyCreatedFailed();
            return;
        }
        final ThinklyPostModel post = queued.get(0).getThinklyPostModel();
        try {
            // Gson turns the post data into JSON with its own field names; user, channel and the
            // edit flag are then added on top.
            JSONObject body = new JSONObject(new Gson().toJson(post.getPostData()));
            body.put("UserID", db.getProfileData().getPk_UserId());
            body.put("ChannelID", nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2)));
            body.put("IsEdit", isEditThinkly);
            if (post.getPublicationData() != null) {
                // Added only for a post of a publication.
                body.put("PublicationID", post.getPublicationData().getPublicationID());
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            ApiUtils.getUserService().uploadMultiFile(requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String text = response.body() != null ? response.body().string() : "";
                        JSONObject json = new JSONObject(new JSONTokener(text).nextValue().toString());
                        // Both the HTTP status and the server's code must report success.
                        if (response.isSuccessful() && ICommonConstats.SUCCESS_CODE.equals(json.optString("responseCode"))) {
                            // The local row is marked "Yes" first, before the post is updated and
                            // the listener runs.
                            db.UpdateAsyncthinklystatus("Yes", key);
                            JSONObject created = json.optJSONObject("responseData");
                            if (created != null) {
                                // The local id is kept when the reply has no postID.
                                post.getPostData().setPostID(created.optInt("postID", post.getPostData().getPostID()));
                                post.getPostData().setPostURL(created.optString("ShareUrl"));
                            }
                            if (post.getPostData().getPostTotalCommentCount() == null) {
                                post.getPostData().setPostTotalCommentCount("0");   // the editor's post has no count: a new post has no comments
                            }
                            MProfile author = db.getProfileData();
                            // authorData is set through the public field when the getter gave
                            // null.
                            if (post.getAuthorData() == null) {
                                post.authorData = new AuthorDataModel();
                            }
                            // The author id is the profile's user id parsed as an int; an
                            // unreadable id gives 0.
                            post.getAuthorData().setAuthorID(parseInt(author.getPk_UserId()));
                            post.getAuthorData().setAuthorName((nullToEmpty(author.getS_FirstName()) + " " + nullToEmpty(author.getS_LastName())).trim());
                            post.getAuthorData().setAuthorPenName(author.getPenName());
                            post.getAuthorData().setAuthorProfileImage(author.getS_ProfileImage());
                            post.getAuthorData().setAuthorProfileText(nullToEmpty(db.getProfileDataCache().getAboutMe()));
                            // Onaddcard comes before OnThinklyCreated, and the return that follows
                            // skips the failure call below.
                            listener.Onaddcard(post, isEditThinkly);
                            listener.OnThinklyCreated();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached on an unsuccessful status, any other code, or a parse error.
                    listener.OnThinklyCreatedFailed();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.OnThinklyCreatedFailed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Building the body failed, so no request went out.
            listener.OnThinklyCreatedFailed();
        }
    }

    /**
     * Sends the drafts saved on this device and not yet on the server (InsertUpdateDraft), one
     * after another, marking each as pushed. The listener hears OnThinklyDraftCreatedSuccessfully
     * when all went, OnThinklyCreatedFailed at the first that did not.
     */
    public static void publishDrafts(Context context, ThinklyDraftcreatedlistner listener) {
        DatabaseHandler db = new DatabaseHandler(context);
        ArrayList<AsyncThinklyModel> pending = new ArrayList<>();
        for (AsyncThinklyModel draft : db.getThinklyAsyncDraft()) {
            // Drafts already pushed, or without a post, are skipped.
            if (!draft.isPushed() && draft.getThinklyPostModel() != null) {
                pending.add(draft);
            }
        }
        // Starts the chain at index 0; an empty list reports success at once.
        pushNextDraft(context, db, pending, 0, listener);
    }

    private static void pushNextDraft(final Context context, final DatabaseHandler db, final List<AsyncThinklyModel> drafts, final int index, final ThinklyDraftcreatedlistner listener) {
        if (index >= drafts.size()) {
            listener.OnThinklyDraftCreatedSuccessfully();
            return;
        }
        final AsyncThinklyModel draft = drafts.get(index);
        ThinklyPostModel model = draft.getThinklyPostModel();
        com.me.digicita.Models.PostDataModel post = model.getPostData();
        PublicationDataModel pub = model.getPublicationData();
        String userId = db.getProfileData().getPk_UserId();
        String channelId = nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2));
        // Interest names are sent as one comma-joined string, "" when there are none.
        String interests = post.getInterestNames() == null ? "" : TextUtils.join(",", post.getInterestNames());
        // The service takes positional arguments, so each fixed value ("1", "Customer" and the
        // empty strings) must stay in its slot; publication fields go as "" when the draft has no
        // publication.
        String[] params = {
                String.valueOf(post.getDraftID()), interests, nullToEmpty(post.getPostTitle()), nullToEmpty(post.getPostDescription()), "",
                "1", "Customer", userId, "", "", userId, nullToEmpty(post.isPublic()), channelId,
                "", pub == null ? "" : nullToEmpty(pub.getPublicationName()), pub == null ? "" : nullToEmpty(pub.getPublicationImage()),
                nullToEmpty(post.getPostContentType()), pub == null ? "" : nullToEmpty(pub.getPublicationPayType()),
                pub == null ? "" : String.valueOf(pub.getPublicationID()), nullToEmpty(post.getVideoURL()), nullToEmpty(post.getAudioURL()),
                "", "", String.valueOf(post.getPostID()), nullToEmpty(post.getPostPayType()),
                nullToEmpty(post.getCaptionlist()), nullToEmpty(post.getImagenames()), nullToEmpty(post.getPostOembedUrl())};
        new WebServiceTask(context, "InsertUpdateDraft", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Marked pushed before the next draft starts, so a later failure does not resend
                // this one on the next run.
                db.markDraftAsPushed(draft.getThinklyPostModelKey(), draft.getThinklyPostModel());
                pushNextDraft(context, db, drafts, index + 1, listener);
            }

            @Override
            public void onFailed(Object result) {
                // The chain stops at the first failure; the drafts after it stay unpushed for the
                // next call.
                listener.OnThinklyCreatedFailed();
            }

            @Override
            public void onException(Object result) {
                listener.OnThinklyCreatedFailed();
            }
        }, params).execute();
    }

    /**
     * Brings the user's drafts from the server (GetDraftSummaryByAuthor) into the local draft
     * table, replacing the drafts kept there; "002" means the user has none.
     */
    public static void Storedraft(final Context context, String startIndex, String endIndex, String userId, String channelId) {
        final DatabaseHandler db = new DatabaseHandler(context);
        new WebServiceTask(context, "GetDraftSummaryByAuthor", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // The local drafts are deleted once the reply parses, before its code is
                    // checked, so a "002" reply leaves the table empty.
                    db.deleteAllDraft();
                    if ("002".equals(response.optString("responseCode"))) {
                        return;
                    }
                    JSONObject responseData = new JSONObject(response.getString("responseData"));
                    JSONArray rows = new JSONArray(responseData.getString("Table"));
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        com.me.digicita.Models.PostDataModel post = new com.me.digicita.Models.PostDataModel();
                        post.setDraftID(parseInt(row.optString("Pk_DraftID")));
                        post.setPostID(parseInt(row.optString("Pk_ThinklyID")));
                        // isNull tells a JSON null apart, so a missing title becomes "" rather
                        // than the text "null".
                        post.setPostTitle(row.isNull("SummaryTitle") ? "" : row.optString("SummaryTitle"));
                        post.setPostDescription(row.isNull("SummaryDescription") ? "" : row.optString("SummaryDescription"));
                        post.setPostDateTime(row.optString("SummaryDate"));
                        post.setPostContentType(row.optString("ThinklyType").replace("null", ""));
                        post.setPostPayType(row.optString("ThinklyPayType").replace("null", ""));
                        post.setVideoURL(row.optString("Video").replace("null", ""));
                        post.setImagenames(row.optString("ImagesNames").replace("null", ""));
                        post.setCaptionlist(row.optString("ImageLabels").replace("null", ""));
                        post.setPostURL(row.optString("Url").replace("null", ""));
                        // Parsed and turned back to text, so an unreadable count is stored as "0".
                        post.setImagecount(String.valueOf(parseInt(row.optString("ImagesCnt"))));
                        post.setPostTotalCommentCount("0");
                        ArrayList<String> images = new ArrayList<>();
                        // Only the single image in s_Image is kept, with any "@" removed.
                        images.add(row.optString("s_Image").replace("null", "").replace("@", ""));
                        post.setPostImages(images);
                        ThinklyPostModel model = new ThinklyPostModel();
                        model.setPostData(post);
                        model.authorData = new AuthorDataModel();
                        // The author id is the userId the drafts were asked for.
                        model.authorData.setAuthorID(parseInt(userId));
                        model.authorData.setAuthorName(row.optString("AuthorName").replace("null", ""));
                        PublicationDataModel pub = new PublicationDataModel();
                        pub.setPublicationID(parseInt(row.optString("PublicationID")));
                        pub.setPublicationName(row.optString("PublicationName").replace("null", ""));
                        pub.setPublicationImage(row.optString("PublicationImageURL").replace("null", ""));
                        pub.setPublicationPayType(row.optString("PublicationPayType").replace("null", ""));
                        model.setPublicationData(pub);
                        // Stored under the server's draft id, as text.
                        db.InsertAsyncdraft(model, row.optString("Pk_DraftID"), "No", "1", " ", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{userId, channelId, startIndex, endIndex}).execute();
    }

    // ---------------------------------------------------------------- start-up

    /**
     * Reads the app configuration at url and keeps what the screens read from preferences: the
     * content types that may be created ("ThinklyContentTypesConfig"), the suggestions shown after
     * sign-up ("SUGGESTED_USER_PUBS"), the contests ("CONTEST_DATA_FROM_CONFIG1"), whether
     * individual posts are allowed ("Y": "Y"/"N"), the image limit ("5"), the chat push key
     * ("Firebaseregtoken"), and the detail-page sections (AppInfo).
     */
    public static void httpCall(final Context context, String url, DatabaseHandler db) {
        // Volley delivers both callbacks on the main thread.
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                storeAppConfiguration(context, response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                // A failed load leaves the configuration stored earlier in place.
                Log.e(TAG, "configuration not loaded: " + error);
            }
        });
        // The lock keeps two first calls from creating two queues; the queue is made on the
        // application context so it does not hold the calling screen.
        synchronized (CommonMethods.class) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            requestQueue.add(request);
        }
    }

    public static void storeAppConfiguration(Context context, String response) {
        try {
            // A plain object or one wrapped in a JSON string is accepted, as with the other
            // replies here.
            JSONObject config = new JSONObject(new JSONTokener(response).nextValue().toString());
            // Each section is stored only when present, so a missing one keeps its earlier value.
            if (config.has("thinklyContentTypesConfig")) {
                JSONArray types = config.getJSONArray("thinklyContentTypesConfig");
                ArrayList<ThinklyContentTypesConfig> list = new ArrayList<>();
                for (int i = 0; i < types.length(); i++) {
                    JSONObject type = types.getJSONObject(i);
                    ThinklyContentTypesConfig item = new ThinklyContentTypesConfig();
                    item.setContentType(type.optString("contentType"));
                    item.setAllowedToCreate(type.optString("allowedToCreate"));
                    item.setMaxWords(type.optString("maxWords"));
                    String allowed = type.optString("allowedToCreate");
                    // allowedToCreate counts as allowed when it is Y, Yes or true, case ignored;
                    // anything else, empty included, is stored as false, which hides that row in
                    // showBottomSheetOrNewPubSheet.
                    item.setIsallowed(allowed.equalsIgnoreCase("Y") || allowed.equalsIgnoreCase("Yes") || allowed.equalsIgnoreCase("true"));
                    list.add(item);
                }
                Thinklytypearray array = new Thinklytypearray();
                array.setThinklyContentTypesConfigs(list);
                // Stored as the Gson JSON of a Thinklytypearray, the same class
                // showBottomSheetOrNewPubSheet reads it back with.
                SharedPreferenceStore.storeValue(context, "ThinklyContentTypesConfig", new Gson().toJson(array));
            }
            if (config.has("suggestedUserPubs")) {
                SharedPreferenceStore.storeValue(context, "SUGGESTED_USER_PUBS", config.getJSONObject("suggestedUserPubs").toString());
            }
            if (config.has("contest")) {
                SharedPreferenceStore.storeValue(context, "CONTEST_DATA_FROM_CONFIG1", config.getJSONArray("contest").toString());
            }
            if (config.has("allowIndividualPost")) {
                // Stored through saveStringPreferences under the key "Y", which
                // showBottomSheetOrNewPubSheet reads back with getPreferences type 2.
                saveStringPreferences(context, "Y", config.getString("allowIndividualPost"));
            }
            if (config.has("maxThinklyImages")) {
                // Kept as text under the key "5".
                saveStringPreferences(context, "5", config.getString("maxThinklyImages"));
            }
            if (config.has("firebaseRegToken")) {
                SharedPreferenceStore.storeValue(context, "Firebaseregtoken", config.getString("firebaseRegToken"));
            }
            if (config.has("thinklyDetailConfig")) {
                // Kept in memory on AppInfo rather than in preferences.
                AppInfo.getInstance().setThinklyDetailConfig(new Gson().fromJson(config.getJSONObject("thinklyDetailConfig").toString(), ThinklyDetailConfig.class));
            }
        } catch (Exception e) {
            // Reading stops at the first section that fails; the sections before it stay stored.
            Log.e(TAG, "configuration not read: " + e);
        }
    }

    /**
     * Refreshes the signed-in user's interests from the server (GetSelectInterestByID) into the
     * local subcategory table and stamps "RefreshInterest" with the time. Without a signed-in user
     * there is nothing to refresh.
     */
    public static void checkSelectedInterests(final Context context) {
        final DatabaseHandler db = new DatabaseHandler(context);
        // The profile read must give a profile; an empty user id ends the refresh.
        String userId = db.getProfileData().getPk_UserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String channelId = nullToEmpty((String) getPreferences(context, "ChannelIDCommunityId", 2));
        new WebServiceTask(context, "GetSelectInterestByID", new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject response = new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // For "002" the local interests are left as they are.
                    if ("002".equals(response.optString("responseCode"))) {
                        return;
                    }
                    JSONObject responseData = new JSONObject(response.getString("responseData"));
                    JSONArray rows = new JSONArray(responseData.getString("Table"));
                    ArrayList<com.me.digicita.Models.MSubcategory> interests = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        com.me.digicita.Models.MSubcategory interest = new com.me.digicita.Models.MSubcategory();
                        // A null id and a null name both become "0".
                        interest.setCategoryId(row.optString("Pk_CategorySubID").replace("null", "0"));
                        interest.setCategoryName(row.optString("s_CategoryName").replace("null", "0"));
                        // Selected only when Active is exactly "True".
                        interest.setIsSelected("True".equals(row.optString("Active")) ? "True" : "False");
                        interests.add(interest);
                    }
                    // The table is replaced only after every row has parsed, so a bad reply keeps
                    // the old interests.
                    db.deleteTable(DatabaseHandler.TABLE_SUBCATEGORY);
                    db.insertSubCategoryData(interests);
                    // The stamp is written only after a full refresh.
                    saveStringPreferences(context, "RefreshInterest", getCurrentDate());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Object result) {
            }

            @Override
            public void onException(Object result) {
            }
        }, new String[]{userId, channelId, "0", "80"}).execute();
    }
}
