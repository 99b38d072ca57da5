package com.me.digicita.Models;

/**
 * One plan of a publication recommended to the user (publicationPlan).
 */
public class PublicationPlan {
    private int planID;
    private String planName;
}
