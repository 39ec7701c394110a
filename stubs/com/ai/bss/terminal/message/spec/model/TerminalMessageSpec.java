// Stand-in for the platform's message-spec module (not served): a message or event spec, kept in MariaDB.
package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class TerminalMessageSpec {

    @Id
    private Long specId;
    private String specName;
    /**
     * The parent spec: the message type of an event spec.
     */
    private Long upSpecId;
    private String messageCode;
    private String messageTopic;
    private Long resourceSpecId;

    public Long getSpecId() {
        return specId;
    }

    public String getSpecName() {
        return specName;
    }

    public Long getUpSpecId() {
        return upSpecId;
    }

    public String getMessageCode() {
        return messageCode;
    }
}
