package com.me.digicita.thinkly.TopicInsidePage;

/**
 * Opens a newsletter post's detail page: the swipe pager of DetailPageFragment pages, started with the post's id in
 * "summary_id".
 */
public class Newsletterdetailpage extends DetailPageFragmentActivity {
}
