package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A minimal RTSP client for the camera test: one DESCRIBE request, with Basic or Digest
 * authentication when the server asks for it. No media is set up or decoded.
 */
public final class RtspProbe {

    public static RtspProbeResponse describe(String host, int port, String url, int cseq, String authorization)
            throws Exception {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 4000);
            socket.setSoTimeout(5000);
            StringBuilder request = new StringBuilder()
                    .append("DESCRIBE ").append(url).append(" RTSP/1.0\r\n")
                    .append("CSeq: ").append(cseq).append("\r\n")
                    .append("Accept: application/sdp\r\n");
            if (authorization != null) {
                request.append("Authorization: ").append(authorization).append("\r\n");
            }
            request.append("\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String status = in.readLine();
            int code = -1;
            if (status != null && status.startsWith("RTSP/")) {
                String[] parts = status.split(" ");
                try {
                    code = parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
                } catch (NumberFormatException e) {
                    code = -1;
                }
            }
            List<String> challenges = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("WWW-Authenticate")) {
                    challenges.add(line.substring(colon + 1).trim());
                }
            }
            return new RtspProbeResponse(code, challenges);
        }
    }

    /** Digest is preferred over Basic; null when the server offered neither. */
    public static String findChallenge(List<String> challenges) {
        String basic = null;
        for (String challenge : challenges) {
            String lower = challenge.toLowerCase(Locale.ROOT);
            if (lower.startsWith("digest ")) {
                return challenge;
            }
            if (lower.startsWith("basic") && basic == null) {
                basic = challenge;
            }
        }
        return basic;
    }

    /** The Authorization header value for the challenge, or null when its scheme is not handled. */
    public static String buildAuthorization(String challenge, String url, String username, String password) {
        String lower = challenge.toLowerCase(Locale.ROOT);
        if (lower.startsWith("basic")) {
            return "Basic " + Base64.getEncoder().encodeToString(
                    (username + ":" + password).getBytes(StandardCharsets.UTF_8));
        }
        if (!lower.startsWith("digest ")) {
            return null;
        }
        String realm = param(challenge, "realm");
        String nonce = param(challenge, "nonce");
        if (realm == null || nonce == null) {
            return null;
        }
        String qop = param(challenge, "qop");
        String opaque = param(challenge, "opaque");
        String ha1 = md5(username + ":" + realm + ":" + password);
        String ha2 = md5("DESCRIBE:" + url);
        StringBuilder header = new StringBuilder("Digest username=\"").append(username)
                .append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce)
                .append("\", uri=\"").append(url).append("\"");
        if (qop != null && qop.toLowerCase(Locale.ROOT).contains("auth")) {
            String cnonce = Long.toHexString(System.nanoTime());
            header.append(", qop=auth, nc=00000001, cnonce=\"").append(cnonce)
                    .append("\", response=\"")
                    .append(md5(ha1 + ":" + nonce + ":00000001:" + cnonce + ":auth:" + ha2)).append("\"");
        } else {
            header.append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + ha2)).append("\"");
        }
        if (opaque != null) {
            header.append(", opaque=\"").append(opaque).append("\"");
        }
        return header.toString();
    }

    public static RtspProbeResult success(RtspProbeResponse response) {
        return new RtspProbeResult("RTSP DESCRIBE succeeded (200 OK): the camera accepted the URL"
                + (response.items.isEmpty() ? "." : " and login."), true);
    }

    public static RtspProbeResult failure(int code) {
        switch (code) {
            case -1:
                return new RtspProbeResult("The server did not answer as an RTSP camera. Check the port and URL.", false);
            case 403:
                return new RtspProbeResult("RTSP access forbidden (403). Check the camera user's permissions.", false);
            case 404:
                return new RtspProbeResult("RTSP stream path not found (404). Check the path after the address.", false);
            default:
                return new RtspProbeResult("RTSP server returned status " + code + ".", false);
        }
    }

    private static String param(String challenge, String name) {
        Matcher m = Pattern.compile("(?i)\\b" + name + "=(\"([^\"]*)\"|([^,\\s]+))").matcher(challenge);
        if (!m.find()) {
            return null;
        }
        return m.group(2) != null ? m.group(2) : m.group(3);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
