/*
 * Checks that NewsListResponse.objectFromData reads a body whose named key holds a nested JSON
 * string, and that broken input yields null.
 */
package com.raltetix.news.yuanherb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.raltetix.news.yuanherb.home.model.NewsListResponse;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListResponseTest {

    @Test
    public void articleListIsReadFromTheServersKey() {
        // The data value is itself an escaped JSON string; its list array should land in list, and
        // its abstract array in adv.
        String body = "{\"data\":\"{\\\"notFind\\\":false,\\\"list\\\":[{\\\"title\\\":\\\"First\\\"}],"
                + "\\\"abstract\\\":[{\\\"title\\\":\\\"Ad\\\"}]}\"}";
        NewsListResponse response = NewsListResponse.objectFromData(body, "data");
        assertFalse(response.notFind);
        assertEquals("First", ((Map<?, ?>) response.list.get(0)).get("title"));
        assertEquals("Ad", ((Map<?, ?>) response.adv.get(0)).get("title"));
    }

    @Test
    public void brokenJsonGivesNoResponse() {
        assertNull(NewsListResponse.objectFromData("{not json", "data"));
        // Covers the one-argument overload as well, with an unterminated array.
        assertNull(NewsListResponse.objectFromData("[1,2"));
    }
}
