/*
 * Shows an empty bottom-sheet dialog. onCreate only calls through to the parent and
 * getArguments(), and onCreateView inflates fragment_b_ottomsheetcomment and returns it, so none
 * of the declared fields is read or written by the code here. Any comment loading, posting or
 * reply handling for this sheet has to be added in these two methods or in new ones.
 */
package com.me.digicita.Thinklytv;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.me.digicita.CustomMention.MentionLayout;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.common.EndlessRecyclerViewScrollListenerGithub;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.CommentReply.GenreAdapter;
import com.me.digicita.thinkly.CommentReplyTreeView;
import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.TopicInsidePage.CommentPojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class BOttomsheetcomment extends BottomSheetDialogFragment {
    GenreAdapter adapterComment;
    RecyclerView recyclerView_comment;
    EndlessRecyclerViewScrollListenerGithub scrollListener;
    List<CommentReplyTreeView.GroupItem> items = new ArrayList<>();

    String pk_userId = "";
    String authorId = "";
    String postId = "";
    String commentID = "";
    String intent_commentID = "";
    String intent_commenterID = "";
    Date convertedDate = new Date();
    /**
     * PrettyTime turns a Date into relative wording such as "3 days ago". BottomSheetFragment uses
     * it the same way for comment dates.
     */
    PrettyTime formatDateTime = new PrettyTime();
    List<Genre> GenreObject = new ArrayList<>();
    private DatabaseHandler db;
    ArrayList<CommentPojo> detailList = new ArrayList<>();
    private String preference_channelId = "";
    private AnimatedExpandableListView listView;
    ImageView btnComment;
    ImageView btnReply;
    LinearLayout comment_back_arrow;
    EditText writeComment;
    EditText writeReply;
    ProgressDialog mDialog;
    ProgressBar pbHeaderProgress;
    private String mtitle = "";
    private MentionLayout mentionLayout;
    private int PostLength=0;
    private String isImagePost="";
    TextView commentcount;
    private TextView reply_toolbar_title;
    /**
     * Android re-creates fragments through this no-argument constructor after a configuration
     * change or process restart. Any input must therefore arrive through the arguments Bundle, not
     * through constructor parameters.
     */
    public BOttomsheetcomment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view to its own
        // window. Passing true would attach it to container as well.
        return inflater.inflate(R.layout.fragment_b_ottomsheetcomment, container, false);

    }
}
