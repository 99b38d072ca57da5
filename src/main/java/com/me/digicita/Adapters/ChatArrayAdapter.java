package com.me.digicita.Adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.me.digicita.Models.ChatMessage;

/**
 * Chat bubbles of a conversation. Every row is the TextView layout given at construction, showing
 * the message at the start for messages from the other side and at the end for the user's own.
 */
public class ChatArrayAdapter extends ArrayAdapter<ChatMessage> {

    public ChatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView chatText = (TextView) super.getView(position, convertView, parent);
        ChatMessage chatMessage = getItem(position);
        chatText.setText(chatMessage.getMessage());
        chatText.setGravity(chatMessage.isLeft() ? Gravity.START : Gravity.END);
        return chatText;
    }
}
