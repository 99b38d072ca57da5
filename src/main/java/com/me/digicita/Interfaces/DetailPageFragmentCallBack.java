/*
 * Callbacks for following a user by id, pen name and status, for reporting whether a post's page
 * is selected, and for starting a subscription purchase.
 */
package com.me.digicita.Interfaces;

import com.me.digicita.EventBus.BottomSheetSubscribePublication;
import com.me.digicita.Models.ThinklyPostModel;

public interface DetailPageFragmentCallBack {
    public void onFollowUser(String pknId, String sPenName, String statusOfPerson);

    public void onPageSelected(ThinklyPostModel thinklyPostModel, boolean isSelected);

    public void buySubscription(BottomSheetSubscribePublication BottomSheetSubscribePublication);
}
