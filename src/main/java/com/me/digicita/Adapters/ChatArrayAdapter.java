package com.me.digicita.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.me.digicita.Models.ChatMessage;
import com.me.digicita.thinkly.R;

/**
 * Chat bubbles of a conversation. Every row uses the layout given at construction; its msgr text
 * shows the message, at the start for messages from the other side and at the end for the
 * user's own.
 */
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

    private final int layoutResource;

    public ChatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.layoutResource = textViewResourceId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }
        ChatMessage chatMessage = getItem(position);
        TextView chatText = (TextView) row.findViewById(R.id.msgr);
        chatText.setText(chatMessage.getMessage());
        chatText.setGravity(chatMessage.isLeft() ? Gravity.START : Gravity.END);
        return row;
    }
}
