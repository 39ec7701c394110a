/*
 * Gives the integration tests a full application context on a random port plus helpers that insert
 * a product and its message specs through JDBC, build and save events through
 * TerminalEventService, and store subscriptions through the JPA repository.
 */
package com.ai.bss.terminal.event;

import com.ai.bss.terminal.event.model.APISubscriber;
import com.ai.bss.terminal.event.model.TerminalEvent;
import com.ai.bss.terminal.event.repository.APISubscriberRepository;
import com.ai.bss.terminal.event.service.TerminalEventService;

import java.sql.Timestamp;
import java.util.concurrent.ThreadLocalRandom;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs against the servers that bin/services starts; each test makes rows with ids of its own,
 * since the HBase table and MariaDB outlive a run.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class TerminalEventTestBase {

    @Autowired
    protected JdbcTemplate jdbcTemplate;
    @Autowired
    protected TerminalEventService terminalEventService;
    @Autowired
    protected APISubscriberRepository apiSubscriberRepository;

    protected static long newId() {
        // Ids fall in 1 to 999999999999, so they fit the 12-digit key slots as well as the
        // 18-digit one.
        return ThreadLocalRandom.current().nextLong(1, 1_000_000_000_000L);
    }

    /**
     * A product with the message type "上报数据" and under it the event spec "温度" on topic uploadInfo.
     *
     * @return {productId, messageTypeId, eventSpecId}
     */
    protected long[] product(Long physicalProtocol, Long dataExchangeProtocol) {
        // The spec row links up to the message type row through up_spec_id and to the product
        // through resource_spec_id; the service tests expect a saved uploadInfo event on this
        // product to carry ids[1] and ids[2] with both names.
        long[] ids = {newId(), newId(), newId()};
        jdbcTemplate.update("insert into resource_spec (spec_id, physical_protocol, data_exchange_protocol) values (?, ?, ?)",
                ids[0], physicalProtocol, dataExchangeProtocol);
        jdbcTemplate.update("insert into terminal_message_spec (spec_id, spec_name, message_code) values (?, ?, ?)",
                ids[1], "上报数据", "MESSAGE_TYPE_UP_INFO");
        jdbcTemplate.update("insert into terminal_message_spec (spec_id, spec_name, up_spec_id, message_topic, resource_spec_id)"
                + " values (?, ?, ?, ?, ?)", ids[2], "温度", ids[1], "uploadInfo", ids[0]);
        return ids;
    }

    /**
     * Returns what the service returns, which the tests read for the filled-in id, time and
     * content.
     */
    protected TerminalEvent save(long productId, long resourceId, String detailInfo, Timestamp eventTime) {
        return terminalEventService.saveTerminalEvent(newEvent(productId, resourceId, detailInfo, eventTime));
    }

    /**
     * Sets no message type or spec id, leaving the service to derive them from the product and
     * topic; eventTime may be null, as several tests pass.
     */
    protected static TerminalEvent newEvent(long productId, long resourceId, String detailInfo, Timestamp eventTime) {
        TerminalEvent event = new TerminalEvent();
        event.setResourceSpecId(productId);
        event.setResourceId(resourceId);
        event.setMessageTopic("uploadInfo");
        event.setDetailInfo(detailInfo);
        event.setEventTime(eventTime);
        return event;
    }

    protected Long subscribe(String subTarget, String targetValue, String apiName, String type) {
        APISubscriber subscriber = new APISubscriber();
        subscriber.setSubTarget(subTarget);
        subscriber.setTargetValue(targetValue);
        subscriber.setApiName(apiName);
        subscriber.setType(type);
        // The id comes from the entity returned by save, where the database identity value is set.
        return apiSubscriberRepository.save(subscriber).getId();
    }
}
