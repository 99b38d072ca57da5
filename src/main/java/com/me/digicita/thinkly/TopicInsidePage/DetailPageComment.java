/*
 * Opens a topic's detail screen: onCreate sets the layout, installs the toolbar as the action bar,
 * reads the signed-in user's id from the local profile database, and takes the summary id, author
 * id and IsUser flag from the launching intent.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentObject;
import com.me.digicita.Database.DatabaseHandler;
import com.me.digicita.thinkly.Comment.TitleParent;
import com.me.digicita.thinkly.CommentReply.Artist;
import com.me.digicita.thinkly.CommentReply.Genre;
import com.me.digicita.thinkly.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class DetailPageComment extends AppCompatActivity {
    Toolbar toolbar;
    String summary_id,AutherName,authorId;

    private DatabaseHandler db;
    String Pk_UserId,IsUser;
    TextView detail_post_time;
    CircleImageView userProfilePicture;
    ImageView imgBookmark,public_privilic;
    Button btnFollow,btnComment;
    RecyclerView recyclerView_comment;
    LinearLayout lnlBookmark,like_star;
    ImageView lnlLike;
    ImageButton message;

    RecyclerView.Adapter adapterComment;

    RecyclerView.Adapter adapter;
    RecyclerView.Adapter adapterTag;
    ArrayList<CommentPojo> detailList=new ArrayList<>();
    ArrayList<TagPoojo> tagList=new ArrayList<>();
    List<Genre> GenreObject = new ArrayList<>();
    List<Artist> replyList = new ArrayList<>();
    Date convertedDate = new Date();
    /**
     * PrettyTime formats dates as relative phrases such as "3 minutes ago".
     */
    PrettyTime formatDateTime = new PrettyTime();
    List<TitleParent> titles = new ArrayList<>();
    List<TitleParent> _titleParents = new ArrayList<>();
    List<ParentObject>parentObject=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_page);

        toolbar=(Toolbar)findViewById(R.id.topic_inside_detail_toolbar);
        setSupportActionBar(toolbar);
        // The handler must exist before the profile read below, which uses it.
        db = new DatabaseHandler(DetailPageComment.this);
        // replace removes every "null" substring, so a stored "null" becomes an empty id;
        // getProfileData must return a profile, since its result is used directly.
        Pk_UserId= db.getProfileData().getPk_UserId().replace("null","");
        Intent intent = getIntent();
        summary_id = intent.getStringExtra("summary_id");
        // The author id arrives under the extra key "userId"; getStringExtra returns null for any
        // key the intent does not carry.
        authorId = intent.getStringExtra("userId");
        IsUser = intent.getStringExtra("IsUser");

    }

}
