/*
 * Tests RssHelper.parseRSSFeedItems and RssItem: items and their fields are read from feed text,
 * malformed XML gives null, and a publication date is reformatted, kept when unparseable, and
 * survives a Parcel. The Robolectric runner supplies the Android Parcel used in the last test.
 */
package com.telvenia.radio.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.telvenia.radio.model.RssItem;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssHelperTest {

    @Test
    public void readsTheItemsOfAFeed() {
        // The content prefix is declared on the root, so content:encoded resolves and its CDATA
        // comes back as raw text with the tags intact.
        List<RssItem> items = RssHelper.parseRSSFeedItems("<rss xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>"
                + "<item><title>One</title><content:encoded><![CDATA[<b>Full</b>]]></content:encoded>"
                + "<enclosure url=\"http://a.example/x.mp3\" type=\"audio/mpeg\"/></item>"
                + "<item><title>Two</title></item></channel></rss>");

        assertEquals(2, items.size());
        assertEquals("One", items.get(0).getTITLE());
        assertEquals("<b>Full</b>", items.get(0).getCONTENT());
        assertEquals("http://a.example/x.mp3", items.get(0).getENCLOSURE());
        // The second item has no enclosure or category; the getters give an empty string, not
        // null.
        assertEquals("", items.get(1).getENCLOSURE());
        assertEquals("", items.get(1).getCATEGORY());
    }

    @Test
    public void keepsAccentsAndLineEndsAndDropsWhatLeadsTheProlog() {
        RssItem item = RssHelper.parseRSSFeedItems("<rss><channel><item><title>Città</title>"
                + "<description>riga uno\r\nriga due</description></item></channel></rss>").get(0);
        assertEquals("Città", item.getTITLE());
        // The XML parser normalises a CRLF line end to LF, so "\r\n" in the feed reads back as
        // "\n".
        assertEquals("riga uno\nriga due", item.getDESCRIPTION());

        // The BOM and blank lines come before the XML declaration, which XML only allows at the
        // very start, so the parse only succeeds if they are stripped first.
        assertEquals("Uno", RssHelper.parseRSSFeedItems("\uFEFF\r\n\r\n<?xml version=\"1.0\"?>"
                + "<rss><channel><item><title>Uno</title></item></channel></rss>").get(0).getTITLE());
    }

    @Test
    public void brokenXmlGivesNull() {
        // The title is never closed, so the document is not well formed and the whole result is
        // null rather than a partial list.
        assertNull(RssHelper.parseRSSFeedItems("<rss><channel><item><title>One</item>"));
    }

    @Test
    public void pubDateIsReformattedOrKeptAndSurvivesAParcel() {
        TimeZone zone = TimeZone.getDefault();
        // Fixing the default zone at UTC makes the expected text stable: 09:30 at +0100 is 08:30
        // UTC, shown as dd/MM/yyyy HH:mm.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            RssItem item = new RssItem();
            item.setPUBDATE("Mon, 14 Dec 2026 09:30:00 +0100");
            assertEquals("14/12/2026 08:30", item.getPUBDATE());

            Parcel parcel = Parcel.obtain();
            item.setTITLE("One");
            item.writeToParcel(parcel, 0);
            // The write leaves the position at the end, so it is rewound before CREATOR reads.
            parcel.setDataPosition(0);
            RssItem copy = RssItem.CREATOR.createFromParcel(parcel);
            assertEquals("14/12/2026 08:30", copy.getPUBDATE());
            assertEquals("One", copy.getTITLE());

            // A date that cannot be parsed is returned exactly as set.
            item.setPUBDATE("ieri");
            assertEquals("ieri", item.getPUBDATE());
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
