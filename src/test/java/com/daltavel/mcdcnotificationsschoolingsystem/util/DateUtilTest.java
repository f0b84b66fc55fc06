/*
 * Checks that DateUtil.dateFormat rewrites the server's date-time text into the given pattern, and
 * hands back unparseable text, and null, unchanged.
 */
package com.daltavel.mcdcnotificationsschoolingsystem.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DateUtilTest {

    @Test
    public void formatsServerDateTime() {
        assertEquals("05 Dec 2026 14:00", DateUtil.dateFormat("2026-12-05 14:00:00", "dd MMM yyyy HH:mm"));
    }

    @Test
    public void returnsUnparseableTextAndNullUnchanged() {
        assertEquals("next Friday", DateUtil.dateFormat("next Friday", "dd MMM yyyy HH:mm"));
        assertNull(DateUtil.dateFormat(null, "dd MMM yyyy HH:mm"));
    }
}
