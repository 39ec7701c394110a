// Stand-in for the maker's utility library (not served): date-time text to Timestamp.
package com.ai.abc.util.datatype;

import java.sql.Timestamp;

public class TimestampUtils {

    /**
     * @param dateTime yyyy-MM-dd HH:mm:ss
     */
    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        return Timestamp.valueOf(dateTime);
    }
}
