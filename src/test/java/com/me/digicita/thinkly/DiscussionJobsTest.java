package com.me.digicita.thinkly;

import static com.me.digicita.thinkly.JobTestSupport.app;
import static com.me.digicita.thinkly.JobTestSupport.click;
import static com.me.digicita.thinkly.JobTestSupport.idle;
import static com.me.digicita.thinkly.JobTestSupport.nextStarted;
import static com.me.digicita.thinkly.JobTestSupport.start;
import static com.me.digicita.thinkly.JobTestSupport.view;
import static com.me.digicita.thinkly.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.Models.MProfile;
import com.me.digicita.common.CommonMethods;
import com.me.digicita.thinkly.Channel.CreateChannelFinalPage;
import com.me.digicita.thinkly.Channel.CreateChannelIntroductionScreen;
import com.me.digicita.thinkly.Channel.CreatingChannel;
import com.me.digicita.thinkly.Channel.CreatingChannelUploadImage;
import com.me.digicita.thinkly.Dashboard.ChannelProfile;
import com.me.digicita.thinkly.Dashboard.CreateChannelPreviewScreen;
import com.me.digicita.thinkly.Dashboard.CreateDiscussion;
import com.me.digicita.thinkly.Dashboard.CreateDiscussionActivity;
import com.me.digicita.thinkly.Dashboard.DiscussionChannelActivity;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussion;
import com.me.digicita.thinkly.CommentUsingListviewAnimation.CommentListViewDiscussionTrending;
import com.me.digicita.thinkly.TopicInsidePage.DetailPageDiscussionTrending;
import com.me.digicita.thinkly.Followers.FollowersMain;
import com.me.digicita.thinkly.Dashboard.HomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs against the in-process stand-in server: discussions on trending topics (list,
 * create, detail, comment and reply, like, invite) and channels (switch, profile, join, shout-out,
 * create). Each test signs a fresh reader in (the local profile the sign-in screens store) and makes
 * the other users, channels and topics it needs through the server's own calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussionJobsTest {

    /** The channel discussions' service. */
    private static final String CHANNEL_DISCUSSIONS = "https://test.api-host.example/prodApi2/api/Discussion/";

    private static int seq;
    private String tag;
    private String reader;

    @Before
    public void signIn() throws Exception {
        app();
        if (FirebaseApp.getApps(app()).isEmpty()) {
            FirebaseApp.initializeApp(app(), new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:abcdef0123456789")
                    .setApiKey("AIzaSyA-standin-key-0000000000000000000").setProjectId("standin").build());
        }
        tag = Long.toString(System.nanoTime() % 100000000L, 36) + (seq++);
        reader = register("Ann", "ann" + tag);
        MProfile p = new MProfile();
        p.setPk_UserId(reader);
        p.setPenName("@ann" + tag);
        p.setS_FirstName("Ann");
        p.setS_EmailID("ann" + tag + "@example.org");
        new DatabaseHandler(app()).insertProfileData(p);
        CommonMethods.saveStringPreferences(app(), "ChannelIDCommunityId", "3");
        CommonMethods.saveStringPreferences(app(), "channelname", "Thinkly");
        CommonMethods.saveBooleanPreferences(app(), "isAuthoroFchannel", false);
    }

    // ------------------------------------------------------------------ discussions on trending topics

    @Test
    public void theHomeDiscussionsPageLeadsToATopicWhereTheReaderPostsADiscussion() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        createTopic(owner, "Annulled vows" + tag);                      // a name holding the letters "null"
        discuss(owner, topic, "Weirs or locks " + tag);
        send("https://test.api-host.example/prodApi2/api/TrendDisc/CreateDiscussion", owner, new JSONObject().put("Author", owner)
                .put("TrendID", topic).put("Title", "").put("Description", "Salmon ladders " + tag).put("Image", "ladder.jpg").toString());
        HomeActivity home = homeInRotaract();

        // in a Rotaract channel the home pager carries the Discussions page after Curated
        ViewPager pager = view(home, "home_viewpager");
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("Discussions", pager.getAdapter().getPageTitle(3).toString());
        pager.setCurrentItem(3);
        // the page lists the top discussions, and the topics above them
        View top = view(home, "main_recycler_collapsible_pub");
        waitFor(() -> { layout(top); return findText(top, "Weirs or locks " + tag) != null; });
        assertNull(rowOf((ViewGroup) top, "Weirs or locks " + tag).findViewById(R.id.trending_img_2));   // no picture: the card without one
        // a card with a picture shows the text once, under the picture; an untitled discussion has no title line
        waitFor(() -> { layout(top); return findText(top, "Salmon ladders " + tag) != null; });
        View pictured = rowOf((ViewGroup) top, "Salmon ladders " + tag);
        assertNotNull(pictured.findViewById(R.id.trending_img_2));
        assertEquals(View.GONE, pictured.findViewById(R.id.trending_txt_14).getVisibility());
        View strip = view(home, "people_horizontal_collapsible_pub");
        waitFor(() -> { layout(strip); return findText(strip, "Rivers" + tag) != null; });
        waitFor(() -> { layout(strip); return findText(strip, "Annulled vows" + tag) != null; });
        View card = findText(strip, "Rivers" + tag);
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) card = (View) card.getParent();
        card.performClick();
        Intent open = nextStarted(home);
        assertEquals(DiscussionChannelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(topic, open.getStringExtra("trendingID"));

        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, open);
        assertEquals("Discuss Rivers" + tag, ((TextView) view(channel, "toolbar_title")).getText().toString());
        waitFor(() -> view(channel, "recyclerView_topic").getVisibility() == View.VISIBLE);

        // an empty text is stopped on the phone
        click(channel, "insert_discussion");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) view(channel, "eTxt_whatsON")).setText("Floods come early " + tag);
        click(channel, "insert_discussion");
        View list = view(channel, "recyclerView_topic");
        waitFor(() -> { layout(channel); return findText(list, "Floods come early " + tag) != null; });
        // its card opens the discussion's own page, where it is liked, commented on and replied to
        findText(list, "Floods come early " + tag).performClick();
        Intent detail = nextStarted(channel);
        assertEquals(DetailPageDiscussionTrending.class.getName(), detail.getComponent().getClassName());
        assertTrue(discussionsOf(topic).contains("\"Pk_DisID\":" + detail.getStringExtra("s_postId") + ",\"SummaryTitle\":\"\",\"SummaryDescription\":\"Floods"));
    }

    @Test
    public void aDiscussionWrittenInTheEditorShowsOnTheHomeDiscussionsPage() throws Exception {
        String topic = createTopic(register("Oscar", "oscar" + tag), "Rivers" + tag);
        HomeActivity home = homeInRotaract();
        ViewPager pager = view(home, "home_viewpager");
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        // the topic's editor: once the discussion is saved, the home page lists that topic's discussions
        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, new Intent(app(), DiscussionChannelActivity.class)
                .putExtra("trendingID", topic).putExtra("title", "Rivers" + tag));
        click(channel, "insert_image");
        CreateDiscussionActivity editor = start(CreateDiscussionActivity.class, nextStarted(channel));
        ((TextView) view(editor, "editorContentHolder")).setText("Dams hold back silt " + tag);
        click(editor, "btn_next");
        waitFor(editor::isFinishing);
        View top = view(home, "main_recycler_collapsible_pub");
        waitFor(() -> { layout(top); return findText(top, "Dams hold back silt " + tag) != null; });
    }

    @Test
    public void aDiscussionWrittenInTheEditorJoinsTheTopic() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);

        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, new Intent(app(), DiscussionChannelActivity.class)
                .putExtra("trendingID", topic).putExtra("title", "Rivers" + tag));
        click(channel, "insert_image");
        Intent write = nextStarted(channel);
        assertEquals(CreateDiscussionActivity.class.getName(), write.getComponent().getClassName());
        CreateDiscussionActivity editor = start(CreateDiscussionActivity.class, write);
        assertEquals("Discuss Rivers" + tag, ((TextView) view(editor, "tv_new_post_menu_title")).getText().toString());

        // nothing written: the editor says so and stays
        click(editor, "btn_next");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) view(editor, "editorContentHolder")).setText("Dams hold back silt " + tag);
        click(editor, "btn_next");
        waitFor(editor::isFinishing);
        assertTrue(discussionsOf(topic).contains("Dams hold back silt " + tag));
    }

    @Test
    public void aDiscussionsDetailTakesALikeACommentAndAReply() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        String disc = discuss(owner, topic, "Weirs or locks " + tag);

        // the screen a discussion notification opens
        DetailPageDiscussionTrending detail = start(DetailPageDiscussionTrending.class,
                new Intent(app(), DetailPageDiscussionTrending.class).putExtra("s_postId", disc));
        waitFor(() -> ((TextView) view(detail, "trending_txt_15")).getText().toString().contains("Weirs or locks " + tag));

        click(detail, "ic_likes");
        waitFor(() -> discussionsOf(topic).contains("\"Likecount\":1"));
        assertEquals("1 Like", ((TextView) view(detail, "txt_likes_Count")).getText().toString());

        // an empty comment is stopped on the phone; a written one reaches the discussion
        click(detail, "btnComment");
        click(detail, "imv_submit_comment");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) view(detail, "DetailPg_writeComment")).setText("Locks, surely " + tag);
        click(detail, "imv_submit_comment");
        View comments = view(detail, "recyclerView_comment");
        waitFor(() -> { layout(detail); return findText(comments, "Locks, surely " + tag) != null; });

        // all comments, and the reply tree of one
        // (the comment rows hold views of the same id: the page's own lies in tv_view_all_comments_linear)
        view(detail, "tv_view_all_comments_linear").findViewById(R.id.tv_view_all_comments).performClick();
        Intent all = nextStarted(detail);
        assertEquals(CommentListViewDiscussionTrending.class.getName(), all.getComponent().getClassName());
        CommentListViewDiscussionTrending list = start(CommentListViewDiscussionTrending.class, all);
        waitFor(() -> { layout(list); return findText(list.getWindow().getDecorView(), "Locks, surely " + tag) != null; });
        // a comment's reply opens the reply box for it; the reply reaches the discussion
        View reply = rowOf(view(list, "recyclerView_comment"), "Locks, surely " + tag).findViewById(R.id.lnlCommentReply);
        assertTrue(reply.isShown());
        assertEquals("Reply", ((TextView) reply.findViewById(R.id.tv_dp_reply_txt)).getText().toString());
        reply.performClick();
        ((TextView) view(list, "writeReply")).setText("Or weirs " + tag);
        click(list, "btnReply");
        waitFor(() -> repliesOf(disc).contains("Or weirs " + tag));
    }

    @Test
    public void aReplyJoinsTheCommentsReplyTree() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String disc = discuss(owner, createTopic(owner, "Rivers" + tag), "Weirs or locks " + tag);
        String comment = new JSONObject(new JSONObject(send("https://test.api-host.example/prodApi2/api/TrendDisc/CommentOnDiscussion", owner,
                new JSONObject().put("UserID", owner).put("DiscussID", disc).put("AuthorID", owner).put("Comment", "Weirs are cheaper " + tag).toString()))
                .getString("responseData")).getString("CommentID");

        // the screen a reply notification opens
        CommentReplyTreeViewDiscussionTrending tree = start(CommentReplyTreeViewDiscussionTrending.class,
                new Intent(app(), CommentReplyTreeViewDiscussionTrending.class).putExtra("commentID", comment).putExtra("DiscussID", disc));
        waitFor(() -> { layout(tree); return findText(tree.getWindow().getDecorView(), "Weirs are cheaper " + tag) != null; });

        click(tree, "btnReply");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // the comment box's 250-word cap goes with a deletion, also after typing in the reply box
        TextView box = view(tree, "writeComment");
        box.setText("w ".repeat(250));
        box.append("w");
        ((TextView) view(tree, "writeReply")).append("x");
        box.setText("");
        assertEquals(0, box.getFilters().length);

        ((TextView) view(tree, "writeReply")).setText("Not over time " + tag);
        click(tree, "btnReply");
        waitFor(() -> repliesOf(disc).contains("Not over time " + tag));
        assertEquals("", ((TextView) view(tree, "writeReply")).getText().toString());
        // the tree shows the reply under its comment
        waitFor(() -> { layout(tree); return findText(tree.getWindow().getDecorView(), "Not over time " + tag) != null; });
    }

    @Test
    public void aChannelDiscussionsCommentShowsItsReply() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String disc = channelDiscussion(owner);
        String comment = commentOn(disc, owner, "Too many " + tag);
        send(CHANNEL_DISCUSSIONS + "ReplyOnDisComment", owner, new JSONObject().put("ID", comment).put("FromID", owner).put("Reply", "Not yet " + tag).toString());

        // the discussion's "all comments" screen; a comment's row opens its reply
        CommentListViewDiscussion list = start(CommentListViewDiscussion.class, new Intent(app(), CommentListViewDiscussion.class)
                .putExtra("authorId", owner).putExtra("postId", disc).putExtra("commentCount", "1"));
        waitFor(() -> { layout(list); return findText(list.getWindow().getDecorView(), "Too many " + tag) != null; });
        rowOf(view(list, "recyclerView_comment"), "Too many " + tag).performClick();
        waitFor(() -> { layout(list); return findText(list.getWindow().getDecorView(), "Not yet " + tag) != null; });
    }

    @Test
    public void theTopicsCreatorInvitesPeopleAndTheyAreNotified() throws Exception {
        String topic = createTopic(reader, "Rivers" + tag);
        String fay = register("Fay", "fay" + tag);

        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, new Intent(app(), DiscussionChannelActivity.class)
                .putExtra("trendingID", topic).putExtra("title", "Rivers" + tag).putExtra("isTagCreator", "Yes"));
        click(channel, "btn_invite_user_diss");
        Intent i = nextStarted(channel);
        assertEquals(InviteToDiscuss.class.getName(), i.getComponent().getClassName());
        InviteToDiscuss invite = start(InviteToDiscuss.class, i);

        // nobody chosen: the screen says so
        click(invite, "btn_invite");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) view(invite, "searchTextView")).setText("fay" + tag);
        ((TextView) view(invite, "searchTextView")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ViewGroup people = view(invite, "peopel_recyclerView");
        waitFor(() -> { layout(invite); return findText(people, "fay" + tag) != null; });
        rowOf(people, "fay" + tag).performClick();
        click(invite, "btn_invite");
        waitFor(() -> "Invite sent successfully...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(notificationsOf(fay).contains("NewTrend"));
    }

    @Test
    public void anInviteToDiscussOpensItsTopicFromTheNotifications() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        send("https://test.backend.example/prodApi2/api/Invite/InviteUser", owner,
                new JSONObject().put("UserId", owner).put("TrendID", topic).put("InviteID", reader).toString());

        HomeActivity home = home();
        click(home, "messageNotifications");
        androidx.recyclerview.widget.RecyclerView list = view(home, "notification_recycler_view");
        waitFor(() -> { layout(list); return findText(list, "Rivers" + tag) != null; });
        rowOf(list, "Rivers" + tag).findViewById(R.id.Notif_relative).performClick();
        Intent open = nextStarted(home);
        assertEquals(DiscussionChannelActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(topic, open.getStringExtra("trendingID"));
        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, open);
        waitFor(() -> ((TextView) view(channel, "txt_desc")).getText().toString().contains("What about Rivers" + tag));
    }

    @Test
    public void whoLikedADiscussionIsListed() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String disc = discuss(owner, createTopic(owner, "Rivers" + tag), "Weirs or locks " + tag);
        String fay = register("Fay", "fay" + tag);
        send("https://test.api-host.example/prodApi2/api/TrendDisc/LikeDislikeDiscussion", fay, new JSONObject().put("UserID", fay).put("DiscussID", disc).toString());

        // the likers list in its trending-discussion mode (nothing in the app opens it: started by class name)
        FollowersMain likes = start(FollowersMain.class, new Intent(app(), FollowersMain.class)
                .putExtra("summary_id", disc).putExtra("toolbar_title", "DiscussionTrending"));
        waitFor(() -> { layout(likes); return findText(likes.getWindow().getDecorView(), "fay" + tag) != null; });
    }

    // ------------------------------------------------------------------ channels: switch, profile, shout-out

    @Test
    public void theDrawerListsTheReadersChannelsAndSwitchesToOne() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String owls = createChannel(owner, "Owls " + tag);
        String larks = createChannel(owner, "Larks " + tag);
        join(reader, owls);
        join(reader, larks);

        HomeActivity home = home();
        waitFor(() -> view(home, "lnl_nav_select").getVisibility() == View.VISIBLE);
        click(home, "nav_header_switch_channel");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View list = popup.getContentView();
        waitFor(() -> { layout(list); return findText(list, "Larks " + tag) != null; });

        // the profile button opens the channel's profile
        View row = rowOf((ViewGroup) list.findViewById(R.id.popup_recycler), "Owls " + tag);
        row.findViewById(R.id.btn_viewDetail).performClick();
        Intent open = nextStarted(home);
        assertEquals(ChannelProfile.class.getName(), open.getComponent().getClassName());
        assertEquals(owls, open.getStringExtra("channelId"));

        // tapping the row switches the home screen to that channel
        row.performClick();
        idle();
        assertEquals(owls, CommonMethods.getPreferences(home, "ChannelIDCommunityId", 2));
        assertEquals("Owls " + tag, ((TextView) view(home, "nav_header_switch_channel")).getText().toString());
    }

    @Test
    public void aChannelProfileShowsTheChannelAndJoinsIt() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String owls = createChannel(owner, "Owls " + tag);

        ChannelProfile profile = start(ChannelProfile.class, new Intent(app(), ChannelProfile.class).putExtra("channelId", owls));
        waitFor(() -> ("Owls " + tag).contentEquals(((TextView) view(profile, "txt_Publication_name")).getText()));
        assertEquals("Birds", ((TextView) view(profile, "txt_pubShortDesc")).getText().toString());
        TextView join = view(profile, "btn_join");
        assertEquals("Join", join.getText().toString());

        join.performClick();
        waitFor(() -> channelsOf(reader).contains("\"ChannelID\":" + owls));
        waitFor(() -> "Exit channel".contentEquals(join.getText()));   // the label turns once the server has answered
        assertEquals("Exit channel", join.getText().toString());

        // the same button leaves the channel
        join.performClick();
        waitFor(() -> !channelsOf(reader).contains("\"ChannelID\":" + owls));
        waitFor(() -> "Join".contentEquals(join.getText()));
        assertEquals("Join", join.getText().toString());

        // a channel's https:// website opens as it is
        String wrens = new JSONObject(new JSONObject(send("https://test.backend.example/prodApi2/api/Channel/CreateChannel", owner,
                new JSONObject().put("Creator", owner).put("s_Name", "Wrens " + tag).put("Website", "https://wrens.example").toString()))
                .getString("responseData")).getJSONArray("Table").getJSONObject(0).getString("ChannelID");
        ChannelProfile wrensPage = start(ChannelProfile.class, new Intent(app(), ChannelProfile.class).putExtra("channelId", wrens));
        waitFor(() -> view(wrensPage, "img_web").getVisibility() == View.VISIBLE);
        click(wrensPage, "img_web");
        assertEquals("https://wrens.example", nextStarted(wrensPage).getData().toString());
    }

    @Test
    public void aShoutOutGoesToTheChannelAndAnEmptyOneIsRefused() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String owls = createChannel(owner, "Owls " + tag);
        join(reader, owls);
        join(reader, createChannel(owner, "Larks " + tag));

        HomeActivity home = home();
        waitFor(() -> view(home, "lnl_nav_select").getVisibility() == View.VISIBLE);
        click(home, "nav_header_switch_channel");
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> { layout(list); return findText(list, "Owls " + tag) != null; });
        View row = rowOf((ViewGroup) list.findViewById(R.id.popup_recycler), "Owls " + tag);

        // nothing typed: the server refuses it and the user is told
        row.findViewById(R.id.btn_shoutout).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Shout out to Owls " + tag, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        d.findViewById(R.id.btn_Continue).performClick();
        waitFor(() -> "Error sending Shout Out...".equals(ShadowToast.getTextOfLatestToast()));

        row.findViewById(R.id.btn_shoutout).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((TextView) d2.findViewById(R.id.edit_take_response)).setText("Meet at noon " + tag);
        d2.findViewById(R.id.btn_Continue).performClick();
        waitFor(() -> "Shout Out Sent...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(send("https://test.backend.example/prodApi2/api/ShoutOut/GetShoutOutByEmail", reader,
                new JSONObject().put("UserID", reader).put("PostID", "0").toString()).contains("Meet at noon " + tag));
    }

    @Test
    public void aChannelIsCreatedThroughTheWizardAndBecomesTheHomeChannel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        // (nothing in the running app starts the wizard: its first screen is started by class name)
        CreateChannelIntroductionScreen intro = start(CreateChannelIntroductionScreen.class, null);
        click(intro, "btn_next");
        CreatingChannel naming = start(CreatingChannel.class, nextStarted(intro));

        // no name: the wizard asks for one and stays
        click(naming, "btn_next");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(null, nextStarted(naming));

        ((TextView) view(naming, "txt_chanelName")).setText("Herons " + tag);
        ((TextView) view(naming, "txt_shortdesc")).setText("Wading birds");
        click(naming, "btn_next");
        waitFor(() -> shadowOf(naming).peekNextStartedActivity() != null);
        CreatingChannelUploadImage details = start(CreatingChannelUploadImage.class, nextStarted(naming));
        ((TextView) view(details, "edtxt_long_desc")).setText("A channel about herons");
        ((TextView) view(details, "edtxt_insta")).setText("herons.insta");
        ((TextView) view(details, "edtxt_linked")).setText("herons.linked");
        click(details, "view_edit_img_editProfile");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtGallery).performClick();
        galleryHandsBack(details, "heron.png");
        click(details, "btn_upload_pic_save");
        CreateChannelFinalPage tags = start(CreateChannelFinalPage.class, nextStarted(details));
        ((TextView) view(tags, "etxt_tag")).setText("Birds");
        click(tags, "btn_addtag");
        click(tags, "btn_create_channel");
        CreateChannelPreviewScreen preview = start(CreateChannelPreviewScreen.class, nextStarted(tags));
        click(preview, "btn_next");
        waitFor(preview::isFinishing);
        Intent home = nextStarted(preview);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        String mine = channelsOf(reader);
        assertTrue(mine, mine.contains("\"s_Name\":\"Herons " + tag + "\""));
        assertTrue(mine.contains("\"ChannelAuthor\":\"Yes\""));
        assertTrue(mine.contains("\"Instagram\":\"herons.insta\"") && mine.contains("\"LinkedIn\":\"herons.linked\""));
        assertEquals("Herons " + tag, CommonMethods.getPreferences(app(), "channelname", 2));
    }

    @Test
    public void aTitledDiscussionsDetailShowsItsTitleAndTakesALike() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        String disc = new JSONObject(new JSONObject(send("https://test.api-host.example/prodApi2/api/TrendDisc/CreateDiscussion", owner,
                new JSONObject().put("Author", owner).put("TrendID", topic).put("Title", "Weirs " + tag).put("Description", "Or locks " + tag)
                        .put("Image", "").toString())).getString("responseData")).getString("DiscussID");

        DetailPageDiscussionTrending detail = start(DetailPageDiscussionTrending.class,
                new Intent(app(), DetailPageDiscussionTrending.class).putExtra("s_postId", disc));
        waitFor(() -> ((TextView) view(detail, "trending_txt_14")).getText().toString().equals("Weirs " + tag));
        waitFor(() -> "0 Like".contentEquals(((TextView) view(detail, "txt_likes_Count")).getText()));
        click(detail, "ic_likes");
        waitFor(() -> discussionsOf(topic).contains("\"Likecount\":1"));
    }

    @Test
    public void aPictureChosenForAChannelDiscussionIsUploadedAndGoesWithIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        CreateDiscussion editor = start(CreateDiscussion.class, new Intent(app(), CreateDiscussion.class).putExtra("channelId", "3"));
        click(editor, "post_image_view");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtGallery).performClick();
        galleryHandsBack(editor, "nest.png");
        ((TextView) view(editor, "editorContentHolder")).setText("Nest boxes " + tag);
        click(editor, "btn_next");
        waitFor(editor::isFinishing);

        JSONArray mine = new JSONObject(new JSONObject(send(CHANNEL_DISCUSSIONS + "GetAllDiscussion", reader,
                new JSONObject().put("UserID", reader).put("ChannelID", "3").put("StartIndex", 0).put("EndIndex", 50).toString()))
                .getString("responseData")).getJSONArray("Table");
        String image = "";
        for (int i = 0; i < mine.length(); i++)
            if (mine.getJSONObject(i).getString("SummaryDescription").equals("Nest boxes " + tag)) image = mine.getJSONObject(i).getString("postImage");
        assertTrue(image, image.matches("https://media.example/Media/Image/IMG_\\d+\\.jpg"));
        String picture = image;
        waitFor(() -> { try { return send(picture, "", null) != null; } catch (Exception e) { return false; } });
    }

    @Test
    public void loadingMoreOfAChannelDiscussionsCommentsAddsTheNextOnesOnce() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String disc = channelDiscussion(owner);
        for (int i = 1; i <= 9; i++)
            commentOn(disc, owner, "Note " + i + " " + tag);

        // the count the detail page showed: two comments came after it
        CommentListViewDiscussion list = start(CommentListViewDiscussion.class, new Intent(app(), CommentListViewDiscussion.class)
                .putExtra("authorId", owner).putExtra("postId", disc).putExtra("commentCount", "7"));
        androidx.recyclerview.widget.RecyclerView rows = view(list, "recyclerView_comment");
        waitFor(() -> { layout(list); return rows.getAdapter().getItemCount() == 9; });
        layout(list);
        layout(list);
        assertEquals(9, rows.getAdapter().getItemCount());
    }

    @Test
    public void aCommentWrittenOnAChannelDiscussionsReplyScreenJoinsTheDiscussion() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String disc = channelDiscussion(owner);
        String comment = commentOn(disc, owner, "Too many " + tag);

        // the screen a comment's row opens from the discussion's comments
        CommentReplyTreeViewDiscussion tree = start(CommentReplyTreeViewDiscussion.class,
                new Intent(app(), CommentReplyTreeViewDiscussion.class).putExtra("commentID", comment).putExtra("DiscussID", disc));
        waitFor(() -> { layout(tree); return findText(tree.getWindow().getDecorView(), "Too many " + tag) != null; });
        ((TextView) view(tree, "writeComment")).setText("Fewer would do " + tag);
        click(tree, "btnComment");
        waitFor(() -> {
            try {
                return send(CHANNEL_DISCUSSIONS + "ViewDisComment", reader, new JSONObject().put("UserID", reader).put("ID", disc).put("StartIndex", 0)
                        .put("EndIndex", 50).put("Type", "Asc").toString()).contains("Fewer would do " + tag);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    // ------------------------------------------------------------------ helpers

    /** The owner's discussion "Dams" in the club channel (3), written straight to the server: its id. */
    private String channelDiscussion(String owner) throws Exception {
        return new JSONObject(new JSONObject(send(CHANNEL_DISCUSSIONS + "CreateDiscussion", owner, new JSONObject().put("Author", owner).put("ChannelID", "3")
                .put("Title", "").put("Description", "Dams " + tag).put("Image", "").toString())).getString("responseData")).getString("DiscussID");
    }

    /** The user's comment on a channel discussion, written straight to the server: its id. */
    private static String commentOn(String disc, String user, String text) throws Exception {
        return new JSONObject(new JSONObject(send(CHANNEL_DISCUSSIONS + "CommentOnDiscussion", user, new JSONObject().put("UserID", user).put("DiscussID", disc)
                .put("Comment", text).toString())).getString("responseData")).getString("CommentID");
    }

    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    /** The home screen; destroyed after the test, so that it stops taking the app's events (EventBus outlives a test). */
    private HomeActivity home() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup().visible();
        homes.add(c);
        idle();
        return c.get();
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : homes) c.pause().stop().destroy();
    }

    /** The gallery that the screen just opened for a result hands back a small picture of that name. */
    private static void galleryHandsBack(Activity a, String name) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File png = new java.io.File(app().getCacheDir(), name);
        try (OutputStream o = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    }

    /** The reader joins the club that the desk author is a member of and switches Home to it from the drawer. */
    private HomeActivity homeInRotaract() throws Exception {
        JSONArray desks = new JSONObject(channelsOf("113114")).getJSONArray("Table");
        for (int i = 0; i < desks.length(); i++)
            if (desks.getJSONObject(i).getString("s_Name").equals("Rotaract")) join(reader, desks.getJSONObject(i).getString("ChannelID"));
        HomeActivity home = home();
        waitFor(() -> view(home, "lnl_nav_select").getVisibility() == View.VISIBLE);
        click(home, "nav_header_switch_channel");
        View channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor(() -> { layout(channels); return findText(channels, "Rotaract") != null; });
        rowOf((ViewGroup) channels.findViewById(R.id.popup_recycler), "Rotaract").performClick();
        idle();
        return home;
    }

    /** Measures and lays the view out, as a frame would: lists make their rows then. */
    private static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View d = v;
        d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 720, 1280);
        idle();
    }

    private static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private String register(String first, String pen) throws Exception {
        JSONObject o = new JSONObject(send("https://api.example/prodapi/api/User/v2/RegisterUser", "",
                new JSONObject().put("FirstName", first).put("LastName", "Tester").put("PenName", pen)
                        .put("EmailID", pen + "@example.org").put("SelectedCategory", "1").toString()));
        return o.getJSONObject("responseData").getString("UserID");
    }

    private static String discuss(String author, String topic, String text) throws Exception {
        JSONObject o = new JSONObject(send("https://test.api-host.example/prodApi2/api/TrendDisc/CreateDiscussion", author,
                new JSONObject().put("Author", author).put("TrendID", topic).put("Title", "").put("Description", text).put("Image", "").toString()));
        return new JSONObject(o.getString("responseData")).getString("DiscussID");
    }

    private String discussionsOf(String topic) {
        try {
            return new JSONObject(send("https://test.api-host.example/prodApi2/api/TrendDisc/GetAllDiscussion", reader,
                    new JSONObject().put("UserID", reader).put("TrendID", topic).put("StartIndex", 0).put("EndIndex", 50).toString())).getString("responseData");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String repliesOf(String disc) {
        try {
            return send("https://test.api-host.example/prodApi2/api/TrendDisc/ViewDisComment", reader,
                    new JSONObject().put("UserID", reader).put("ID", disc).put("StartIndex", 0).put("EndIndex", 50).put("Type", "Asc").toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String notificationsOf(String user) {
        try {
            return send("https://test.backend.example/prodapi1/GetSummaryMobileService.svc/SelectChatAllAuthor", "", new JSONObject().put("xml",
                    "<GetLookups><ActionType>SelectChatAllAuthor2</ActionType><CustomerFrom>" + user + "</CustomerFrom><StartIndex>0</StartIndex><EndIndex>20</EndIndex></GetLookups>").toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String createTopic(String owner, String name) throws Exception {
        JSONObject o = new JSONObject(send("https://test.backend.example/prodapi1/PostService.svc/InsertTags", owner,
                new JSONObject().put("xml", "<GetLookups><ActionType>InsertTags2</ActionType><Fk_SubCategoryID>1</Fk_SubCategoryID><TagName>" + name
                        + "</TagName><Description>What about " + name + "</Description><UserId>" + owner + "</UserId><ChannelID>3</ChannelID><Status>1</Status></GetLookups>").toString()));
        return new JSONObject(o.getString("responseData")).getJSONArray("Table").getJSONObject(0).getString("TagId");
    }

    private static String createChannel(String owner, String name) throws Exception {
        JSONObject o = new JSONObject(send("https://test.backend.example/prodApi2/api/Channel/CreateChannel", owner,
                new JSONObject().put("Creator", owner).put("s_Name", name).put("s_About", "About " + name).put("s_shortDes", "Birds")
                        .put("Status", "Public").toString()));
        return new JSONObject(o.getString("responseData")).getJSONArray("Table").getJSONObject(0).getString("ChannelID");
    }

    private static void join(String user, String channel) throws Exception {
        send("https://test.backend.example/prodApi2/api/Invite/JoinChannel", user, new JSONObject().put("UserId", user).put("ChannelID", channel).toString());
    }

    private static String channelsOf(String user) {
        try {
            return new JSONObject(send("https://test.api-host.example/prodApi2/api/Channel/GetAllChannelListOfUser", user,
                    new JSONObject().put("UserID", user).put("StartIndex", 0).put("EndIndex", 10).toString())).getString("responseData");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String send(String url, String user, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("UserID", user);
        c.setRequestProperty("DeviceID", "test");
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ a discussion's menu, the lists' bus

    @Test
    public void reportOnADiscussionsMenuReportsThatDiscussion() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        String disc = discuss(owner, topic, "Weirs or locks " + tag);

        // the home Discussions page's card
        HomeActivity home = homeInRotaract();
        ViewPager pager = view(home, "home_viewpager");
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        View top = view(home, "main_recycler_collapsible_pub");
        waitFor(() -> { layout(top); return findText(top, "Weirs or locks " + tag) != null; });
        Intent report = reportFromMenu(home, rowOf((ViewGroup) top, "Weirs or locks " + tag));
        assertEquals(disc, report.getStringExtra("postId"));
        com.me.digicita.thinkly.Dashboard.ReportThinkly r = start(com.me.digicita.thinkly.Dashboard.ReportThinkly.class, report);
        ((TextView) view(r, "tv_remark")).setText("Off topic");
        click(r, "imv_spam");
        click(r, "btn_report");
        waitFor(r::isFinishing);

        // the topic page's card
        DiscussionChannelActivity channel = start(DiscussionChannelActivity.class, new Intent(app(), DiscussionChannelActivity.class)
                .putExtra("trendingID", topic).putExtra("title", "Rivers" + tag));
        View list = view(channel, "recyclerView_topic");
        waitFor(() -> { layout(channel); return findText(list, "Weirs or locks " + tag) != null; });
        assertEquals(disc, reportFromMenu(channel, rowOf((ViewGroup) list, "Weirs or locks " + tag)).getStringExtra("postId"));
    }

    @Test
    public void aClosedDiscussionsScreenLeavesTheBus() throws Exception {
        String owner = register("Oscar", "oscar" + tag);
        String topic = createTopic(owner, "Rivers" + tag);
        discuss(owner, topic, "Weirs or locks " + tag);

        // the topic page's list: kept while the screen is covered, let go once it is closed
        ActivityController<DiscussionChannelActivity> c = Robolectric.buildActivity(DiscussionChannelActivity.class,
                new Intent(app(), DiscussionChannelActivity.class).putExtra("trendingID", topic).putExtra("title", "Rivers" + tag)).setup().visible();
        idle();
        Object topicList = ((androidx.recyclerview.widget.RecyclerView) view(c.get(), "recyclerView_topic")).getAdapter();
        c.pause().stop().restart().resume();
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(topicList));
        c.pause().stop().destroy();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(topicList));

        // the home Discussions page's list
        HomeActivity home = homeInRotaract();
        ViewPager pager = view(home, "home_viewpager");
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        idle();
        Object homeList = ((androidx.recyclerview.widget.RecyclerView) view(home, "main_recycler_collapsible_pub")).getAdapter();
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(homeList));
        homes.get(homes.size() - 1).pause().stop().destroy();
        homes.remove(homes.size() - 1);
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(homeList));
    }

    /** Opens the card's menu, picks Report, and returns the screen that this started. */
    private static Intent reportFromMenu(Activity a, View card) {
        card.findViewById(R.id.img_dots_menu).performClick();
        idle();
        android.widget.ListView items = HomeJobsTest.listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == R.id.action_report) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                idle();
            }
        }
        Intent open = nextStarted(a);
        assertNotNull(open);
        assertEquals(com.me.digicita.thinkly.Dashboard.ReportThinkly.class.getName(), open.getComponent().getClassName());
        return open;
    }
}
