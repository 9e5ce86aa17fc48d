/*
 * Background check of an RTSP URL with a DESCRIBE request, retried once with credentials if the
 * server answers 401. The URL is split into host, port and a request URL that has no user info,
 * while username and password are decoded from that user info. Every outcome, including
 * exceptions, becomes one RtspProbeResult, which is posted to the fragment's mainHandler for
 * ShowProbeResult.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URLDecoder;

public final class RtspProbeTask2 implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final AlertDialog3 callback;
    public final String url;

    public RtspProbeTask2(RtspPreferencesFragment rtspPreferencesFragment, String url, AlertDialog3 callback) {
        this.fragment = rtspPreferencesFragment;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        RtspProbeResult result;
        try {
            URI uri = new URI(url);
            // Only the rtsp scheme (in any case) with a parsable host goes on; anything else is
            // reported as invalid.
            if ("rtsp".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null) {
                // getPort is -1 when the URL gives no port, so 554 is used instead.
                int uriPort = uri.getPort() > 0 ? uri.getPort() : 554;
                String host = uri.getHost();
                String rawAuthority = uri.getRawAuthority();
                // strip any user info so the request URL carries no credentials
                String safeURL = rawAuthority.substring(rawAuthority.lastIndexOf('@') + 1);
                String requestPath = uri.getRawPath();
                // An empty path becomes "/" so the request URL is always well formed.
                if (requestPath == null || requestPath.isEmpty()) {
                    requestPath = "/";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("rtsp://");
                sb.append(safeURL);
                sb.append(requestPath);
                sb.append(uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
                String deterministicUrl = sb.toString();
                String username = null;
                String password = "";
                if (uri.getRawUserInfo() != null) {
                    // URLDecoder would turn a literal plus into a space, so it is escaped first.
                    String rawUserinfo = uri.getRawUserInfo().replace("+", "%2B");
                    // Only the first colon splits, so a password may itself contain colons. With
                    // no colon the password stays empty.
                    int idx = rawUserinfo.indexOf(':');
                    username = URLDecoder.decode(idx >= 0 ? rawUserinfo.substring(0, idx) : rawUserinfo, "UTF-8");
                    if (idx >= 0) {
                        password = URLDecoder.decode(rawUserinfo.substring(idx + 1), "UTF-8");
                    }
                }
                // The first DESCRIBE has no authorization. Its kind is the status code checked
                // below: 200, 401 or anything else.
                RtspProbeResponse response = RtspProbe.describe(host, uriPort, deterministicUrl, 1, null);
                if (response.kind != 200) {
                    if (response.kind != 401) {
                        result = RtspProbe.failure(response.kind);
                    } else if (username == null || username.isEmpty()) {
                        result = new RtspProbeResult("RTSP server requested authentication (401). Add the camera username and password to the RTSP URL.", false);
                    } else {
                        String challenge = RtspProbe.findChallenge(response.items);
                        if (challenge == null) {
                            result = new RtspProbeResult("RTSP server returned 401 without a supported Basic/Digest challenge. Preview may still work with its own player.", false);
                        } else {
                            String authorization = RtspProbe.buildAuthorization(challenge, deterministicUrl, username, password);
                            if (authorization == null) {
                                // The message names only the scheme, the text before the first
                                // space, e.g. "Bearer" from "Bearer realm=x".
                                int sp = challenge.indexOf(' ');
                                result = new RtspProbeResult("Unsupported RTSP authentication challenge (" + (sp >= 0 ? challenge.substring(0, sp) : challenge) + "). Preview playback remains the reliable check.", false);
                            } else {
                                // The retry carries the built authorization and is the only second
                                // request made.
                                RtspProbeResponse authenticated = RtspProbe.describe(host, uriPort, deterministicUrl, 2, authorization);
                                if (authenticated.kind == 200) {
                                    result = RtspProbe.success(authenticated);
                                } else if (authenticated.kind == 401) {
                                    result = new RtspProbeResult("RTSP returned 401 after the authenticated DESCRIBE retry. This probe could not authenticate; if the same URL works in Preview, do not change your password\u2014the test is a false negative.", false);
                                } else {
                                    result = RtspProbe.failure(authenticated.kind);
                                }
                            }
                        }
                    }
                } else {
                    result = RtspProbe.success(response);
                }
            } else {
                result = new RtspProbeResult("Invalid RTSP URL or host.", false);
            }
        } catch (SocketTimeoutException e) {
            result = new RtspProbeResult("RTSP DESCRIBE timed out. If Preview works, playback is already verified.", false);
        } catch (Exception e) {
            result = new RtspProbeResult("RTSP diagnostic failed (" + e.getClass().getSimpleName() + "). If Preview works, no credential change is needed.", false);
        }
        // Posting hands the result and callback to the handler's thread instead of the one running
        // this task.
        fragment.mainHandler.post(new ShowProbeResult(fragment, callback, result));
    }
}
