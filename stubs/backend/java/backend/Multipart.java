/*
 * Part of the stand-in backend (see StandInBackend): reads a multipart/form-data body into its
 * parts. A part with a filename is an uploaded file; the others are text fields.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Multipart {

    final String name;
    final String filename;
    final byte[] data;

    private Multipart(String name, String filename, byte[] data) {
        this.name = name;
        this.filename = filename;
        this.data = data;
    }

    String text() {
        return new String(data, StandardCharsets.UTF_8);
    }

    static List<Multipart> parse(byte[] body, String contentType) {
        List<Multipart> parts = new ArrayList<>();
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            int dataStart = headersEnd + 4;
            int dataEnd = indexOf(body, next, dataStart);
            if (dataEnd < 0) {
                break;
            }
            String name = null;
            String filename = null;
            for (String header : new String(body, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                // Only the Content-Disposition header of a part is read. Any other part header is
                // dropped, including the Content-Type that multipart/form-data allows on a file
                // part.
                if (header.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    name = param(header, "name");
                    filename = param(header, "filename");
                }
            }
            if (name != null) {
                parts.add(new Multipart(name, filename, Arrays.copyOfRange(body, dataStart, dataEnd)));
            }
            pos = dataEnd + 2;
        }
        return parts;
    }

    /** The value of `key=value` or `key="value"` in a header; null when absent. */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
