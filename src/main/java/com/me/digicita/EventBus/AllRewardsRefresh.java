/*
 * Carries no data at all, so an instance's class is its whole content.
 */
package com.me.digicita.EventBus;

public class AllRewardsRefresh {
    public AllRewardsRefresh()
    {
    }
}
