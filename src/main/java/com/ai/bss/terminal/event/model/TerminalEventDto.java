/*
 * Carries query criteria such as those taken by
 * TerminalEventExportService.downloadTerminalEventInfo: a pair of text time bounds, one instant in
 * milliseconds, and the ids that pick a customer, message type, event spec and device.
 */
package com.ai.bss.terminal.event.model;

/**
 * 终端事件查询条件；eventTime为毫秒数
 */
public class TerminalEventDto {

    private String startTime;
    private String endTime;
    /**
     * Same unit as Timestamp.getTime, so a value from TerminalEvent.getEventTime().getTime()
     * passes through unchanged, unlike the two text bounds above.
     */
    private Long eventTime;
    private Long customerId;
    private Long messageTypeId;
    private Long eventSpecId;
    private Long resourceId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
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

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
}
