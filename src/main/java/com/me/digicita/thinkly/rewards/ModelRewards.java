/*
 * Plain holder of one reward's catalogue id, customer id, title, description, picture address,
 * star count, unlock flag, code and date, each with a getter and setter. Nothing is parsed or
 * checked, and every field is null until set.
 */
package com.me.digicita.thinkly.rewards;

/**
 * One reward of the rewards catalogue, or one the user has redeemed (then with its code
 * and date). isUnlock is "Yes" when the user may redeem it.
 */
public class ModelRewards {
    private String catLogId;
    private String customerId;
    private String title;
    private String desc;
    private String img_url;
    /**
     * Kept as text, so it must be parsed before comparing; as strings, "9" sorts after "10".
     */
    private String starCount;
    /**
     * Compare it as a string with equals, not as a boolean.
     */
    private String isUnlock;
    /**
     * code and dateTime are also text, kept exactly as set.
     */
    private String code;
    private String dateTime;

    public String getCatLogId() {
        return catLogId;
    }

    public void setCatLogId(String catLogId) {
        this.catLogId = catLogId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }

    public String getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(String isUnlock) {
        this.isUnlock = isUnlock;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
