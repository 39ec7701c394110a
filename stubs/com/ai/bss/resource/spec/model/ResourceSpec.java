// Stand-in for the platform's resource-spec module (not served): a product, kept in MariaDB.
package com.ai.bss.resource.spec.model;

import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class ResourceSpec {

    @Id
    private Long specId;
    /**
     * 701002001 text, 701002002 binary
     */
    private Long dataExchangeProtocol;
    private Long physicalProtocol;

    public Long getSpecId() {
        return specId;
    }

    public Long getDataExchangeProtocol() {
        return dataExchangeProtocol;
    }

    public Long getPhysicalProtocol() {
        return physicalProtocol;
    }
}
