package com.me.digicita.Thinklytv;

/**
 * Two callback contracts: a generic event observer, and a nested player callback for the end of
 * playback and taps given by index.
 */
public interface CallBacks {

	void callbackObserver(Object event);
	interface playerCallBack {
		void onPlayingEnd();
		void onItemClickOnItem(Integer primary_index);
	}
}
