/*
 * Holds one post queued for background handling: a ThinklyPostModel with its key, summary and
 * topic ids, string flags for published, draft and image-completion state, and a pushed flag. It
 * has no behaviour beyond getters and setters, so calls can come in any order. The fields are
 * package-private, so other classes in this package can also read and write them directly.
 */
package com.me.digicita.Modales;

import com.me.digicita.Models.CreatePostModel;
import com.me.digicita.Models.ThinklyPostModel;

public class AsyncThinklyModel {
    /**
     * Starts false until setPushed(true) is called.
     */
    boolean isPushed;
    ThinklyPostModel thinklyPostModel;

    /**
     * The status flags are kept as strings, not booleans, so callers compare text; all of them
     * start null.
     */
    String thinklyPostModelKey,SummaryID,Ispublished,Isdraftstatus,Imagesfinised,topicid;

    public ThinklyPostModel getThinklyPostModel() {
        return thinklyPostModel;
    }

    public void setThinklyPostModel(ThinklyPostModel thinklyPostModel) {
        this.thinklyPostModel = thinklyPostModel;
    }

    public String getThinklyPostModelKey() {
        return thinklyPostModelKey;
    }

    public void setThinklyPostModelKey(String thinklyPostModelKey) {
        this.thinklyPostModelKey = thinklyPostModelKey;
    }

    public String getSummaryID() {
        return SummaryID;
    }

    public void setSummaryID(String summaryID) {
        SummaryID = summaryID;
    }

    public String getIspublished() {
        return Ispublished;
    }

    public AsyncThinklyModel() {
    }

    public void setIspublished(String ispublished) {
        Ispublished = ispublished;
    }

    public String getIsdraftstatus() {
        return Isdraftstatus;
    }

    public void setIsdraftstatus(String isdraftstatus) {
        Isdraftstatus = isdraftstatus;
    }

    public String getImagesfinised() {
        return Imagesfinised;
    }

    public void setImagesfinised(String imagesfinised) {
        Imagesfinised = imagesfinised;
    }

    /**
     * Fills only the summary id and the three status strings. The post model, its key and the
     * topic id stay null, and pushed stays false.
     */
    public AsyncThinklyModel(String summaryID, String ispublished, CreatePostModel createPostModel, String isdraftstatus, String imagesfinised) {
        SummaryID = summaryID;
        Ispublished = ispublished;
        Isdraftstatus = isdraftstatus;
        Imagesfinised = imagesfinised;
    }

    public boolean isPushed() {
        return isPushed;
    }

    public void setPushed(boolean pushed) {
        isPushed = pushed;
    }

    public String getTopicid() {
        return topicid;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }
}
