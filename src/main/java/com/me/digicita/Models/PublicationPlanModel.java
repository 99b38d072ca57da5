/*
 * A plan's id and name with getters and setters, so it can be built by hand or deserialized, and
 * Serializable so it can travel inside a serialized post.
 */
package com.me.digicita.Models;

import java.io.Serializable;

/**
 * One plan of a publication (publicationData.publicationPlan of a post).
 */
public class PublicationPlanModel implements Serializable {
    private int planID;
    private String planName;

    public int getPlanID() {
        return planID;
    }

    public void setPlanID(int planID) {
        this.planID = planID;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }
}
