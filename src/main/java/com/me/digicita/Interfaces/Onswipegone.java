package com.me.digicita.Interfaces;

/**
 * Single no-argument callback invoked once a swipe-up finishes.
 */
public interface Onswipegone {
    void Onswipeupfinish();
}
