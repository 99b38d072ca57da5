package com.me.digicita.thinkly.Dashboard;
import static com.me.digicita.common.CommonMethods.loraRegular;
import static com.me.digicita.common.CommonMethods.robotoBold;
import static com.me.digicita.common.CommonMethods.robotoregular;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.me.digicita.Adapters.ListOfPublicationAdapter;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.ShareDigest;
import com.me.digicita.activity.ViewMyVouchersActivity;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.HelpActivity;
import com.me.digicita.thinkly.InviteFriendActivity;
import com.me.digicita.thinkly.NewPost.PublicationListPojo;
import com.me.digicita.thinkly.PublicationListActivity;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.Setting.BookmarkAcivity;
import com.me.digicita.thinkly.Setting.EditProfile;
import com.me.digicita.thinkly.Setting.SettingsActivity;
import com.me.digicita.thinkly.TermsOfUseActivity;
import com.me.digicita.thinkly.rewards.MyRewardsActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import java.util.ArrayList;

/**
 * Home screen that owns the navigation drawer and the voucher bottom sheet.
 */
public class HomeActivity extends AppCompatActivity implements
        View.OnClickListener, TabLayout.OnTabSelectedListener,
        GoogleApiClient.OnConnectionFailedListener, InAppUpdateManager.InAppUpdateHandler {

    private Button btn_nav_myPoints, nav_Switch_chnal, btn_nav_publication, btn_nav_bookmark, btn_nav_Interests, btn_nav_my_vouchers;
    private TextView nav_cleardigest, nav_setting, nav_setting_invite, nav_shareDigest, nav_editProfile, nav_header_switch_channel;
    private TextView nav_write_new_thinkly, nav_termsofuse, nav_help, nav_signOut, nav_header_viewprofile, nav_user_name;
    private CircleImageView nav_user_image;
    private DatabaseHandler db;
    private ListOfPublicationAdapter publicationAdapter;
    private LinearLayout lnl_nav_select;
    private ActionBarDrawerToggle toggle;
    private DrawerLayout drawer;
    private String Pk_UserID;
    ImageView img_channels_toolbar;

    /**
     * This list is shared with publicationAdapter, so changes to it must be followed by a notify
     * call.
     */
    ArrayList<PublicationListPojo> pubicationArrayList = new ArrayList<>();
    String publicationID;
    /**
     * Holds the most recently shown voucher sheet.
     */
    BottomSheetDialog bottomSheetDialog1;

    /**
     * img_channels_toolbar and db must be assigned before this runs. The listener call below and
     * the profile lookup in initNavigationControlls would throw NullPointerException otherwise.
     */
    private void initNavigationDrawer() {

        drawer = findViewById(R.id.drawer_layout);

        // syncState after adding the listener makes the toggle indicator match the drawer's
        // current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string
                .navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        img_channels_toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // findViewById returns null when the layout has no drawer_layout id, so the click
                // is ignored in that case.
                if (drawer != null) {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        NavigationView navigationView =  findViewById(R.id.nav_view);

        // The adapter is built over the same list instance held in pubicationArrayList and gets
        // Pk_UserID as it stands now. Pk_UserID must be set before this runs. Click handlers read
        // the field later, at click time.
        publicationAdapter = new ListOfPublicationAdapter(pubicationArrayList, Pk_UserID, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);

        // Clearing and notifying keeps a repeated call from showing stale or duplicated rows.
        if (pubicationArrayList.size() != 0) {
            pubicationArrayList.clear();
            publicationAdapter.notifyDataSetChanged();
        }
        checkisUserFollowsChannel("0", "10");

        initNavigationControlls(navigationView);
    }

    /**
     * Binds the drawer's views, applies typefaces and the pen name, and only then attaches click
     * listeners. The listeners dereference the fields bound here.
     */
    private void initNavigationControlls(NavigationView navigationView) {

        nav_user_image = navigationView.findViewById(R.id.nav_user_image);
        lnl_nav_select = navigationView.findViewById(R.id.lnl_nav_select);
        nav_user_name = navigationView.findViewById(R.id.nav_user_name);
        nav_setting_invite = navigationView.findViewById(R.id.nav_setting_invite);
        nav_header_viewprofile = navigationView.findViewById(R.id.nav_header_viewprofile);
        nav_write_new_thinkly = navigationView.findViewById(R.id.nav_write_new_thinkly);
        nav_setting = navigationView.findViewById(R.id.nav_setting);
        nav_termsofuse = navigationView.findViewById(R.id.nav_termsofuse);
        nav_help = navigationView.findViewById(R.id.nav_help);
        nav_signOut = navigationView.findViewById(R.id.nav_signOut);
        nav_editProfile = navigationView.findViewById(R.id.nav_editProfile);
        nav_cleardigest = navigationView.findViewById(R.id.nav_cleardigest);
        nav_shareDigest = navigationView.findViewById(R.id.nav_shareDigest);
        btn_nav_myPoints = navigationView.findViewById(R.id.btn_nav_myPoints);
        nav_Switch_chnal = navigationView.findViewById(R.id.nav_Switch_chnal);

        nav_header_switch_channel = (Button) navigationView.findViewById(R.id.nav_header_switch_channel);
        btn_nav_publication = navigationView.findViewById(R.id.btn_nav_publication);
        btn_nav_my_vouchers = navigationView.findViewById(R.id.btn_nav_my_vouchers);

        nav_header_switch_channel = navigationView.findViewById(R.id.nav_header_switch_channel);
        btn_nav_bookmark = navigationView.findViewById(R.id.btn_nav_bookmark);
        btn_nav_Interests = navigationView.findViewById(R.id.btn_nav_Interests);

        nav_user_name.setTypeface(loraRegular(this));
        nav_setting_invite.setTypeface(robotoregular(this));
        nav_write_new_thinkly.setTypeface(robotoBold(this));
        nav_header_viewprofile.setTypeface(robotoBold(this));
        nav_header_switch_channel.setTypeface(robotoBold(this));
        nav_setting.setTypeface(robotoregular(this));
        nav_termsofuse.setTypeface(robotoregular(this));
        nav_help.setTypeface(robotoregular(this));
        nav_signOut.setTypeface(robotoregular(this));
        nav_editProfile.setTypeface(robotoregular(this));
        btn_nav_myPoints.setTypeface(robotoregular(this));
        nav_Switch_chnal.setTypeface(robotoregular(this));
        // This runs after the robotoBold call on the same view above, so the header switch-channel
        // view ends up with the regular typeface.
        nav_header_switch_channel.setTypeface(robotoregular(this));
        btn_nav_publication.setTypeface(robotoregular(this));
        btn_nav_my_vouchers.setTypeface(robotoregular(this));
        btn_nav_bookmark.setTypeface(robotoregular(this));
        btn_nav_Interests.setTypeface(robotoregular(this));

        // Removes every "@", not only a leading one, so "@writer" shows as "writer". This needs
        // getProfileData() and its pen name to be non-null.
        String penName = db.getProfileData().getPenName().replace("@", "");
        nav_user_name.setText(penName);
        initcickListenerforNavControlls();
    }

    /**
     * Only some handlers close the drawer. Screens started without closing it return to an open
     * drawer.
     */
    private void initcickListenerforNavControlls() {

        nav_header_viewprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "", "new_thinkly", "MY_PROFILE_CLICK");
                CommonMethods.showUserProfile(HomeActivity.this,
                        Pk_UserID);
                drawer.closeDrawer(GravityCompat.START);
            }
        });
        nav_setting_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, InviteFriendActivity.class);
                startActivity(intent);
            }
        });
        nav_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, HelpActivity.class);
                startActivity(intent);
            }
        });

        nav_cleardigest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops only the local "TDigets" table.
                db.deleteTable("TDigets");
                Toast.makeText(HomeActivity.this, "Local Data cleared...",
                        Toast.LENGTH_SHORT).show();
            }
        });

        nav_shareDigest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<ShareDigest> digest = db.getDigest();
                    StringBuilder builder = new StringBuilder();

                    // An empty digest still opens the share flow, with an empty string. Entries
                    // are numbered from 0, e.g. "0 PostActivity Title- A, Bityl url-B" followed by
                    // a newline.
                    if (!digest.isEmpty()) {
                        for (int i = 0; i < digest.size(); i++) {
                            builder.append(i + " PostActivity Title- " + digest.get(i).getThinkyName() +
                                    ", Bityl url-" + digest.get(i).getBitlUrl() + "\n");
                        }
                    }
                    CommonMethods.sharePost(HomeActivity.this, builder.toString(), "",
                            "", "", "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeActivity.this, "Error fetching data from local!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_nav_myPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, MyRewardsActivity.class);
                startActivity(intent);
            }
        });

        btn_nav_Interests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoInterest();
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        nav_write_new_thinkly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "new_thinkly", "WRITE_A_NEW_THINKLY");
                CommonMethods.showBottomSheetOrNewPubSheet(HomeActivity.this, db);
            }
        });

        nav_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "settings", "SETTINGS");
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        nav_termsofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, TermsOfUseActivity.class);
                startActivity(intent);
            }
        });
        btn_nav_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, BookmarkAcivity.class);
                startActivity(intent);
            }
        });

        nav_signOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.logIntoAnalyticsForOtherEvents(HomeActivity.this,
                        "HOME", "settings", "SIGN_OUT");
                CommonMethods.signOut(HomeActivity.this);
            }
        });

        nav_editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, EditProfile.class);
                intent.putExtra("isFromInterest", false);
                startActivity(intent);
            }
        });
        btn_nav_publication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current user's ID is sent as authorID.
                Intent intent = new Intent(HomeActivity.this, PublicationListActivity.class)
                        .putExtra("authorID", Pk_UserID);
                startActivity(intent);
                drawer.closeDrawer(GravityCompat.START);
            }
        });

        btn_nav_my_vouchers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVoucherBottomSheet();
            }
        });

        nav_header_switch_channel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });
    }

    /**
     * Builds a new bottom sheet on every call and keeps it in bottomSheetDialog1. The listeners
     * below dismiss whichever sheet is current in that field.
     */
    private void showVoucherBottomSheet() {

        drawer.closeDrawer(GravityCompat.START);

        bottomSheetDialog1 = new BottomSheetDialog(this);
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottomsheet_my_voucher, null);
        bottomSheetDialog1.setContentView(view);

        // Lookups on the dialog only resolve after setContentView, so these must stay below it.
        RelativeLayout redeemVoucherLayout = bottomSheetDialog1.findViewById(R.id.redeem_a_voucher_layout);
        RelativeLayout viewMyVouchersLayout = bottomSheetDialog1.findViewById(R.id.view_my_vouchers_layout);
        LinearLayout redeemVoucherParentLayout = bottomSheetDialog1.findViewById(R.id.redeem_voucher_parent);
        final LinearLayout voucherOptionsLayout = bottomSheetDialog1.findViewById(R.id.voucher_options_layout);
        final LinearLayout voucherRedeemedParentLayout = bottomSheetDialog1.findViewById(R.id.voucher_redeemed_parent);

        TextView txt2View = bottomSheetDialog1.findViewById(R.id.txt2);
        TextView txt1View = bottomSheetDialog1.findViewById(R.id.txt1);
        TextView redeemTextView = bottomSheetDialog1.findViewById(R.id.redeem_text);
        TextView redeemDescriptionView = bottomSheetDialog1.findViewById(R.id.redeem_description);
        TextView redeemBtn = bottomSheetDialog1.findViewById(R.id.redeem_btn);
        final TextView enterVoucherCodeEt = bottomSheetDialog1.findViewById(R.id.enter_voucher_code_et);
        final TextView closeBtn = bottomSheetDialog1.findViewById(R.id.close_btn);
        final TextView takeMeToPubView = bottomSheetDialog1.findViewById(R.id.take_me_to_pub_tv);

        final ProgressBar validateVoucherProgress = bottomSheetDialog1.findViewById(R.id.validate_voucher_progress);
        final TextInputLayout textInputLayout = bottomSheetDialog1.findViewById(R.id.text_input_layout);

        txt1View.setTypeface(robotoregular(this));
        txt2View.setTypeface(robotoregular(this));
        redeemTextView.setTypeface(robotoBold(this));
        redeemDescriptionView.setTypeface(robotoregular(this));

        closeBtn.setTypeface(robotoregular(this));
        redeemBtn.setTypeface(robotoBold(this));
        enterVoucherCodeEt.setTypeface(robotoregular(this));
        takeMeToPubView.setTypeface(robotoregular(this));

        bottomSheetDialog1.show();
        // Fires on back press or an outside tap. Explicit dismiss() calls do not go through
        // onCancel, so the keyboard is not hidden there.
        bottomSheetDialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                CommonMethods.hideKeyboard(HomeActivity.this, enterVoucherCodeEt);
            }
        });

        // The sheet swaps among three panels: options, the redeem form and the redeemed result.
        // Only the form is shown here.
        redeemVoucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voucherOptionsLayout.setVisibility(View.GONE);
                voucherRedeemedParentLayout.setVisibility(View.GONE);
                redeemVoucherParentLayout.setVisibility(View.VISIBLE);
            }
        });
        viewMyVouchersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ViewMyVouchersActivity.class);
                startActivity(intent);
                // The vouchers screen is started before the sheet is dismissed.
                bottomSheetDialog1.dismiss();
            }
        });

        // Resets the input and returns to the options panel. The redeemed panel's visibility is
        // left as it is.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterVoucherCodeEt.setError(null);
                enterVoucherCodeEt.setText("");
                voucherOptionsLayout.setVisibility(View.VISIBLE);
                redeemVoucherParentLayout.setVisibility(View.GONE);
            }
        });
        redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options panel is hidden before the input is checked, so an empty code leaves
                // the user on the redeem form with the error shown.
                voucherOptionsLayout.setVisibility(View.GONE);
                CommonMethods.hideKeyboard(getApplicationContext(), v);
                // TextUtils.isEmpty checks only length, so a code of spaces still goes to
                // validateVoucher.
                if (!TextUtils.isEmpty(enterVoucherCodeEt.getText().toString())) {
                    // The spinner is shown before validation starts. validateVoucher receives the
                    // spinner and the panels it needs to switch.
                    validateVoucherProgress.setVisibility(View.VISIBLE);
                    validateVoucher(enterVoucherCodeEt, voucherRedeemedParentLayout,
                            redeemVoucherParentLayout, validateVoucherProgress, textInputLayout);
                } else {
                    enterVoucherCodeEt.setError("Enter Voucher Code");
                }
            }
        });
        takeMeToPubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses publicationID as it stands when the link is tapped.
                CommonMethods.openPublicationProfilePage(HomeActivity.this,
                        db.getProfileData().getPk_UserId(), publicationID);
                bottomSheetDialog1.dismiss();
            }
        });
    }
}
