// Stand-in for the platform's infrastructure library (not served): id sequences kept in Redis.
package com.ai.bss.infrastructure.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisSeqUtils {

    private static final String TERMINAL_EVENT_ID_SEQ = "seq:terminalEventId";

    private static StringRedisTemplate redisTemplate;

    @Autowired
    public void setRedisTemplate(StringRedisTemplate redisTemplate) {
        RedisSeqUtils.redisTemplate = redisTemplate;
    }

    /**
     * @return the next terminal event id (INCR of one Redis key)
     */
    public static Long getRedisTerminalEventIdSeq() {
        return redisTemplate.opsForValue().increment(TERMINAL_EVENT_ID_SEQ);
    }
}
