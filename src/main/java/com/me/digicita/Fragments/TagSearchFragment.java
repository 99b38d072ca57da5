package com.me.digicita.Fragments;

import androidx.fragment.app.Fragment;

/**
 * The search results tab for tags. The search screen creates it but adds no tab for it, so it
 * shows no view of its own.
 */
public class TagSearchFragment extends Fragment {
}
