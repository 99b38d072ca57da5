/*
 * Binds a list of UserChatList entries to chat-row cards, each showing an icon, a name, a message
 * text, a time and a notification text taken directly from the entry.
 */
package com.me.digicita.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.me.digicita.thinkly.R;
import com.me.digicita.thinkly.chat.ux.UserChatList;

import java.util.List;

public class UserChatListAdapter extends RecyclerView.Adapter<UserChatListAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private List<UserChatList> objectList;

    /**
     * The inflater is built once from the given context and reused for every row. The list is held
     * by reference, so the caller must notify the adapter after changing it.
     */
    public UserChatListAdapter(Context context, List<UserChatList> objectList) {
        inflater = LayoutInflater.from(context);
        this.objectList = objectList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the layout params resolve while leaving
        // attachment to RecyclerView.
        View view = inflater.inflate(R.layout.activity_cardview_user_chat_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // All field copying is delegated to the holder's setData, keeping binding logic in one
        // place.
        UserChatList object = objectList.get(i);
        myViewHolder.setData(object, i);
    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    /**
     * Looks up the five child views once per holder, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView chat_user_name, chat_user_ping, chat_user_time, chat_user_notify;
        private ImageView chat_user_icon;
        private int position;
        private UserChatList currentObject;

        public MyViewHolder(final View itemView) {
            super(itemView);

            chat_user_icon = (ImageView) itemView.findViewById(R.id.chat_user_icon);
            chat_user_name = (TextView) itemView.findViewById(R.id.chat_user_name);
            chat_user_ping = (TextView) itemView.findViewById(R.id.chat_user_ping);
            chat_user_time = (TextView) itemView.findViewById(R.id.chat_user_time);
            chat_user_notify = (TextView) itemView.findViewById(R.id.chat_user_notify);

        }

        public void setData(UserChatList currentObject, int position) {
            // getImage_id is used as a drawable resource id, so it must name a resource packaged
            // in the app.
            this.chat_user_icon.setImageResource(currentObject.getImage_id());
            this.chat_user_name.setText(currentObject.getName());
            this.chat_user_ping.setText(currentObject.getPing());
            this.chat_user_time.setText(currentObject.getTime());
            this.chat_user_notify.setText(currentObject.getNotify());

            this.position = position;
            this.currentObject = currentObject;
        }

    }

}
