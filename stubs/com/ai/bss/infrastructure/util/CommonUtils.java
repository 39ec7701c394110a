// Stand-in for the platform's infrastructure library (not served): small common helpers.
package com.ai.bss.infrastructure.util;

import java.util.concurrent.ThreadLocalRandom;

public class CommonUtils {

    public static Integer getRandomNumber() {
        return ThreadLocalRandom.current().nextInt(Integer.MAX_VALUE);
    }

    public static boolean isInteger(String str) {
        return str != null && str.matches("-?\\d+");
    }
}
