/*
 * Shows a horizontal row of suggested people and publication channels in search results and
 * handles the follow, dismiss and navigation taps on each card. Binding turns each
 * Following_horizontal entry into labels and one of two images, and the follow button's label is
 * the state that later decides whether a tap follows, unfollows or opens a publication. The
 * holders share the adapter's data list, database handler, dialog and preference fields, so
 * removing a card or opening the follow dialog in one row affects state that other rows also read.
 * Following runs in a fixed order: dialog choice, local update, network request, then removal of
 * the card after a delay.
 */
package com.me.digicita.Adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Enums.Follow;
import com.me.digicita.Fragments.HomePeopleHorizontalFragmentSearch;
import com.me.digicita.Interfaces.IWebServiceCallBack;
import com.me.digicita.Models.Following_horizontal;
import com.me.digicita.Utilities.WebServiceTask;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Dashboard.PublicationProfileActivity;
import com.me.digicita.thinkly.Dashboard.UserProfileActivity;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class FollowingHorizontalAapterSearch extends RecyclerView.Adapter<FollowingHorizontalAapterSearch.MyViewHolder> {

	/**
	 * One dialog shared by every holder; showFollowPopUp replaces it and UnFollowAuthor dismisses
	 * whatever instance it currently holds.
	 */
	private Dialog followDialog;
	/**
	 * Sent as the first argument of both web requests and as the userId extra when opening a
	 * publication, regardless of which row was tapped.
	 */
	private String pkUserId = "";
	/**
	 * Adapter-wide cache of the stored channel id; every follow or unfollow tap overwrites it
	 * before use.
	 */
	private String preference_channelId = "";

	/**
	 * Holds the caller's list reference directly, so removing a card here also removes the entry
	 * from the list the fragment passed in.
	 */
	ArrayList<Following_horizontal> data;
	Context context;
	HomePeopleHorizontalFragmentSearch fragment;
	private DatabaseHandler db;
	Activity activity;

	public FollowingHorizontalAapterSearch(Context context, ArrayList<Following_horizontal> data, String pkUserId, HomePeopleHorizontalFragmentSearch fragment) {

		this.data = data;
		this.context = context;
		this.fragment = fragment;
		db = new DatabaseHandler(context);
		this.pkUserId = pkUserId;

		// The constructor requires an Activity as context; any other Context type makes this cast
		// throw before the adapter exists.
		activity = (Activity) context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchactivity_followinghorizontal_row, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {

		final Following_horizontal following_horizontal = data.get(position);
		// Every occurrence of the substring null is stripped before capitalizing, and the lang3
		// helpers map a null pen name to an empty string rather than throwing.
		String user_penName = (String.valueOf(StringUtils.defaultIfEmpty(WordUtils.capitalize(StringUtils.replace(following_horizontal.getPenName(), "null", "")), "")));
		// The empty default is applied before replace, so a null field becomes empty instead of
		// the literal text null.
		String follows_you = (String.valueOf(StringUtils.defaultIfEmpty(following_horizontal.getFollows_you(), ""))).replace("null", "");
		String designation = (String.valueOf(StringUtils.defaultIfEmpty(following_horizontal.getTv_user_designation(), ""))).replace("null", "");
		String user_pkId = (String.valueOf(StringUtils.defaultIfEmpty(following_horizontal.getPk_UserId(), ""))).replace("null", "");

		// Only the exact value Yes marks a channel card; the text null, an empty string or any
		// other value counts as No.
		boolean isThinkcast = (String.valueOf(StringUtils.defaultIfEmpty(following_horizontal.getIsThinkcast().replace("null", "No"), "No"))).equals("Yes");

		holder.tv_user_name.setText(user_penName);

		// The INTERESTS caption is shown only when a designation exists, so cards without one do
		// not show a heading with nothing under it.
		if (!designation.isEmpty()) {
			holder.txt_interestin.setText("INTERESTS");
		} else {
			holder.txt_interestin.setText("");
		}
		holder.tv_user_designation.setText(designation);
		// The tag is set on every bind because recycled holders would otherwise keep the id of the
		// row they showed before.
		holder.tv_user_name.setTag(user_pkId);

		// This label is what the follow click handler compares later: Follow and Follow Back open
		// the dialog, and any other text takes the unfollow path.
		if (isThinkcast) {
			holder.btn_follow.setText("SUBSCRIBE");
		} else if (follows_you.equals("Yes")) {
			holder.btn_follow.setText("Follow Back");
		} else {
			holder.btn_follow.setText("Follow");
		}

		// Channels use the plain square image view and people use the circular one; the unused
		// view is set to GONE so only one image takes up space.
		if (isThinkcast) {
			Glide.with(context).load(following_horizontal.getImv_user_image()).centerCrop().error(R.color.dark_grey).placeholder(R.color.dark_grey).dontAnimate().into(holder.cimv_home_horizontal_follow_user_publicn);
			holder.thinkcast_tag.setVisibility(View.VISIBLE);
			holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.VISIBLE);
			holder.imv_follow_user.setVisibility(View.GONE);
		} else {
			Glide.with(context).load(following_horizontal.getImv_user_image()).centerCrop().error(R.drawable.profile_deactivate).placeholder(R.drawable.profile_deactivate).dontAnimate().into(holder.imv_follow_user);
			// INVISIBLE rather than GONE keeps the tag's space, so people cards line up with
			// channel cards.
			holder.thinkcast_tag.setVisibility(View.INVISIBLE);
			holder.imv_follow_user.setVisibility(View.VISIBLE);
			holder.cimv_home_horizontal_follow_user_publicn.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Ids equal positions, so a card's id shifts whenever an earlier card is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {

		CircleImageView imv_follow_user;
		ImageView cimv_home_horizontal_follow_user_publicn;
		ImageView btn_close_user;
		TextView tv_user_name;
		ImageView thinkcast_tag;
		TextView tv_user_designation;
		TextView txt_interestin;
		Button btn_follow;

		public MyViewHolder(View itemView) {
			super(itemView);
			imv_follow_user = itemView.findViewById(R.id.cimv_home_horizontal_follow_user);
			cimv_home_horizontal_follow_user_publicn = itemView.findViewById(R.id.cimv_home_horizontal_follow_user_publicn);
			btn_close_user = itemView.findViewById(R.id.btn_close_user);
			tv_user_name = itemView.findViewById(R.id.tv_home_horizontal_follow_user_name);
			thinkcast_tag = itemView.findViewById(R.id.img_thinkcast_tag);
			// Typefaces are set once per holder, not on each bind, because recycled holders keep
			// them.
			tv_user_name.setTypeface(CommonMethods.loraBold(context));
			tv_user_designation = itemView.findViewById(R.id.tv_home_horizontal_follow_user_experties);
			txt_interestin = itemView.findViewById(R.id.txt_interestin);
			tv_user_designation.setTypeface(CommonMethods.robotoregular(context));
			txt_interestin.setTypeface(CommonMethods.robotoregular(context));
			btn_follow = itemView.findViewById(R.id.btn_home_horizontal_follow_button);
			btn_follow.setTypeface(CommonMethods.robotoMedium(context));

			imv_follow_user.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (CommonMethods.isNetworkAvailable(activity)) {
							// During a removal animation this can be -1; the resulting exception
							// from data.get is caught, so the tap does nothing.
							int position = getAdapterPosition();
							// Unlike the other handlers, a null id becomes 0 here rather than
							// empty, so a profile is opened even for a row without an id.
							String user_pkId = data.get(position).getPk_UserId().replace("null", "0");
							openUserProfile(user_pkId);
						} else {
							CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});


			btn_close_user.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (CommonMethods.isNetworkAvailable(activity)) {
							int position = getAdapterPosition();
							// The card is only removed locally; nothing is sent to the server for
							// a dismissal.
							removeSelectedCard(position);

						} else {
							CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			cimv_home_horizontal_follow_user_publicn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (CommonMethods.isNetworkAvailable(activity)) {
							int position = getAdapterPosition();
							openPublication(position);
						} else {
							CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			tv_user_name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (CommonMethods.isNetworkAvailable(activity)) {
							int position = getAdapterPosition();
							// Channel rows open the publication screen the same way the square
							// image does, while people rows open a user profile.
							Boolean isThinkcast = String.valueOf(StringUtils.defaultIfEmpty(data.get(position).getIsThinkcast().replace("null", "No"), "No")).equals("Yes");
							if (isThinkcast) {
								openPublication(position);
							} else {
								String user_pkId = data.get(position).getPk_UserId();
								user_pkId = String.valueOf(StringUtils.defaultIfEmpty(user_pkId.replace("null", ""), ""));
								// An empty id stops the tap here, so no profile screen is opened
								// for a row with no user id.
								if (user_pkId.isEmpty()) return;
								Intent intent = new Intent(context, UserProfileActivity.class);
								intent.putExtra("userId", user_pkId);
								intent.putExtra("IsUser", "no");
								context.startActivity(intent);
							}
						} else {
							CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btn_follow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (CommonMethods.isNetworkAvailable(activity)) {

						try {
							int position = getAdapterPosition();
							String Authorid = data.get(position).getPk_UserId();
							String penName = data.get(position).getPenName();
							// The text null becomes empty and then falls back to No, so only Yes
							// selects the channel path.
							Boolean isThinkcast = String.valueOf(StringUtils.defaultIfEmpty(data.get(position).getIsThinkcast().replace("null", ""), "No")).equals("Yes");
							try {
								// The value is read with type code 2 and cast to String; a failed
								// read is caught and leaves the previous cached value in place.
								preference_channelId = (String) CommonMethods.getPreferences(context,
										"ChannelIDCommunityId", 2);
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (isThinkcast) {
								// An empty id on a channel row ends the tap without navigating.
								if (data.get(position).getPk_UserId().isEmpty()) return;
								openPublication(position);
							} else {
								// Any label other than Follow or Follow Back, such as Following,
								// takes the unfollow path: the label is reset to Follow in the
								// follow color and the unfollow request is sent with the channel
								// id just read.
								if (btn_follow.getText().toString().equals("Follow") || btn_follow.getText().toString().equals("Follow Back")) {
									showFollowPopUp(Authorid, penName, position);
								} else {
									if (btn_follow.getText().toString().equals("Follow")) {
										btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.follow_button_color));
										btn_follow.setText("Following");
									} else {
										btn_follow.setTextColor(ContextCompat.getColor(context.getApplicationContext(), R.color.follow_button_color));
										btn_follow.setText("Follow");
									}

									UnFollowAuthor(Authorid, preference_channelId);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						CommonMethods.customeAlertThinkly(activity, "Network Failure", activity.getResources().getString(R.string.EMSG_NoInternet), "Ok", "noInternet");
					}
				}
			});
		}

		private void openUserProfile(String user_pkId) {
			Intent intent = new Intent(context, UserProfileActivity.class);
			intent.putExtra("userId", user_pkId);
			intent.putExtra("IsUser", "no");
			context.startActivity(intent);
		}

		private void openPublication(int position) {

			// The publication id comes from the tapped row, while userId comes from the adapter's
			// pkUserId rather than from the row.
			String user_pkId = data.get(position).getPk_UserId().replace("null", "");
			Intent intent = new Intent(context, PublicationProfileActivity.class);
			intent.putExtra("userId", pkUserId);
			intent.putExtra("pubId", user_pkId);
			context.startActivity(intent);
		}

		/**
		 * Removes the entry, animates its removal, then rebinds from that position onward with a
		 * count equal to the new list size so the later cards pick up their shifted positions.
		 */
		private void removeSelectedCard(int position) {
			try {

				data.remove(position);
				notifyItemRemoved(position);
				notifyItemRangeChanged(position, data.size());
				// The fragment is optional; when one was supplied it is told about the change
				// without a server reload.
				if (fragment != null) {
					fragment.clearScrollFlagWithoutReloadFromServer();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Closes the dialog, marks the row grey, deletes the author from the local list table and
		 * refreshes every card before the request is sent, so the screen changes at once whatever
		 * the server answers.
		 */
		public void FollowAuthor(final String Authorid, final int position, String followType, String channelid, Dialog followDialog) {

			followDialog.dismiss();
			// Created on the calling thread, the UI thread for these clicks, so the delayed
			// removal also runs there and may touch the adapter.
			final Handler handler = new Handler();

			// The grey flag uses the holder's current position. The delayed removal looks up
			// where that row is when it runs.
			int position_local = getAdapterPosition();
			final Following_horizontal followedItem = data.get(position_local);
			data.get(position_local).setShowGreyFollowingButton(true);
			db.deletePeopleFromListAfterFollow(Authorid);
			notifyDataSetChanged();

			// All callbacks are empty, so success, failure and exceptions from the follow request
			// are ignored and the card is removed either way.
			new WebServiceTask(context.getApplicationContext(), "FollowAuthor", new IWebServiceCallBack() {
				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onFailed(Object result) {

				}

				@Override
				public void onException(Object result) {

				}
			}, pkUserId, Authorid, followType, channelid).execute();


			try {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// The entry is found by lookup rather than by stored index, because other
						// cards may be dismissed during the 600 ms wait; -1 means it is already
						// gone.
						int currentPosition = data.indexOf(followedItem);
						if (currentPosition >= 0) {
							removeSelectedCard(currentPosition);
						}

					}
				}, 600);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Called only from the follow button's unfollow path; the shared dialog is dismissed only
		 * if one was created earlier.
		 */
		public void UnFollowAuthor(String Authorid, String channelId) {

			if (followDialog != null) {
				followDialog.dismiss();
			}
			// This request takes the activity context and two empty strings before the channel id,
			// a different argument layout from the follow request.
			new WebServiceTask(context, "UnFollowAuthor", new IWebServiceCallBack() {
				@Override
				public void onSuccess(Object result) {

				}

				@Override
				public void onFailed(Object result) {

				}

				@Override
				public void onException(Object result) {

				}
			}, pkUserId, Authorid, "", "", channelId).execute();

		}

		/**
		 * Builds a fresh dialog for each tap and stores it in the shared field, which is what the
		 * cancel button and UnFollowAuthor later dismiss.
		 */
		void showFollowPopUp(final String authorId, String authorName, final int position) {
			try {
				followDialog = new Dialog(context, R.style.NewDialog);
				followDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				followDialog.setContentView(R.layout.oldfollowpopup);
				followDialog.setCancelable(true);
				Button btn_all_interest = followDialog.findViewById(R.id.btn_all_interest);
				Button btn_common_interest = followDialog.findViewById(R.id.btn_common_interest);
				Button btn_follow_Cancel = followDialog.findViewById(R.id.btn_interest_follow);
				TextView tv_pen_name = followDialog.findViewById(R.id.tv_pen_name_follow);
				TextView tv_how_text = followDialog.findViewById(R.id.tv_description_follow);
				TextView tv_all_interest = followDialog.findViewById(R.id.All_interest_text);
				TextView tv_common_interest = followDialog.findViewById(R.id.common_interest_text);
				ImageButton cancel_dialog = followDialog.findViewById(R.id.img_delete_follow);

				// Each line of dialog text inserts the author's pen name as passed in, which may
				// be null or unformatted since it is not cleaned the way the bound label is.
				tv_pen_name.setText(String.format("Follow %s", authorName));
				tv_all_interest.setText(String.format("All thinklies by %s", authorName));
				tv_common_interest.setText(String.format("All thinklies by %s matching your interest", authorName));
				tv_how_text.setText(String.format("%s %s?", context.getString(R.string.follow_how_text), authorName));
				// The dialog's own cancel button is hidden; the close image is the only way out
				// apart from tapping outside, which setCancelable allows.
				btn_follow_Cancel.setVisibility(View.GONE);
				btn_all_interest.setTypeface(CommonMethods.robotoMedium(context));
				btn_common_interest.setTypeface(CommonMethods.robotoMedium(context));
				btn_follow_Cancel.setTypeface(CommonMethods.robotoMedium(context));
				tv_pen_name.setTypeface(CommonMethods.robotoBold(context));
				tv_how_text.setTypeface(CommonMethods.robotoregular(context));
				tv_all_interest.setTypeface(CommonMethods.robotoregular(context));
				tv_common_interest.setTypeface(CommonMethods.robotoregular(context));

				// Both choices reread the channel id right before following, then differ only in
				// passing Follow.All or Follow.Mutual as the follow type.
				btn_all_interest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							preference_channelId = (String) CommonMethods.getPreferences(context,
									"ChannelIDCommunityId", 2);
							FollowAuthor(authorId, position, Follow.All.toString(), preference_channelId, followDialog);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				btn_common_interest.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							preference_channelId = (String) CommonMethods.getPreferences(context,
									"ChannelIDCommunityId", 2);
							FollowAuthor(authorId, position, Follow.Mutual.toString(), preference_channelId, followDialog);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// Closing the dialog follows nobody and leaves the card and its label unchanged.
				cancel_dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							followDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				followDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
}
