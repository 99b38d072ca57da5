/*
 * Base for list entries, which report kind code 0 or 1 from getType.
 */
package com.me.digicita.GroupingPojos;

public abstract class ListItem {

    public static final int TYPE_DATE = 0;
    public static final int TYPE_GENERAL = 1;

    public abstract int getType();
}
