/*
 * Checks TerminalSubscribeService's subscriber lookups against the database, using a fresh device
 * and product id per test instance so subscriptions saved by earlier runs do not match.
 */
package com.ai.bss.terminal.event.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.exception.BaseException;
import com.ai.bss.terminal.event.TerminalEventTestBase;
import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.service.TerminalSubscribeService;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class TerminalSubscribeServiceImplTest extends TerminalEventTestBase {

    @Autowired
    TerminalSubscribeService terminalSubscribeService;

    private final String deviceId = newId() + "";
    private final String productId = newId() + "";

    private static List<Long> ids(List<APISubscriber> subscribers) {
        // Sorting compares results regardless of query order; expected lists are written in save
        // order, which matches ascending generated ids.
        return subscribers.stream().map(APISubscriber::getId).sorted().collect(Collectors.toList());
    }

    @Test
    void getAPISubscribersJoinsDeviceAndProductSubscriptionsOfThatMessageType() {
        Long onDevice = subscribe("1", deviceId, "uploadInfo", "HTTP");
        Long onProduct = subscribe("2", productId, "uploadInfo", "KAFKA");
        Long alarm = subscribe("1", deviceId, "uploadAlarm", "HTTP");

        assertEquals(List.of(onDevice, onProduct), ids(terminalSubscribeService.getAPISubscribers(deviceId, productId, "uploadInfo")));
        // For uploadInfo only the two uploadInfo subscriptions match, while uploadOnline returns
        // every subscription of the device and product, the uploadAlarm one included.
        assertEquals(List.of(onDevice, onProduct, alarm), ids(terminalSubscribeService.getAPISubscribers(deviceId, productId, "uploadOnline")));
    }

    @Test
    void getAPISubscribersRefusesAMissingOrNonNumericId() {
        // Both the text "null" and an empty id are refused with BaseException.
        assertThrows(BaseException.class, () -> terminalSubscribeService.getAPISubscribers("null", productId, "uploadInfo"));
        assertThrows(BaseException.class, () -> terminalSubscribeService.getAPISubscribers(deviceId, "", "uploadInfo"));
    }

    @Test
    void findSubscribersByTargetAndApiName() {
        Long http = subscribe("1", deviceId, "uploadInfo", "HTTP");
        Long kafka = subscribe("1", deviceId, "uploadInfo", "KAFKA");
        subscribe("1", deviceId, "uploadAlarm", "HTTP");

        // The four-column finder matches only the HTTP row; the target and message kind finder
        // returns both channels but not uploadAlarm.
        assertEquals(List.of(http), ids(terminalSubscribeService.findBySubTargetAndTargetValueAndApiNameAndType("1", deviceId, "uploadInfo", "HTTP")));
        assertEquals(List.of(http, kafka), ids(terminalSubscribeService.findByParamsAndApiName(deviceId, "uploadInfo")));
    }
}
