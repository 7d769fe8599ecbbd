/*
 * Checks three things: pairs are form-encoded (a space as +, & as %26) and joined with &; the
 * conditional appends return false and add nothing for an empty string or a null; and appendPair
 * throws IllegalArgumentException for an empty key.
 */
package com.naver.prismplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The player's API calls build their query strings here. */
public class QueryStringBuilderTest {
    @Test
    public void encodesPairsAndSkipsEmptyOrNullValues() {
        QueryStringBuilder q = new QueryStringBuilder();
        q.appendEncoded("video id", "a&b c");
        assertFalse(q.appendIfNotEmpty("empty", ""));
        assertFalse(q.appendIfNotNull("missing", null));
        q.appendIfNotNull("n", 3);
        assertEquals("video+id=a%26b+c&n=3", q.toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnEmptyKey() {
        new QueryStringBuilder().appendPair("", "x");
    }
}
