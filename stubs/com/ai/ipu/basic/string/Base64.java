// Stand-in for the maker's basic library (not served): Base64 decoding of event payloads, handed on to the JDK.
package com.ai.ipu.basic.string;

public class Base64 {

    public static byte[] decodeByte(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
