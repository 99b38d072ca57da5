package com.me.digicita.Models;

/**
 * One plan of a publication in its details (publicationPlan).
 */
public class PublicationPlanData {
    private int planID;
    private String planName;

    public int getPlanID() {
        return planID;
    }

    public String getPlanName() {
        return planName;
    }
}
