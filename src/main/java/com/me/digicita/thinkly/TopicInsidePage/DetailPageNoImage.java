package com.me.digicita.thinkly.TopicInsidePage;

/**
 * Opens a post's detail page for a post without a picture: the swipe pager of DetailPageFragment pages, started with the post's id in
 * "summary_id".
 */
public class DetailPageNoImage extends DetailPageFragmentActivity {
}
