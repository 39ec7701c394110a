// Stand-in for the platform's infrastructure library (not served): the current time as text.
package com.ai.bss.infrastructure.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * @return now, as yyyyMMddHHmmss
     */
    public static String getCurFullDateString() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
