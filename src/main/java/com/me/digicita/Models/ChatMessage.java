package com.me.digicita.Models;

/**
 * One chat bubble: left is true for a message from the other side.
 */
public class ChatMessage {
    private boolean left;
    private String message;

    public boolean isLeft() {
        return left;
    }

    public String getMessage() {
        return message;
    }

    public ChatMessage(boolean left, String message) {
        this.left = left;
        this.message = message;
    }

}
