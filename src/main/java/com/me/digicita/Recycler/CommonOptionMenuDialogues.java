/*
 * Builds confirmation screens for a post's option menu and runs the web-service calls behind them:
 * deleting a post, blocking a user and editing a post. customeAlertOptionmenu shows a bottom sheet
 * for deletion or a titled dialog for other choices. Confirming calls deletePost or blockUser,
 * each of which sends one WebServiceTask and shows an error alert through CommonMethods on failure
 * or a response code other than "000". editPost shows a progress dialog, sends EditSummaryDetails,
 * and on success passes its arguments to startNewPost, which builds and starts the editor Intent.
 * All methods are static and share no state.
 */
package com.me.digicita.Recycler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.me.digicita.EventBus.DeleteThinklyFromAdapter;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Thinklytv.VideoThinklyActivity;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.NewPost.PostActivity;
import com.me.digicita.thinkly.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommonOptionMenuDialogues {

    boolean isVideo;

    /**
     * Description picks the screen by exact, case-sensitive match: "Delete PostActivity" opens the
     * bottom sheet and any other value opens the dialog. position goes into
     * DeleteThinklyFromAdapter; postId and pk_userId go to DeletePost, while Post_authorId and
     * pk_userId go to BlockUser.
     */
    public static void customeAlertOptionmenu(final Context ctx, final int position, String buttonText, final String Description, final String userName,
                                              final String postId, final String pk_userId, final String Post_authorId) {

        if (Description.equals("Delete PostActivity")){
            final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ctx, R.style.BottomSheetDialog);
            View   dialogView = LayoutInflater.from(ctx).inflate(R.layout.bottomdelete, null);
            bottomSheetDialog.setContentView(dialogView);
            bottomSheetDialog.show();

            Button btndelete = (Button) dialogView.findViewById(R.id.delete);
            TextView tvmessage=(TextView) dialogView.findViewById(R.id.tv);
            tvmessage.setTypeface(CommonMethods.robotoregular(ctx));
            btndelete.setTypeface(CommonMethods.robotoregular(ctx));

            btndelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                    // When postId is empty, the sheet closes with no request and no event. A null
                    // postId would throw here instead.
                    if (!postId.isEmpty())
                    {
                        deletePost(ctx,postId,pk_userId);

                        // This is posted right after deletePost returns rather than from its
                        // callback, so listeners drop the row at position whatever the server
                        // later answers.
                        EventBus.getDefault().post(new DeleteThinklyFromAdapter(position));
                    }
                }
            });
        }

        else {
            final Dialog myDialog = new Dialog(ctx, R.style.NewDialog);
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            myDialog.setContentView(R.layout.custome_alert);
            ImageView img_close = (ImageView) myDialog.findViewById(R.id.imv_alert_close);

            TextView okText = (TextView) myDialog.findViewById(R.id.okText);
            okText.setText(buttonText);
            TextView messageTextview = (TextView) myDialog.findViewById(R.id.popup_description);
            TextView popup_title = (TextView) myDialog.findViewById(R.id.popup_title);

            messageTextview.setTypeface(CommonMethods.loraRegular(ctx));
            popup_title.setTypeface(CommonMethods.loraBold(ctx));

            // These checks are independent ifs. A Description that matches none of them keeps the
            // title and message the layout defines.
            if (Description.equals("Block")) {
                // The same userName fills all three %s slots; for "Sam" the message names Sam
                // three times.
                messageTextview.setText(String.format("%s will no longer be able to follow or message you, and you will not see any notifications from %s. Are you sure you want to block %s?", userName, userName, userName));
                popup_title.setText("Alert");

            }

            if (Description.equals("Mute")) {
                messageTextview.setText(String.format("You won't see %s's Thinklies in your timeline, but you will continue to see notifications. They won't know they've been muted. Are you sure you want to mute %s?", userName, userName));
                popup_title.setText("Alert");

            }
            if (Description.equals("MuteThinkly")) {
                messageTextview.setText("When you mute a conversation, you won't get any notifications about it. Are you sure you want to mute this conversation?");
                popup_title.setText("Alert");
            }
            if (Description.equals("Delete PostActivity")) {
                messageTextview.setText("Are you sure you wish to delete this Thinkly?");
                popup_title.setText("Delete your Thinkly");
            }
            img_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                }
            });
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myDialog.dismiss();
                    if (Description.equals("Delete PostActivity")) {
                        if (!postId.isEmpty())
                        {
                            deletePost(ctx,postId,pk_userId);

                            EventBus.getDefault().post(new DeleteThinklyFromAdapter(position));
                        }
                    }
                    else
                        {
                      // Every description except the delete one, including "Mute" and
                      // "MuteThinkly", reaches this call when confirmed.
                      blockUser(ctx, Post_authorId, pk_userId);
                    }

                }
            });

            // The dialog is shown only after both listeners are attached.
            myDialog.show();
        }

    }



    /**
     * Only a failed request is shown, as an error alert; a blocked user gets no message.
     */
    private static void blockUser(final Context ctx, String Post_AuthorId, String pk_userId)
    {
        final IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The result's string form is first read by JSONTokener, and that value's
                    // string is then parsed as an object. This accepts either JSON object text or
                    // a JSON string that holds such text. A missing responseCode throws
                    // JSONException, which the catch turns into the same alert.
                    JSONObject jsonObject=new JSONObject(new JSONTokener(result.toString()).nextValue().toString());
                    // "000" is the only code accepted as success; any other value, including an
                    // empty one, raises the alert.
                    if(!jsonObject.getString("responseCode").equals("000"))
                    {
                        CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
                }
            }

            @Override
            public void onFailed(Object error) {
                CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
            }
        };
        // The arguments after the callback are pk_userId and then Post_AuthorId.
        WebServiceTask webServiceTask = new WebServiceTask(ctx, "BlockUser", iWebServiceCallBack, pk_userId, Post_AuthorId);
        webServiceTask.execute();
    }

    private static void deletePost(final Context ctx, String postId,  String pk_userId)
    {
        final IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // This cast requires ctx to be an Activity. A ClassCastException here falls
                    // into the catch below and shows the error alert.
                    CommonMethods.hideProgressDialog((Activity) ctx);

                    JSONObject jsonObject=new JSONObject(new JSONTokener(result.toString()).nextValue().toString());

                    String responseCode = jsonObject.getString("responseCode");
                  // Success does nothing further, because the row was already removed through the
                  // EventBus event posted by the caller.
                  if(responseCode.equals("000"))
                  {
                  }
                  else
                  {
                      CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
                  }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
                }

            }
            @Override
            public void onFailed(Object error) {
                CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
            }
            @Override
            public void onException(Object exception) {
                CommonMethods.customeAlertThinkly(ctx, "Alert", "Error occurred", "Ok", "noInternet");
            }
        };
        // The arguments after the callback are pk_userId and then postId.
        WebServiceTask webServiceTask = new WebServiceTask(ctx, "DeletePost", iWebServiceCallBack, pk_userId, postId);
        webServiceTask.execute();
    }

    public static void editPost(final Context context, final String Title, final String summaryId, final String Description, final String imageurl ,
                                final String isPublic, final String responseId, final String responseUrl, String mEducationLevel, String mSubjectSelected, final String editPostCatgoryName,
                                final String publication_Id, final String publication_name, final String publicationImageUrl, final String thinklyContentType, final String videoUrl,
                                final String mEducationPayType, final String publicationPayType, final String isPublication, final int position, final String imagenames, final String imagelabels, final boolean ismulimg,
                                final String imagecnt, final String contest, final String audioURl, final String oembedurl) {
        // context must be an Activity, or this cast throws to the caller before any request is
        // sent. Every callback path below dismisses the dialog.
        CommonMethods.showDialog((Activity) context);
        final IWebServiceCallBack iWebServiceCallBack = new IWebServiceCallBack() {
            @Override
            public void onSuccess(Object result) {
                try {

                    CommonMethods.dismissDialog((Activity) context);

                    // Any onSuccess result opens the editor. The response body is not parsed, so
                    // the editor opens whatever the server returned.
                    startNewPost(context, Title, Description, responseId, responseUrl, imageurl,
                            isPublic, summaryId, editPostCatgoryName, publication_Id, publication_name,
                            publicationImageUrl, thinklyContentType, videoUrl,
                            mEducationPayType, publicationPayType, isPublication, position, imagenames, imagelabels, ismulimg, imagecnt, contest, audioURl, oembedurl);

                } catch (Exception e) {
                    // An exception thrown while building or starting the Intent, such as a null
                    // string argument, is caught here, which closes the progress dialog again.
                    CommonMethods.dismissDialog((Activity) context);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(Object error) {
                CommonMethods.dismissDialog((Activity) context);
            }

            @Override
            public void onException(Object exception) {
                CommonMethods.dismissDialog((Activity) context);
            }
        };
        // The third argument is an empty string, so Description is not sent to the service.
        // mEducationLevel and mSubjectSelected go only to the service, while the content,
        // publication and image-list fields go only to startNewPost.
        WebServiceTask webServiceTask = new WebServiceTask(context, "EditSummaryDetails", iWebServiceCallBack, Title, summaryId
                , "",  imageurl, isPublic, responseId, responseUrl, mEducationLevel, mSubjectSelected);
        webServiceTask.execute();

    }

    /**
     * publication_Id from editPost arrives here as thinkcastId.
     */
    private static void startNewPost(Context context, String title, String description, String responseId, String responseUrl, String imageUrl,
                                     String isPublic, String summaryId, String editPostCatgoryName, String thinkcastId, String publicationName, String publicationImageUrl, String contentType,
                                     String videoUrl, String mEducationPayType, String publicationPayType, String isPublication, int position, String imagenames, String imagelabels, boolean ismulimg, String imagecnt, String contest, String audioUrl, String oembedurl) {

        Intent i;
        boolean isPaidPost = false;
        String thinklyPayType = "Paid";
        // The post counts as paid only when all three match, ignoring case. For example, "yes",
        // "PAID", "Paid" gives isPaidPost true with thinklyPayType "Paid", while changing
        // mEducationPayType to "Free" gives false and "Free".
        if (isPublication.equalsIgnoreCase("Yes") && publicationPayType.equalsIgnoreCase("Paid") && mEducationPayType.equalsIgnoreCase("Paid")) {
            isPaidPost = true;
        } else {
            isPaidPost = false;
            thinklyPayType = "Free";
        }

        // The match ignores case. "V" opens VideoThinklyActivity with videoUrl, "A" opens the same
        // activity with audioUrl and the audio flags, and any other value opens PostActivity.
        if (contentType.equalsIgnoreCase("V")) {
            i = new Intent(context, VideoThinklyActivity.class);
            i.putExtra("title", title);
            i.putExtra("url", videoUrl);
            i.putExtra("imagePath", imageUrl);
            i.putExtra("bgimageName", imageUrl);
            i.putExtra("toolbar_title", "NoTitle");
            i.putExtra("publicationPayType", publicationPayType);
            i.putExtra("image", "No Image");
            i.putExtra("isPaidPost", isPaidPost);
            i.putExtra("thinklyPayType", thinklyPayType);
            i.putExtra("dontShowSaveDraftDialogue", true);
            i.putExtra("isvedio", true);

        } else if (contentType.equalsIgnoreCase("A")) {
            i = new Intent(context, VideoThinklyActivity.class);
            i.putExtra("title", title);
            i.putExtra("url", audioUrl);
            i.putExtra("imagePath", imageUrl);
            i.putExtra("bgimageName", imageUrl);
            i.putExtra("toolbar_title", "Edit Audio thinkly");
            i.putExtra("publicationPayType", publicationPayType);
            i.putExtra("image", imageUrl);
            i.putExtra("isPaidPost", isPaidPost);
            i.putExtra("thinklyPayType", thinklyPayType);
            i.putExtra("dontShowSaveDraftDialogue", true);
            i.putExtra("isvedio", false);
            i.putExtra("isaudio", true);
        } else {
            i = new Intent(context, PostActivity.class);
        }
        // These extras are added for every content type and replace same-named extras from the
        // branches. bgimageName, isPaidPost, publicationPayType and thinklyPayType are rewritten
        // with the same values, toolbar_title becomes publicationName, and image is reset below.
        i.putExtra("post_title", title);
        i.putExtra("draftid", "");
        i.putExtra("responseId", responseId);
        i.putExtra("resPonseUrl", responseUrl);
        i.putExtra("describtion", description);
        i.putExtra("bgimageName", imageUrl);
        i.putExtra("isPaidPost", isPaidPost);
        i.putExtra("ThinkcastId", thinkcastId);
        i.putExtra("toolbar_title", publicationName);
        i.putExtra("publicationName", publicationName);
        i.putExtra("publicationPayType", publicationPayType);
        i.putExtra("thinklyPayType", thinklyPayType);
        i.putExtra("publicationImageUrl", publicationImageUrl);

        // The literal text "null", in any case, forces false. Otherwise, because && binds tighter
        // than ||, the result is true for a non-empty publicationName, for isPublication "Yes", or
        // for a thinkcastId that is neither empty nor "0". For example, "", "No", "0" gives false,
        // and "", "No", "12" gives true. A real null publicationName throws here.
        if (!publicationName.equalsIgnoreCase("null")) {
            if (!TextUtils.isEmpty(publicationName) || isPublication.equalsIgnoreCase("Yes") || !thinkcastId.isEmpty() && !thinkcastId.equalsIgnoreCase("0")) {
                i.putExtra("isPublication", true);
            } else {
                i.putExtra("isPublication", false);
            }
        } else {
            i.putExtra("isPublication", false);
        }
        // An empty imageUrl sends the marker "Draft:No Image"; otherwise the URL itself replaces
        // any image extra set by the video or audio branch.
        if(imageUrl.equals("")){
            i.putExtra("image", "Draft:No Image");
        }else {
            i.putExtra("image", imageUrl);
        }


        i.putExtra("isPublic", isPublic);
        i.putExtra("Pk_SummaryDetailID", summaryId);
        i.putExtra("editPostCatgoryName", editPostCatgoryName);
        i.putExtra("toolbartext", true);
        i.putExtra("isEditThinkly", true);
        i.putExtra("imagenames", imagenames);
        i.putExtra("imagelabels", imagelabels);
        i.putExtra("ImageCnt", imagecnt);
        i.putExtra("ismultipleimg", ismulimg);
        i.putExtra("position", position);
        i.putExtra("contest", contest);

        // The only caller, editPost, has already used context as an Activity, so starting the
        // screen needs no FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(i);

    }
}
