/*
 * Adapts comments and their replies for an ExpandableListView: each group is a CommentPojo from
 * the header list, drawn with its Detail_Title in bold, and each child is a reply CommentPojo,
 * drawn by its reply name. Child data comes from a map whose key is the header list itself, so
 * both child lookups fetch the entry for that list rather than one entry per group. Rows are
 * reused through convertView, and ids are plain positions.
 */
package com.me.digicita.thinkly.TopicInsidePage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.me.digicita.thinkly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<CommentPojo> listDataHeader;
    private List<CommentPojo> listcommentDataHeader=new ArrayList<>();
    private List<CommentPojo> listreplys=new ArrayList<>();
    private HashMap<String, List<String>> _listDataChild;
    private List<CommentPojo> _listDataHeader;
    /**
     * Keyed by the whole header list; the caller must put an entry under the list passed as
     * listDataHeader, or one equal to it, or the child lookups below get null.
     */
    private HashMap<List<CommentPojo>, List<CommentPojo>> listCommentDatChild;


    public CommentExpandableListAdapter(Context context, List<CommentPojo> listDataHeader,
                                        HashMap<List<CommentPojo>, List<CommentPojo>> listCommentDatChild) {
        this._context = context;
        this.listDataHeader = listDataHeader;
        // Both header fields point at the same list, so getChild and getChildrenCount resolve the
        // same map entry.
        this._listDataHeader = listDataHeader;
        this.listCommentDatChild = listCommentDatChild;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // groupPosition is not used: the child at childPosititon comes from the one list mapped to
        // the header list, so every group shows the same children.
        return this.listCommentDatChild.get(this.listDataHeader)
                .get(childPosititon);

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = ((CommentPojo) getChild(groupPosition, childPosition)).getReplyName();


        // Inflate only when the list view offers no row to reuse; a reused row already holds the
        // reply_user_name view.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.cardview_reply, null);
        }

        TextView txtListChildTitle = (TextView) convertView
                .findViewById(R.id.reply_user_name);


        txtListChildTitle.setText(childText);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the same mapped list that getChild reads, so every group reports that list's full
        // size.
        return this.listCommentDatChild.get(this._listDataHeader)
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = ((CommentPojo) getGroup(groupPosition)).getDetail_Title();
         if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.activity_topic_comment_cardview, null);
         }
        TextView tv_user_name = (TextView) convertView
                .findViewById(R.id.tv_dp_user_name);
        tv_user_name.setTypeface(null, Typeface.BOLD);
        tv_user_name.setText(headerTitle);



        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever items shift and cannot be stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
