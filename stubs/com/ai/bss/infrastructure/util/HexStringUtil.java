// Stand-in for the platform's infrastructure library (not served): bytes as a hex string.
package com.ai.bss.infrastructure.util;

import java.util.HexFormat;

public class HexStringUtil {

    public static String encodeHex(byte[] data) {
        return HexFormat.of().withUpperCase().formatHex(data);
    }
}
