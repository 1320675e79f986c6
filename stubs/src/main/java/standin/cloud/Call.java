package standin.cloud;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the cloud stand-in: its form fields (URL-encoded or multipart), uploaded files,
 * access token and host. The multipart reader is lenient, as the app's photo part carries a
 * hand-made header (unquoted name, "fileName").
 */
class Call {

    final Map<String, String> mFields = new HashMap<>();
    final Map<String, byte[]> mFiles = new HashMap<>();
    final String mToken;
    final String mHost;

    Call(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    mFields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = exchange.getRequestHeaders().getFirst("access_token");
        if (authorization != null) {
            token = authorization.replaceFirst("^Bearer\\s+", "");
        }
        mToken = token != null ? token : mFields.get("access_token");
        String host = exchange.getRequestHeaders().getFirst("Host");
        mHost = host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int from = start + delimiter.length + 2;
            int end = indexOf(body, delimiter, from);
            if (end < 0) {
                return;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (headersEnd > 0 && headersEnd < end) {
                String name = null;
                String fileName = null;
                for (String header : new String(body, from, headersEnd - from, StandardCharsets.UTF_8).split("\r\n")) {
                    if (!header.toLowerCase().startsWith("content-disposition:")) {
                        continue;
                    }
                    for (String param : header.substring(header.indexOf(':') + 1).split(";")) {
                        String[] keyValue = param.trim().split("=", 2);
                        if (keyValue.length == 2 && keyValue[0].equalsIgnoreCase("name")) {
                            name = keyValue[1].replace("\"", "");
                        } else if (keyValue.length == 2 && keyValue[0].equalsIgnoreCase("filename")) {
                            fileName = keyValue[1].replace("\"", "");
                        }
                    }
                }
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end - 2);
                if (name != null && fileName != null) {
                    mFiles.put(name, content);
                } else if (name != null) {
                    mFields.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = end;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    String get(String name) {
        return mFields.get(name);
    }

    String need(String name) throws CloudServer.Failure {
        String value = mFields.get(name);
        if (value == null || value.isEmpty()) {
            throw new CloudServer.Failure("error_params");
        }
        return value;
    }

    double decimal(String name) throws CloudServer.Failure {
        try {
            return Double.parseDouble(need(name));
        } catch (NumberFormatException e) {
            throw new CloudServer.Failure("error_params");
        }
    }

    long number(String name) throws CloudServer.Failure {
        return Math.round(decimal(name));
    }

    /** The caller's time zone, from the timezone field; UTC when it is missing or unknown. */
    ZoneId zone() {
        try {
            return ZoneId.of(mFields.getOrDefault("timezone", "UTC"));
        } catch (DateTimeException e) {
            return ZoneId.of("UTC");
        }
    }
}
