package com.me.digicita.common;

/**
 * Handed to a fragment by its host so that the fragment can take the back key.
 */
public interface OnBackPressedListener {
}
