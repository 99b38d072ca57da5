/*
 * Adds flag-taking variants of the inclusivity checks and a flag mapping.
 */
package com.lanvatra.RichEditText.Text;

public interface IParagraphSpan extends ISpan
{
    boolean isStartInclusive(int flag);

    boolean isEndInclusive(int flag);

    int getFlagSynonym(int flag);
}
