// Stand-in for the platform's resource-spec module (not served): its codes.
package com.ai.bss.resource.spec.constant;

public class ResourceConsts {

    /**
     * Physical protocol code of products that talk MQTT.
     */
    public static final Long PHYSICAL_PROTOCOL_MQTT = 701001001L;
}
