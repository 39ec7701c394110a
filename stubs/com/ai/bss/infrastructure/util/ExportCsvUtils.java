// Stand-in for the platform's infrastructure library (not served): writes a CSV attachment to the response.
package com.ai.bss.infrastructure.util;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

public class ExportCsvUtils {

    /**
     * Writes the title line and at most maxRows rows, then closes the body so that nothing follows the file.
     * No Content-Type is set: the controller's JSON result comes after the file, and Spring refuses to
     * write it under a preset text/csv.
     *
     * @return false when the file could not be written
     */
    public static boolean exportFile(String fileName, String title, List<String> rows, int maxRows,
                                     HttpServletResponse response) {
        StringBuilder csv = new StringBuilder(title).append('\n');
        rows.stream().limit(maxRows).forEach(row -> csv.append(row).append('\n'));
        response.setHeader("Content-Disposition",
                "attachment; filename*=UTF-8''" + URLEncoder.encode(fileName, StandardCharsets.UTF_8));
        try (OutputStream out = response.getOutputStream()) {
            out.write(csv.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
