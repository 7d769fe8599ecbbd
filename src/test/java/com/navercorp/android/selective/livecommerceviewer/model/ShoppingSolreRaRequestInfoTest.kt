/*
 * Parses viewer URLs with ShoppingSolreRaRequestInfo and checks the type, id, notification flag
 * and live-end URL derived from them. It then checks how removeLiveEndUrlOption rewrites the
 * stored URL and the values read from it.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The broadcast URL a service app starts the viewer with, read back into its type, ids and
 * traffic parameters, and the live-end page built on the viewer host from it.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingSolreRaRequestInfoTest {

    @Test
    fun liveUrlGivesTypeIdsAndALiveEndPageCarryingItsTrafficParameters() {
        val info = ShoppingSolreRaRequestInfo("https://viewer.test/lives/123?tr=lim&from=home&srk=k1&noti=true&x=1")

        assertEquals(ShoppingSolreRaType.LIVE, info.getViewerType())
        assertEquals(123L, info.getLiveId())
        assertEquals(ShoppingSolreRaUrlNotification.TRUE, info.getNotification())
        // The live-end page is built for id 123 on the viewer host.
        val end = Uri.parse(info.getLiveEndUrlAppendExistQuery(123L))
        assertEquals("/lives/123", end.path)
        // Only from, tr and srk carry over, in that order; noti and x are dropped.
        assertEquals(listOf("from", "tr", "srk"), end.queryParameterNames.toList())
        assertEquals("lim", end.getQueryParameter("tr"))
    }

    @Test
    fun removedOptionsLeaveTheUrlAndTheParsedValuesAndOtherParametersStay() {
        val info = ShoppingSolreRaRequestInfo("https://viewer.test/replays/9?t=30&from=a&t=40&tr=b")

        // Both t entries and the from entry are removed, which leaves only tr=b.
        info.removeLiveEndUrlOption("t", "from")

        assertEquals("https://viewer.test/replays/9?tr=b", info.url)
        // With t gone, the seek position reads 0 and from reads null.
        assertEquals(0L, info.getSeekPositionSecond())
        assertNull(info.getFrom())
        assertEquals(ShoppingSolreRaUrlNotification.EMPTY, info.getNotification())
    }
}
