/*
 * Shows one trending discussion post with its author, like and reply counts, header image and a
 * short page of comments, and lets the user like it, comment on it and reply to comments. Intent
 * extras seed the string fields first. initControlls then wires the views and listeners and starts
 * three requests: post details, the header bitmap and the first comments. Each web call runs
 * through WebServiceTask, whose callbacks write the shared string fields and append to detailList,
 * the list behind the comment adapter. After a comment or reply is sent, the list is cleared and
 * the first comments are fetched again.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.CommentReply.DiscussionsCommentOnlyAdapter;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * Post data is kept in String fields because it arrives as intent extras and JSON strings. Counts
 * are parsed back to numbers whenever they change.
 */
public class DetailPageDiscussionTrending extends AppCompatActivity {
	
	private TextView title, description, time, trending_txt_userName, topic_penName, txt_toolbar_title, txt_likes_Count, txt_cmnt_count, txt_and, tv_view_all_comments;
	private EditText DetailPg_writeReply, DetailPg_writeComment;
	private ImageView ic_likes;
	
	private LinearLayout tv_view_all_comments_linear, write_reply_container, write_comment_container;
	RelativeLayout rr_top;
	
	/**
	 * Every field starts as "" so equals and format calls never see null. s_likeCount and
	 * s_CmntCount are later passed to Integer.parseInt, so they must hold digits by then or those
	 * paths jump to their catch blocks.
	 */
	private String s_title = "", s_desc = "", s_userName = "", s_penName = "", s_profileImg = "", s_postId = "", author_id = "", s_time = "";
	/**
	 * mPk_userId is the signed-in user's id from the local database. commentId_Reply is written by
	 * showReplyContainer and read when a reply is submitted. scroll_toComment equal to "scroll"
	 * makes onStart scroll the page down.
	 */
	private String s_likeCount = "", s_CmntCount = "", s_isLike = "", s_bgImage = "", s_toolbar_title = "", mPk_userId = "", commentId_Reply = "",
			scroll_toComment = "";
	
	/**
	 * Cleared together with detailList each time the comment list is reset.
	 */
	List<Genre> GenreObject = new ArrayList<>();
	private String adapterPosition = "";
	
	private RecyclerView recyclerView_comment;
	EventBus bus;
	/**
	 * The adapter gets this same list object, so every clear or add here must be followed by
	 * notifyDataSetChanged for the screen to match.
	 */
	ArrayList<CommentPojo> detailList = new ArrayList<>();
	private DatabaseHandler db;
	private Button btnComment;
	/**
	 * Overwritten by each date parse in the details and comments callbacks.
	 */
	Date convertedDate = new Date();
	private int newCount = 0;
	/**
	 * Turns parsed dates into relative text for the post time and each comment time.
	 */
	PrettyTime formatDateTime = new PrettyTime();
	private ImageButton img_back;
	
	LinearLayoutManager linearLayoutManager;
	DiscussionsCommentOnlyAdapter adapterComment;
	
	private NestedScrollView activity_expandable_scroll_view;
	private CircleImageView user_image;
	private EndlessRecyclerViewScrollListenerGithub scrollListener;
	Dialog myDialog;
	/**
	 * Set only when the header bitmap finishes loading. The header click shows the popup only
	 * while this is non-null.
	 */
	private Bitmap cacheImage = null;
	ImageView tv_topic_Toolbar_Image;
	private ProgressBar pbHeaderProgress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_page_discussion);
		// Each extra falls back to "" when missing, which keeps the no-null rule for the fields
		// above.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			s_title = extras.getString("s_title") != null ? extras.getString("s_title") : "";
			s_postId = extras.getString("s_postId") != null ? extras.getString("s_postId") : "";
			s_desc = extras.getString("s_desc") != null ? extras.getString("s_desc") : "";
			s_userName = extras.getString("s_userName") != null ? extras.getString("s_userName") : "";
			s_penName = extras.getString("s_penName") != null ? extras.getString("s_penName") : "";
			s_isLike = extras.getString("s_isLike") != null ? extras.getString("s_isLike") : "";
			s_toolbar_title = extras.getString("s_toolbar_title") != null ? extras.getString("s_toolbar_title") : "";
			s_profileImg = extras.getString("s_profileImg") != null ? extras.getString("s_profileImg") : "";
			s_time = extras.getString("s_time") != null ? extras.getString("s_time") : "";
			s_likeCount = extras.getString("s_likeCount") != null ? extras.getString("s_likeCount") : "";
			s_CmntCount = extras.getString("s_CmntCount") != null ? extras.getString("s_CmntCount") : "";
			s_bgImage = extras.getString("s_bgImage") != null ? extras.getString("s_bgImage") : "";
			adapterPosition = extras.getString("s_adapterPosition") != null ? extras.getString("s_adapterPosition") : "";
			author_id = extras.getString("s_authorid") != null ? extras.getString("s_authorid") : "";
			scroll_toComment = extras.getString("scroll_toComment") != null ? extras.getString("scroll_toComment") : "";
			
		}
		initControlls();
		
	}
	
	private void initControlls() {
		db = new DatabaseHandler(DetailPageDiscussionTrending.this);
		// replace removes every occurrence of the text "null", so an id stored as the literal
		// "null" becomes "".
		mPk_userId = db.getProfileData().getPk_UserId().replace("null", "");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		linearLayoutManager = new LinearLayoutManager(this);
		recyclerView_comment = findViewById(R.id.recyclerView_comment);
		recyclerView_comment.setVisibility(View.GONE);
		// With reverse layout plus stack-from-end, the first item in detailList is drawn at the
		// bottom of the list.
		linearLayoutManager.setReverseLayout(true);
		linearLayoutManager.setStackFromEnd(true);
		recyclerView_comment.setLayoutManager(linearLayoutManager);
		pbHeaderProgress = findViewById(R.id.pbHeaderProgress);
		pbHeaderProgress.setVisibility(View.VISIBLE);
		// For Comment
		write_comment_container = findViewById(R.id.write_comment_container);
		// For Reply
		write_reply_container = findViewById(R.id.write_reply_container);
		
		rr_top = findViewById(R.id.rr_top);
		// view all comments
		tv_view_all_comments_linear = findViewById(R.id.tv_view_all_comments_linear);
		
		DetailPg_writeReply = findViewById(R.id.DetailPg_writeReply);
		activity_expandable_scroll_view = findViewById(R.id.activity_expandable_scroll_view);
		tv_topic_Toolbar_Image = findViewById(R.id.tv_topic_Toolbar_Image);
		
		DetailPg_writeComment = findViewById(R.id.DetailPg_writeComment);
		topic_penName = findViewById(R.id.topic_penName);
		txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
		topic_penName.setTypeface(CommonMethods.loraBold(DetailPageDiscussionTrending.this));
		trending_txt_userName = findViewById(R.id.trending_txt_userName);
		trending_txt_userName.setTypeface(CommonMethods.robotoMedium(DetailPageDiscussionTrending.this));
		time = findViewById(R.id.txt_time);
		tv_view_all_comments = findViewById(R.id.tv_view_all_comments);
		time.setTypeface(CommonMethods.robotoMedium(DetailPageDiscussionTrending.this));
		txt_likes_Count = findViewById(R.id.txt_likes_Count);
		txt_likes_Count.setTypeface(CommonMethods.robotoMedium(DetailPageDiscussionTrending.this));
		txt_cmnt_count = findViewById(R.id.txt_cmnt_count);
		txt_cmnt_count.setTypeface(CommonMethods.robotoMedium(DetailPageDiscussionTrending.this));
		// One dialog is built here and reused for every image preview. Its content view is set at
		// click time.
		myDialog = new Dialog(DetailPageDiscussionTrending.this, R.style.detailPageImagePreview);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Uses the pen name passed in the extras, before the details request returns.
		DetailPg_writeComment.setHint(String.format("Reply to %s", s_penName));
		// This local shadows the time field. unescapeJava first turns Java escapes in the title
		// into real characters, then Html.fromHtml strips tags and entities to give plain text.
		String time = Html.fromHtml(StringEscapeUtils.unescapeJava(s_toolbar_title)).toString();
		
		txt_toolbar_title.setTypeface(CommonMethods.robotoMedium(DetailPageDiscussionTrending.this));
		txt_toolbar_title.setText(String.format("Discuss %s", time));
		ic_likes = findViewById(R.id.ic_likes);
		title = findViewById(R.id.trending_txt_14);
		description = findViewById(R.id.trending_txt_15);
		description.setTypeface(CommonMethods.loraRegular(DetailPageDiscussionTrending.this));
		user_image = findViewById(R.id.trending_img_horizontal_circuler);
		img_back = findViewById(R.id.img_back);
		btnComment = findViewById(R.id.btnComment);
		bus = EventBus.getDefault();
		adapterComment = new DiscussionsCommentOnlyAdapter(detailList,
				DetailPageDiscussionTrending.this, mPk_userId);
		// Tells RecyclerView that item ids stay fixed, which lets it keep views across
		// notifyDataSetChanged.
		adapterComment.setHasStableIds(true);
		recyclerView_comment.setAdapter(adapterComment);
		// Scroll Listener
		scrollListener = new EndlessRecyclerViewScrollListenerGithub(linearLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
				// Paging starts only after more than six comments are loaded. The first load asks
				// for "0" and "2", so it takes later additions to pass this check.
				if (detailList != null && (detailList.size() > 6)) {

					// The index sent is the current item count and the size is that count plus
					// six. For example, 8 items sends "8" and "14" with direction "Asc". Results
					// are appended to detailList.
					viewDiscussioncommentsOriginal(s_postId,
							Integer.toString(totalItemsCount),
							Integer.toString(totalItemsCount + 6), "Asc");

				}
			}

			@Override
			public void atFirstPosition(Boolean atFirstPosition) {
			}
		};
		recyclerView_comment.setOnScrollListener(scrollListener);
		
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// getCurrentFocus can return null when no view has focus. The exception is
					// caught, and finish still runs because it sits after the try.
					if (imm != null && getCurrentFocus().getWindowToken() != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
		rr_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A network check is made even though the preview uses the bitmap already held in
				// memory. When cacheImage is still null, the click does nothing.
				if (CommonMethods.isNetworkAvailable(DetailPageDiscussionTrending.this)) {
					if (cacheImage != null) {
						
						myDialog.setContentView(R.layout.image_popup_viewer_dialog);
						ImageView imv_alert_close = myDialog.findViewById(R.id.imv_alert_close);
						ImageView imv_alert_popup = myDialog.findViewById(R.id.imv_alert_popup);
						
						imv_alert_popup.setImageBitmap(cacheImage);
						
						imv_alert_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								myDialog.dismiss();
							}
						});
						
						myDialog.show();
					}
				} else {
					CommonMethods.customeAlertThinkly(DetailPageDiscussionTrending.this, "Network Failure",
							getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
				}
			}
		});
		ic_likes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The tag is "True" or "False", set by getDiscussionDetails. If no tag is set
					// yet, equals throws and the catch leaves the like state as it was.
					if (ic_likes.getTag().equals("False")) {
						ic_likes.setImageResource(R.drawable.star_selected);
						ic_likes.setTag("True");
						// The count is updated locally before the server call. For example, "1"
						// becomes 2 and shows "2 Likes" through prefix, while "0" becomes 1 and
						// shows "1 Like".
						long count = Integer.parseInt(s_likeCount) + 1;
						if (count > 1) {
							txt_likes_Count.setText(String.format("%s Likes", prefix(count)));
						} else {
							txt_likes_Count.setText(String.format("%s Like", count));
						}
						s_likeCount = String.valueOf(count);
					} else {
						ic_likes.setImageResource(R.drawable.star_grey);
						ic_likes.setTag("False");
						// Unliking subtracts one. For example, "2" becomes 1 and shows "1 Like".
						// Any result of 1 or less uses the singular form.
						long count = Integer.parseInt(s_likeCount) - 1;
						if (count > 1) {
							txt_likes_Count.setText(String.format("%s Likes", prefix(count)));
						} else {
							txt_likes_Count.setText(String.format("%s Like", count));
						}
						s_likeCount = String.valueOf(count);
					}
					// Sent after the icon and count have changed. The server reply does not change
					// them back.
					insertLikes(s_postId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		tv_view_all_comments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Opens the full comment list for this post, passing the author, post id, raw
					// title and pen name.
					Intent goToTrendingComments = new Intent(DetailPageDiscussionTrending.this,
							CommentListViewDiscussionTrending.class);
					goToTrendingComments.putExtra("authorId", author_id);
					goToTrendingComments.putExtra("postId", s_postId);
					goToTrendingComments.putExtra("title", s_toolbar_title);
					goToTrendingComments.putExtra("penName", s_penName);
					startActivity(goToTrendingComments);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		btnComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reveals the comment box and hides the button that opened it.
				write_comment_container.setVisibility(View.VISIBLE);
				btnComment.setVisibility(View.INVISIBLE);
				DetailPg_writeComment.requestFocus();
			}
		});

		LinearLayout imv_submit_comment = findViewById(R.id.imv_submit_comment);
		// For Reply
		LinearLayout imv_submit_reply = findViewById(R.id.imv_submit_reply);
		imv_submit_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String comment = DetailPg_writeComment.getText().toString();
					// isShown is false if this view or any parent is not visible. In that case the
					// tap just hides the comment container.
					if (DetailPg_writeComment.isShown()) {
						if (comment.isEmpty() || comment.equals("")) {
							CommonMethods.customeAlertThinkly(DetailPageDiscussionTrending.this, "Alert",
									getResources().getString(R.string.ALERT_NO_COMMENTS), "Ok", "category");
						} else {
							// The text field is cleared right away. The list reload happens later,
							// in insertComment's callback.
							insertComment(s_postId, author_id, comment);
							DetailPg_writeComment.setText("");
							// The reply count goes up locally. For example, "5" becomes 6 and
							// shows "6 Replies". The plural label is used even when the new count
							// is 1.
							long count = Integer.parseInt(s_CmntCount);
							s_CmntCount = String.valueOf(count + 1);
							txt_cmnt_count.setText(String.format("%s Replies", prefix(count + 1)));
							
							CommonMethods.hideKeyboard(DetailPageDiscussionTrending.this, v);
						}
					} else {
						write_comment_container.setVisibility(View.INVISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		DetailPg_writeComment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				String str = s.toString();
				int wordCount = countWords(str);
				// s is the text before the edit, and count == 0 means nothing is being replaced,
				// so this is a pure insertion. At 250 words or more, the field is capped at its
				// current length so it stops growing. Any deletion or shorter text removes the
				// cap.
				if (count == 0 && wordCount >= 250) {
					setCharLimit(DetailPg_writeComment, DetailPg_writeComment.getText().length());
				} else {
					removeFilter(DetailPg_writeComment);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		imv_submit_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reply = DetailPg_writeReply.getText().toString();
				if (DetailPg_writeReply.isShown()) {
					// getText().toString() does not return null, so the empty check is the one
					// that matters here.
					if (reply == null || reply.equals("")) {
						CommonMethods.customeAlertThinkly(DetailPageDiscussionTrending.this, "Alert",
								getResources().getString(R.string.ALERT_NO_REPLY), "Ok", "category");
					} else {
						// commentId_Reply comes from showReplyContainer. If that was never called,
						// it is still "".
						insertReply(s_postId, commentId_Reply, mPk_userId, reply);
						DetailPg_writeReply.setText("");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm != null && getCurrentFocus().getWindowToken() != null) {
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						}
					}
				} else {
					// When the reply box is hidden, this hides the comment container, as the
					// comment button does.
					write_comment_container.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		trending_txt_userName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showUserProfile(author_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		topic_penName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showUserProfile(author_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		user_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					showUserProfile(author_id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Resets the list and the paging state before the first load, so paging counts start from
		// zero.
		if (!detailList.isEmpty()) {
			detailList.clear();
			GenreObject.clear();
			adapterComment.notifyDataSetChanged();
			scrollListener.resetState();
		}

		// The three requests run independently, so their callbacks can finish in any order. The
		// details call and the comments call both set the "view all" link, and whichever finishes
		// last decides it.
		getDiscussionDetails(mPk_userId, s_postId);
		fetchCacheImage(s_bgImage.replace("@", ""));
		viewDiscussioncommentsOriginal(s_postId, "0", "2", "Asc");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the activity becomes visible, including on return from a profile,
		// so the delayed scroll can happen more than once.
		if (scroll_toComment != null) {
			if (scroll_toComment.equals("scroll")) {
				// The 1000 ms delay gives the content time to lay out before scrolling to the
				// bottom.
				activity_expandable_scroll_view.postDelayed(new Runnable() {
					public void run() {
						scrollDown();
					}
				}, 1000);
			}
		}
	}
	
	public void scrollDown() {
		activity_expandable_scroll_view.fullScroll(View.FOCUS_DOWN);
	}
	
	private void showUserProfile(String userId) {
		Intent intent = new Intent(DetailPageDiscussionTrending.this, UserProfileActivity.class);
		intent.putExtra("userId", userId);
		// "no" is passed as IsUser when opening the author's profile from this page.
		intent.putExtra("IsUser", "no");
		startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		try {
			// When the reply box is open, Back switches to an empty comment box instead of leaving
			// the screen.
			if (write_reply_container.getVisibility() == View.VISIBLE) {
				write_comment_container.setVisibility(View.VISIBLE);
				write_reply_container.setVisibility(View.INVISIBLE);
				DetailPg_writeComment.setText("");
				DetailPg_writeComment.setSelection(0);
			} else {
				finish();
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	/**
	 * Shows the progress dialog and posts the comment with the user id, post id, author id and
	 * text. On success the comments are reloaded. The reload's callbacks dismiss the dialog, while
	 * a parse error, failure or exception here dismisses it directly.
	 */
	private void insertComment(final String postId, final String authorUserId, String comment) {
		CommonMethods.showDialog(DetailPageDiscussionTrending.this);
		WebServiceTask webServiceTask = new WebServiceTask(DetailPageDiscussionTrending.this, "TrendDisc/CommentOnDiscussion",
				new IWebServiceCallBack() {
					@Override
					public void onSuccess(Object object) {
						JSONObject jsonObject;
						try {
							// nextValue returns either a JSONObject or a String, and toString then
							// gives JSON text in both cases. This lets the code read a body that
							// arrives as an object or as a quoted JSON string.
							final JSONTokener tokener = new JSONTokener(object.toString());
							jsonObject = new JSONObject(tokener.nextValue().toString());
							// responseCode "00" reloads with "Desc". Any other code reloads with
							// "Asc" and scrolls to the first position. Both reset the list first,
							// because the reload appends.
							if (jsonObject.getString("responseCode").equals("00")) {
								if (!detailList.isEmpty()) {
									detailList.clear();
									GenreObject.clear();
									adapterComment.notifyDataSetChanged();
									scrollListener.resetState();
								}
								viewDiscussioncommentsOriginal(postId, "0", "2", "Desc");
							} else {
								if (!detailList.isEmpty()) {
									detailList.clear();
									GenreObject.clear();
									adapterComment.notifyDataSetChanged();
									scrollListener.resetState();
								}
								viewDiscussioncommentsOriginal(postId, "0", "2", "Asc");
								recyclerView_comment.scrollToPosition(0);
							}
						} catch (final Exception e) {
							e.toString();
							CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
						}
					}
					
					@Override
					public void onFailed(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
					
					@Override
					public void onException(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
				}, mPk_userId, postId, authorUserId, comment);
		webServiceTask.execute();
	}
	
	/**
	 * Reads the first row of responseData.Table and copies it into the string fields and views.
	 * The dialog is dismissed on every path.
	 */
	private void getDiscussionDetails(String userId, String postId) {
		CommonMethods.showDialog(DetailPageDiscussionTrending.this);
		WebServiceTask webServiceTask = new WebServiceTask(DetailPageDiscussionTrending.this, "TrendDisc/GetDiscussionDetails",
				new IWebServiceCallBack() {
					@Override
					public void onSuccess(Object object) {
						JSONObject jsonObject;
						try {
							final JSONTokener tokener = new JSONTokener(object.toString());
							jsonObject = new JSONObject(tokener.nextValue().toString());
							if (jsonObject.getString("responseCode").equals("00")) {
								JSONObject jsonObj = new JSONObject(jsonObject.getString("responseData"));
								JSONArray jsonArry = new JSONArray(jsonObj.getString("Table"));
								JSONObject jsonObjRow = jsonArry.getJSONObject(0);

								// replaceAll with ^null$ clears only a value that is exactly
								// "null", while replace removes "null" anywhere. For example,
								// "nullable" stays as it is under the first and becomes "able"
								// under the second.
								s_title = jsonObjRow.getString("SummaryTitle").replaceAll("^null$", "");
								s_bgImage = jsonObjRow.getString("postImage").replace("null", "");
								// Title visibility
								if (!s_title.equals("")) {
									Spanned spanned = Html.fromHtml(StringEscapeUtils.unescapeJava(s_title.trim()));
									DetailPageDiscussionTrending.this.title.setText(spanned);
								}
								// The header block is shown only when the post has an image URL.
								if (!s_bgImage.equals("")) {
									rr_top.setVisibility(View.VISIBLE);
								} else {
									rr_top.setVisibility(View.GONE);
								}
								// The server values replace what came in through the extras,
								// including s_postId, which later calls use.
								s_postId = jsonObjRow.getString("Pk_DisID").replace("null", "");
								s_desc = jsonObjRow.getString("SummaryDescription").replaceAll("^null$", "");
								author_id = jsonObjRow.getString("s_Author").replaceAll("^null$", "");
								s_userName = jsonObjRow.getString("AuthorName").replaceAll("^null$", "");
								s_profileImg = jsonObjRow.getString("ProfileImage").replace("null", "");
								s_penName = jsonObjRow.getString("PenName").replaceAll("^null$", "");
								s_likeCount = jsonObjRow.getString("Likecount").replace("null", "");
								s_CmntCount = jsonObjRow.getString("Commentcount").replace("null", "");
								s_isLike = jsonObjRow.getString("IsLike").replace("null", "");
								
								// Only the value "Yes" marks the post as liked. Otherwise the tag
								// is set to "False" and the icon keeps its layout image.
								if (s_isLike.equals("Yes")) {
									ic_likes.setImageResource(R.drawable.star_selected);
									ic_likes.setTag("True");
								} else {
									ic_likes.setTag("False");
								}
								DateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
								// The date must match yyyy-MM-dd'T'HH:mm:ss. An empty or
								// differently shaped value throws, which skips every view update
								// below and goes to the catch.
								convertedDate = simpleDate.parse(jsonObjRow.getString("SummaryDate").replace("null", ""));
								s_time = formatDateTime.format(convertedDate);
								topic_penName.setText(s_penName);
								trending_txt_userName.setText(s_userName);
								time.setText(s_time);
								description.setText(s_desc);
								// Integer.parseInt throws on "" or on text that is not a number,
								// which again ends in the catch.
								long likeCount = Integer.parseInt(s_likeCount);
								long cmntCount = Integer.parseInt(s_CmntCount);
								// Counts of 0 or 1 show the raw string, such as "0 Like". Larger
								// counts go through prefix, so a large count may come back as
								// shortened text from CommonMethods.withSuffix.
								if (likeCount <= 1) {
									txt_likes_Count.setText(String.format("%s Like", s_likeCount));
								} else {
									txt_likes_Count.setText(String.format("%s Likes", prefix(likeCount)));
								}
								
								if (cmntCount <= 1) {
									txt_cmnt_count.setText(String.format("%s Reply", s_CmntCount));
								} else {
									txt_cmnt_count.setText(String.format("%s Replies", prefix(cmntCount)));
								}
								// More than two replies shows the total in the link text.
								// Otherwise the link row is hidden but keeps its space.
								if (cmntCount > 2) {
									tv_view_all_comments.setText(String.format("View all %s replies", s_CmntCount));
								} else {
									tv_view_all_comments_linear.setVisibility(View.INVISIBLE);
								}

								// Loads the header and the avatar through the application context.
								// The "@" characters are removed from both URLs first.
								Glide.with(getApplicationContext())
										.load(s_bgImage.replace("@", ""))
										.dontAnimate()
										.centerCrop()
										.into(tv_topic_Toolbar_Image);

								Glide.with(getApplicationContext())
										.load(s_profileImg.replace("@", ""))
										.dontAnimate()
										.centerCrop()
										.into(user_image);
								CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
							} else {
								CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
							}
						} catch (final Exception e) {
							e.printStackTrace();
							CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
						}
					}
					
					@Override
					public void onFailed(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
					
					@Override
					public void onException(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
				}, userId, postId);
		webServiceTask.execute();
	}
	
	/**
	 * Posts the reply with the comment id, the user id and the text. postId is used only for the
	 * reload. Unlike commenting, it does not change the reply count shown.
	 */
	private void insertReply(final String postId, String s_CommentId_Reply, String s_mPk_userId, String reply) {
		CommonMethods.showDialog(DetailPageDiscussionTrending.this);
		WebServiceTask webServiceTask = new WebServiceTask(DetailPageDiscussionTrending.this, "TrendDisc/ReplyOnDisComment",
				new IWebServiceCallBack() {
					@Override
					public void onSuccess(Object object) {
						JSONObject jsonObject;
						try {
							final JSONTokener tokener = new JSONTokener(object.toString());
							jsonObject = new JSONObject(tokener.nextValue().toString());
							if (jsonObject.getString("responseCode").equals("00")) {
								// Code "00" reloads with "Desc" and anything else with "Asc". Both
								// clear the list first, so the reload does not append to the old
								// items.
								if (!detailList.isEmpty()) {
									detailList.clear();
									GenreObject.clear();
									adapterComment.notifyDataSetChanged();
									scrollListener.resetState();
								}
								viewDiscussioncommentsOriginal(postId, "0", "2", "Desc");//To get new list of comments
							} else {
								if (!detailList.isEmpty()) {
									detailList.clear();
									GenreObject.clear();
									adapterComment.notifyDataSetChanged();
									scrollListener.resetState();
								}
								viewDiscussioncommentsOriginal(postId, "0", "2", "Asc");//To get new list of comments
							}
						} catch (final Exception e) {
							e.toString();
							CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
						}
					}
					
					@Override
					public void onFailed(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
					
					@Override
					public void onException(Object object) {
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
				}, s_CommentId_Reply, s_mPk_userId, reply);
		webServiceTask.execute();
	}
	
	/**
	 * Fetches a page of comments and appends each one to detailList without clearing it, so
	 * callers must clear the list when they want a fresh first page. Every outcome hides the
	 * spinner, shows the list and dismisses the progress dialog.
	 */
	public void viewDiscussioncommentsOriginal(final String postId, String pageIndex, String pageSize, String direction) {
		
		WebServiceTask webServiceTask = new WebServiceTask(DetailPageDiscussionTrending.this, "TrendDisc/ViewDisComment",
				new IWebServiceCallBack() {
					@Override
					public void onSuccess(Object object) {
						JSONObject jsonObject;
						try {
							final JSONTokener tokener = new JSONTokener(object.toString());
							jsonObject = new JSONObject(tokener.nextValue().toString());
							final JSONArray jsonArray = new JSONArray(jsonObject.getString("responseData"));
							// The link is shown only when more than one comment came back and the
							// stored count is digits greater than 2. The matches check keeps
							// parseLong from throwing on "".
							if (jsonArray.length() > 1 && s_CmntCount.matches("\\d+") && Long.parseLong(s_CmntCount) > 2) {
								tv_view_all_comments.setText("View all replies");
								tv_view_all_comments_linear.setVisibility(View.VISIBLE);
							} else {
								tv_view_all_comments_linear.setVisibility(View.INVISIBLE);
							}
							for (int x = 0; x < jsonArray.length(); x++) {
								JSONObject JO = jsonArray.getJSONObject(x);
								// getString throws when Replies is missing, which sends the whole
								// batch to the catch. Comments already added before that point
								// remain in the list.
								JSONArray jsonArrayRPLYS = new JSONArray(JO.getString("Replies"));
								CommentPojo task = new CommentPojo();
								task.setDetail_Title(JO.getString("CommenterName").replaceAll("^null$", ""));
								task.setDetail_Comments(JO.getString("CommentText").replaceAll("^null$", ""));
								task.setDetail_User_Image(JO.getString("CommenterImage").replace("null", "").replace("@", ""));
								String date = JO.getString("CommentDate").replace("null", "");
								DateFormat simpleDate_ = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
								// Uses the same date pattern as the details call. A mismatch
								// aborts the loop through the catch.
								convertedDate = simpleDate_.parse(date);
								String s_time = formatDateTime.format(convertedDate);
								task.setCommenterName(JO.getString("CommenterName").replaceAll("^null$", ""));
								task.setDetail_Comments(JO.getString("CommentText").replaceAll("^null$", ""));
								task.setDetail_User_Image(JO.getString("CommenterImage").replace("null", "").replace("@", ""));
								// replace strips "null" from the id strings; the second replace
								// finds nothing left to change.
								task.setCommentId(JO.getString("CommentID").replace("null", "").replace("null", ""));
								task.setPostID(JO.getString("PostID").replace("null", "").replace("null", ""));
								task.setIslike(JO.getString("isAvctive").replace("null", "").replace("null", ""));
								task.setCommentlikeCount(JO.getString("islike").replace("null", "").replace("null", ""));
								task.setCommenterID(JO.getString("CommenterID").replace("null", "").replace("null", ""));
								task.setPenName(JO.getString("PenName").replaceAll("^null$", ""));
								// The relative time string is stored, not the raw date, so the
								// adapter receives display-ready text.
								task.setCommentDate(s_time);
								detailList.add(task);
							}
							// Shows the list and refreshes the adapter only after the whole batch
							// is added.
							pbHeaderProgress.setVisibility(View.GONE);
							recyclerView_comment.setVisibility(View.VISIBLE);
							adapterComment.notifyDataSetChanged();
							CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
						} catch (final Exception e) {
							e.toString();
							pbHeaderProgress.setVisibility(View.GONE);
							recyclerView_comment.setVisibility(View.VISIBLE);
							CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
						}
					}
					
					@Override
					public void onFailed(Object object) {
						pbHeaderProgress.setVisibility(View.GONE);
						recyclerView_comment.setVisibility(View.VISIBLE);
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
					
					@Override
					public void onException(Object object) {
						pbHeaderProgress.setVisibility(View.GONE);
						recyclerView_comment.setVisibility(View.VISIBLE);
						CommonMethods.dismissDialog(DetailPageDiscussionTrending.this);
					}
				}, mPk_userId, postId, pageIndex, pageSize, direction);
		webServiceTask.execute();
	}
	
	/**
	 * Sends the like toggle for the current user and post. On success the reply is only parsed. On
	 * failure or exception a toast shows the error, and the icon and count changed by the click
	 * stay as they are.
	 */
	private void insertLikes(String postId) {
		WebServiceTask webServiceTask = new WebServiceTask(DetailPageDiscussionTrending.this,
				"TrendDisc/LikeDislikeDiscussion",
				new IWebServiceCallBack() {
					@Override
					public void onSuccess(Object object) {
						JSONObject jsonObject;
						try {
							final JSONTokener tokener = new JSONTokener(object.toString());
							jsonObject = new JSONObject(tokener.nextValue().toString());
							jsonObject.getString("responseCode");
						} catch (final Exception e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailed(Object object) {
						Toast.makeText(DetailPageDiscussionTrending.this, "Error..." + object.toString(), Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onException(Object object) {
						Toast.makeText(DetailPageDiscussionTrending.this, "Like Not Done. Exception: " + object.toString(), Toast.LENGTH_SHORT).show();
					}
				}, mPk_userId, postId);
		webServiceTask.execute();
	}
	
	// Format Number with suffix
	
	private static String prefix(Long number) {
		try {
			return CommonMethods.withSuffix(number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
	
	/**
	 * Public so code that holds this activity can open the reply box for a comment. toString on a
	 * null comment_ID throws, and the selected id is stored for the next reply submit.
	 */
	public void showReplyContainer(Object comment_ID, String penName) {
		commentId_Reply = comment_ID.toString();
		write_reply_container.setVisibility(View.VISIBLE);
		btnComment.setVisibility(View.INVISIBLE);
		write_comment_container.setVisibility(View.INVISIBLE);
		DetailPg_writeReply.setHint("Reply to " + penName);
		DetailPg_writeReply.requestFocus();
	}
	
 	/**
 	 * Requests the header image as a Bitmap into a hand-written Target. Most of its callbacks are
 	 * empty, and only onResourceReady acts on the result.
 	 */
 	private void fetchCacheImage(String url) {
		try {
			Glide.with(getApplicationContext())
					.asBitmap()
					.load(url)
					.into(new Target<Bitmap>() {
						@Override
						public void onLoadStarted(@Nullable Drawable placeholder) {
							
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {

						}

						@Override
						public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
							// Keeps the bitmap for the preview popup, then loads its PNG bytes
							// into the header view with center crop.
							cacheImage = resource;
							Glide.with(getApplicationContext())
									.asBitmap()
									.load(bitmapToByte(resource))
									.centerCrop()
									.into(tv_topic_Toolbar_Image);
						}

						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {

						}

						@Override
						public void getSize(@NonNull SizeReadyCallback cb) {

						}

						@Override
						public void removeCallback(@NonNull SizeReadyCallback cb) {

						}

						@Override
						public void setRequest(@Nullable Request request) {

						}

						@Nullable
						@Override
						public Request getRequest() {
							return null;
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onStop() {

						}

						@Override
						public void onDestroy() {

						}
					});
			// Dismisses the progress dialog when no bitmap has been stored by the time this line
			// runs.
			if (cacheImage == null)
				CommonMethods.dismissDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  	private byte[] bitmapToByte(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is a lossless format, so the quality value of 85 has no effect on the bytes
		// produced.
		bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
		return stream.toByteArray();
	}

	/**
	 * Non-null only while setCharLimit has applied a cap. removeFilter uses this to skip work when
	 * no cap is active.
	 */
	private InputFilter.LengthFilter filter;

	private void setCharLimit(EditText et, int max) {
		filter = new InputFilter.LengthFilter(max);
		// This replaces every filter on the field with just this length filter.
		et.setFilters(new InputFilter[]{filter});
	}

	private void removeFilter(EditText et) {
		if (filter != null) {
			// Setting an empty array removes every filter on the field, not only the one stored in
			// filter.
			et.setFilters(new InputFilter[0]);
			filter = null;
		}
	}

	/**
	 * Splits the trimmed text on runs of whitespace. For example, "  a  b " gives 2. Empty or
	 * blank text returns 0 early, because splitting "" would give a length of 1.
	 */
	private int countWords(String s) {
		String trim = s.trim();
		if (trim.isEmpty())
			return 0;
		return trim.split("\\s+").length; // separate string around spaces
	}

}
