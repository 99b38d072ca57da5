package com.me.digicita.thinkly.Comment;

/**
 * The two options shown under a TitleParent row.
 */
public class TitleChild {
    private String option1;
    private String option2;

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }
}
