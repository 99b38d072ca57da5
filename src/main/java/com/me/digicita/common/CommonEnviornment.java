package com.me.digicita.common;

/**
 * App-wide constants. random_color is the palette that interest and topic tiles cycle through.
 */
public class CommonEnviornment {

    public static final String[] random_color = {
            "#E57373", "#64B5F6", "#81C784", "#FFB74D", "#BA68C8",
            "#4DB6AC", "#F06292", "#7986CB", "#A1887F", "#90A4AE"
    };
}
