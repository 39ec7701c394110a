/*
 * JPA entity for one push subscription: the kind of target and its id, the message kind it listens
 * to, and the delivery channel, all matched as exact strings by APISubscriberRepository.
 */
package com.ai.bss.terminal.event.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

/**
 * API订阅：订阅对象（设备/产品）的某类消息以HTTP或KAFKA推送
 */
@Entity
public class APISubscriber {

    /**
     * The database identity column fills this on insert, so a new instance has a null id until it
     * is saved; TerminalEventTestBase.subscribe reads it from the entity that save returns.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    /** APISubscriberConsts.TARGET_DEVICE 或 TARGET_PRODUCT */
    private String subTarget;
    /** 设备ID或产品ID */
    private String targetValue;
    /** 消息类型，如uploadInfo */
    private String apiName;
    /** APISubscriberConsts.TYPE_HTTP 或 TYPE_KAFKA */
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSubTarget() {
        return subTarget;
    }

    public void setSubTarget(String subTarget) {
        this.subTarget = subTarget;
    }

    public String getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
