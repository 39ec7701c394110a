/*
 * Drives the HTTP endpoints through TestRestTemplate: two events one second apart are saved for a
 * fresh device before each test, then the page, detail and CSV export endpoints are checked
 * against them.
 */
package com.ai.bss.terminal.event.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.bss.terminal.event.TerminalEventTestBase;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;

class TerminalEventControllerTest extends TerminalEventTestBase {

    @Autowired
    TestRestTemplate restTemplate;

    /**
     * JUnit creates a new instance per test, so each test gets its own device id.
     */
    private final long resourceId = newId();
    private long[] ids;
    private TerminalEvent older;
    private TerminalEvent newer;

    @BeforeEach
    void saveTwoEvents() {
        ids = product(7L, 701002001L);
        older = save(ids[0], resourceId, "on", Timestamp.valueOf("2026-03-04 05:06:07"));
        newer = save(ids[0], resourceId, "off", Timestamp.valueOf("2026-03-04 05:06:08"));
    }

    @Test
    void findTerminalEventForPageGivesTheTotalAndThatPage() {
        // The range covers both events because both ends are inclusive, so total is 2; with page
        // size 1 and newest first, page 2 holds the older event.
        Map<?, ?> body = Map.of("pageNumber", 2, "pageSize", 1, "businessParams", Map.of("resourceId", resourceId,
                "startTime", "2026-03-04 05:06:07", "endTime", "2026-03-04 05:06:08"));
        Map<?, ?> result = restTemplate.postForObject("/dmp/terminalEvent/findTerminalEventForPage", body, Map.class);
        // JSON numbers come back as Integer when small enough, hence the int 2 and the Integer
        // event id; eventTime below is large enough to come back as Long.
        assertEquals(2, result.get("total"));
        List<?> data = (List<?>) result.get("data");
        assertEquals(older.getTerminalEventId(), ((Map<?, ?>) data.get(0)).get("terminalEventId"));
    }

    @Test
    void findTerminalEventDetailGivesThatEvent() {
        // Lookup by the key ids plus the exact millisecond of the newer event.
        Map<?, ?> body = Map.of("resourceId", resourceId, "eventSpecId", ids[2], "messageTypeId", ids[1],
                "eventTime", newer.getEventTime().getTime());
        Map<?, ?> result = restTemplate.postForObject("/dmp/terminalEvent/findTerminalEventDetail", body, Map.class);
        Map<?, ?> event = (Map<?, ?>) result.get("data");
        assertEquals(newer.getTerminalEventId(), event.get("terminalEventId"));
        assertEquals(newer.getEventTime().getTime(), event.get("eventTime"));
    }

    @Test
    void downloadTerminalEventInfoWritesTheCsvLines() {
        // Rows are newest first, and each line ends with a comma after the content and then a
        // newline.
        String csv = restTemplate.getForObject("/dmp/terminalEvent/downloadTerminalEventInfo?resourceId=" + resourceId, String.class);
        assertEquals("消息时间,消息类型,事件,消息ID,消息内容\n"
                + newer.getEventTimeStr() + ",上报数据,温度," + newer.getTerminalEventId() + ",off,\n"
                + older.getEventTimeStr() + ",上报数据,温度," + older.getTerminalEventId() + ",on,\n", csv);

        long otherResourceId = newId();
        // A fresh device isolates this row; content with a comma, quotes and a newline is wrapped
        // in quotes with each inner quote doubled.
        TerminalEvent quoted = save(ids[0], otherResourceId, "a,\"b\"\nc", null);
        assertEquals("消息时间,消息类型,事件,消息ID,消息内容\n"
                + quoted.getEventTimeStr() + ",上报数据,温度," + quoted.getTerminalEventId() + ",\"a,\"\"b\"\"\nc\",\n",
                restTemplate.getForObject("/dmp/terminalEvent/downloadTerminalEventInfo?resourceId=" + otherResourceId, String.class));
    }
}
