/*
 * Bean for one terminal event that TerminalEventRepository flattens through Jackson into one HBase
 * column per non-null property, named after the property and holding its text, and later rebuilds
 * from those columns. Property names are therefore also column names, and every type here must
 * come back intact from its string form.
 */
package com.ai.bss.terminal.event.model;

import java.sql.Timestamp;

/**
 * 终端事件，存于HBase
 */
public class TerminalEvent {

    private Integer terminalEventId;
    /**
     * Feeds the first 19 characters of the row key, so it must be set before the repository builds
     * a key; Jackson writes it as epoch milliseconds, the form the controller test reads back as
     * eventTime.
     */
    private Timestamp eventTime;
    /**
     * Display form kept beside eventTime; the export test expects it verbatim as the first CSV
     * column.
     */
    private String eventTimeStr;
    private Long customerId;
    private String terminalSN;
    /**
     * resourceId, messageTypeId and eventSpecId make up the key after the time, zero-padded to 18,
     * 12 and 12 digits, with null written as all zeros.
     */
    private Long resourceId;
    private Long resourceSpecId;
    private Long messageTypeId;
    private Long eventSpecId;
    private String messageTopic;
    private String eventTypeName;
    private String eventSpecName;
    private String detailInfo;
    private String dataExchangeProtocol;
    /**
     * A primitive, so it defaults to 0 and is written as a column on every save; the service tests
     * expect 1 when a subscription matches and 0 otherwise.
     */
    private int subcriberPush;

    public Integer getTerminalEventId() {
        return terminalEventId;
    }

    public void setTerminalEventId(Integer terminalEventId) {
        this.terminalEventId = terminalEventId;
    }

    public Timestamp getEventTime() {
        return eventTime;
    }

    public void setEventTime(Timestamp eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventTimeStr() {
        return eventTimeStr;
    }

    public void setEventTimeStr(String eventTimeStr) {
        this.eventTimeStr = eventTimeStr;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public String getTerminalSN() {
        return terminalSN;
    }

    public void setTerminalSN(String terminalSN) {
        this.terminalSN = terminalSN;
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public Long getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(Long messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public Long getEventSpecId() {
        return eventSpecId;
    }

    public void setEventSpecId(Long eventSpecId) {
        this.eventSpecId = eventSpecId;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public String getEventSpecName() {
        return eventSpecName;
    }

    public void setEventSpecName(String eventSpecName) {
        this.eventSpecName = eventSpecName;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getDataExchangeProtocol() {
        return dataExchangeProtocol;
    }

    public void setDataExchangeProtocol(String dataExchangeProtocol) {
        this.dataExchangeProtocol = dataExchangeProtocol;
    }

    public int getSubcriberPush() {
        return subcriberPush;
    }

    public void setSubcriberPush(int subcriberPush) {
        this.subcriberPush = subcriberPush;
    }
}
