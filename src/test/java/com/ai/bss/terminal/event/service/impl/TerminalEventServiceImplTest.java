/*
 * Exercises TerminalEventService against live storage: saving fills ids, names and decoded
 * content, lookups by example and by terminal return the newest match, time-range queries filter
 * by ids and inclusive bounds, keyed paging resumes after the previous page, and saves are refused
 * for a missing topic or unknown product. Each test builds its own products and devices so stored
 * rows from other runs do not interfere.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.exception.BaseException;
import com.ai.bss.infrastructure.protocol.HbasePageInfo;
import com.ai.bss.resource.spec.constant.ResourceConsts;
import com.ai.bss.terminal.event.TerminalEventTestBase;
import com.ai.bss.terminal.event.model.TerminalEvent;

import java.sql.Timestamp;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TerminalEventServiceImplTest extends TerminalEventTestBase {

    private static final Long MQTT = ResourceConsts.PHYSICAL_PROTOCOL_MQTT;
    /**
     * Data exchange protocol codes: with MQTT, TEXT content is Base64-decoded into text and BINARY
     * into uppercase hex.
     */
    private static final Long TEXT = 701002001L;
    private static final Long BINARY = 701002002L;

    /**
     * Only single-digit seconds work, as the digit is appended to "03:04:0"; at(3) is 03:04:03.
     */
    private static Timestamp at(int second) {
        return Timestamp.valueOf("2026-01-02 03:04:0" + second);
    }

    private static List<Timestamp> times(List<TerminalEvent> events) {
        return events.stream().map(TerminalEvent::getEventTime).collect(Collectors.toList());
    }

    private static String base64(byte... data) {
        return Base64.getEncoder().encodeToString(data);
    }

    @Test
    void saveTerminalEventFillsAndStoresTheEvent() {
        long[] ids = product(MQTT, TEXT);
        long resourceId = newId();
        TerminalEvent saved = save(ids[0], resourceId, base64("25.5".getBytes()), null);

        TerminalEvent example = new TerminalEvent();
        example.setResourceId(resourceId);
        // Only the device id is set, so the single event of this fresh device is found.
        TerminalEvent stored = terminalEventService.findTerminalEvent(example);
        assertNotNull(stored.getTerminalEventId());
        assertEquals(saved.getTerminalEventId(), stored.getTerminalEventId());
        assertEquals(saved.getEventTime(), stored.getEventTime());
        assertEquals(ids[2], stored.getEventSpecId());
        assertEquals("温度", stored.getEventSpecName());
        assertEquals(ids[1], stored.getMessageTypeId());
        assertEquals("上报数据", stored.getEventTypeName());
        assertEquals("25.5", stored.getDetailInfo());
        // The protocol comes back as text, the form every column is stored in.
        assertEquals("701002001", stored.getDataExchangeProtocol());
    }

    @Test
    void findTerminalEventGivesTheNewestOfThatTerminal() {
        long[] ids = product(7L, TEXT);
        long customerId = newId();
        for (int second = 1; second <= 3; second++) {
            TerminalEvent event = newEvent(ids[0], newId(), "on", at(second));
            event.setCustomerId(customerId);
            event.setTerminalSN(second < 3 ? "SN-A" : "SN-B");
            terminalEventService.saveTerminalEvent(event);
        }
        // Seconds 1 and 2 are SN-A and 3 is SN-B, so the newest SN-A event is at(2) and SN-C has
        // none.
        assertEquals(at(2), terminalEventService.findTerminalEvent(customerId, "SN-A").getEventTime());
        assertNull(terminalEventService.findTerminalEvent(customerId, "SN-C"));
    }

    @Test
    void findTerminalEventForPageGoesOnWhereThePreviousPageEnded() {
        long[] ids = product(7L, TEXT);
        long resourceId = newId();
        for (int second = 1; second <= 4; second++) {
            // The second-2 event goes to another device, so the row-key pattern drops it: page one
            // holds at(4) and at(3), and page two, resuming after at(3)'s key, finds only at(1)
            // before the range ends.
            save(ids[0], second == 2 ? newId() : resourceId, "on", at(second));
        }
        HbasePageInfo page = new HbasePageInfo();
        page.setPageSize(2);
        List<TerminalEvent> first = terminalEventService.findTerminalEventByStartTimeAndEndTimeForPage(
                ids[2], resourceId, at(1), at(4), page, null);
        assertEquals(List.of(at(4), at(3)), times(first));
        List<TerminalEvent> second = terminalEventService.findTerminalEventByStartTimeAndEndTimeForPage(
                ids[2], resourceId, at(1), at(4), page, page.getLastRowKey());
        assertEquals(List.of(at(1)), times(second));
    }

    @Test
    void findTerminalEventByStartTimeAndEndTimeFiltersByTheGivenIdsAndTimes() {
        long[] a = product(7L, TEXT);
        long[] b = product(7L, TEXT);
        long resourceId = newId();
        save(a[0], resourceId, "a1", at(1));
        save(b[0], resourceId, "b2", at(2));
        save(a[0], resourceId, "a3", at(3));

        // Traces: the device alone gives all three; spec a[2] alone gives a1 and a3 across all
        // devices; message type b[1] gives b2; a's ids with start at(2) give a3; bounds at(1) and
        // at(2) give both ends, newest first.
        assertEquals(List.of(at(3), at(2), at(1)),
                times(terminalEventService.findTerminalEventByStartTimeAndEndTime(null, null, resourceId, null, null)));
        assertEquals(List.of(at(3), at(1)),
                times(terminalEventService.findTerminalEventByStartTimeAndEndTime(null, a[2], null, null, null)));
        assertEquals(List.of(at(2)),
                times(terminalEventService.findTerminalEventByStartTimeAndEndTime(b[1], null, resourceId, null, null)));
        assertEquals(List.of(at(3)),
                times(terminalEventService.findTerminalEventByStartTimeAndEndTime(a[1], a[2], resourceId, at(2), null)));
        assertEquals(List.of(at(2), at(1)),
                times(terminalEventService.findTerminalEventByStartTimeAndEndTime(null, null, resourceId, at(1), at(2))));
    }

    @Test
    void saveTerminalEventDecodesOnlyMqttPayloads() {
        byte[] data = {1, (byte) 0xAB};
        // Bytes 1 and 0xAB become 01AB, two hex digits per byte; a null protocol on MQTT decodes
        // as text; a non-MQTT product keeps the Base64 text as sent; invalid Base64 on MQTT is
        // refused.
        assertEquals("01AB", save(product(MQTT, BINARY)[0], newId(), base64(data), null).getDetailInfo());
        assertEquals("text", save(product(MQTT, null)[0], newId(), base64("text".getBytes()), null).getDetailInfo());
        assertEquals(base64(data), save(product(7L, BINARY)[0], newId(), base64(data), null).getDetailInfo());
        assertThrows(BaseException.class, () -> save(product(MQTT, TEXT)[0], newId(), "not base64!", null));

        long[] noParent = product(MQTT, TEXT);
        // Pointing the spec at a message type that does not exist still saves and decodes, with no
        // event type name.
        jdbcTemplate.update("update terminal_message_spec set up_spec_id = ? where spec_id = ?", newId(), noParent[2]);
        TerminalEvent saved = save(noParent[0], newId(), base64("25.5".getBytes()), null);
        assertEquals("25.5", saved.getDetailInfo());
        assertNull(saved.getEventTypeName());
    }

    @Test
    void saveTerminalEventFlagsEventsThatASubscriberWants() {
        long[] ids = product(7L, TEXT);
        long resourceId = newId();
        assertEquals(0, save(ids[0], resourceId, "on", null).getSubcriberPush());

        // subTarget "2" with the product id, as the subscribe service tests use for product
        // subscriptions, on the event's topic.
        subscribe("2", ids[0] + "", "uploadInfo", "HTTP");
        assertEquals(1, save(ids[0], resourceId, "on", null).getSubcriberPush());
    }

    @Test
    void saveTerminalEventRefusesAMissingTopicOrAnUnknownSpec() {
        long[] ids = product(7L, TEXT);
        TerminalEvent noTopic = newEvent(ids[0], newId(), "on", null);
        noTopic.setMessageTopic(null);
        assertThrows(BaseException.class, () -> terminalEventService.saveTerminalEvent(noTopic));
        // A random product id has no resource_spec row, so the spec lookup fails.
        assertThrows(BaseException.class, () -> save(newId(), newId(), "on", null));
    }
}
