/*
 * Sends calls to the Dropbox API v2 and keeps the shared credential's token current. Before each
 * RPC or upload, the access token is refreshed if it expires within five minutes. The argument is
 * then serialized to JSON and locale and content headers are attached. rpcRequest sends the JSON
 * as the body through a RetriableRequest, and retries once after refreshing if the token has
 * expired. createUploadRequest puts the JSON in a header and returns an open POST connection.
 * Token fields are written under a lock on the credential object.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes calls to the Dropbox API v2 using the given {@link DropboxRequestConfig} and
 * {@link DropboxCredentials}.
 */
public final class DropboxClient
{

    /**
     * Shared JSON factory created in the static block. Only createUploadRequest uses it, to write
     * the argument header.
     */
    public static final JsonOutputFactory jsonMapper;

    public final DropboxRequestConfig config;

    public final DropboxCredentials credential;

    public DropboxClient(DropboxRequestConfig requestConfig, DropboxCredentials credential)
    {
        DropboxHost host = DropboxHost.DEFAULT;
        this.config = requestConfig;
        this.credential = credential;
    }

    /**
     * Replaces any Authorization header in the list with a bearer header for the current access token.
     */
    public final void addAuthHeader(ArrayList list)
    {
        int flags = ApiUtil.FLAGS;
        // Matching headers are collected first and removed afterwards, so the list is never
        // changed while it is being walked.
        ArrayList list2 = new ArrayList();
        int length = list.size();
        int i = 0;
        while (i < length)
        {
            Object item = list.get(i);
            i++;
            HttpHeader header = (HttpHeader) item;
            // The name match is exact and case-sensitive. For example, the list [Authorization:
            // Basic x, Content-Type] becomes [Content-Type, Authorization: Bearer tok].
            if ("Authorization".equals(header.name))
            {
                list2.add(header);
            }
        }
        list.removeAll(list2);
        String accessToken = credential.accessToken;
        if (accessToken != null)
        {
            list.add(new HttpHeader("Authorization", "Bearer ".concat(accessToken)));
            return;
        }
        // Reached only when there is no access token. By then any old Authorization header has
        // already been removed, so none is left in the list.
        NullPointerThrower.throwNullPointer("accessToken");
    }

    /**
     * Calls the OAuth token endpoint to refresh the access token.
     *
     * <p> Updates this object's {@link #credential} field to reflect the new access token. </p>
     *
     * @throws OAuthException If there is no refresh token.
     */
    public final void refreshAccessToken()
    {
        try
        {
            DropboxCredentials credential = this.credential;
            DropboxRequestConfig requestConfig = this.config;
            DropboxHost host = DropboxHost.DEFAULT;
            if (credential.refreshToken == null)
            {
                throw new OAuthException(new OAuthError("invalid_request", "Cannot refresh becasue there is no refresh token"));
            }
            // A refresh token without an app key is reported rather than refreshed, and the
            // credential is left unchanged.
            if (credential.appKey != null)
            {
                HashMap map = new HashMap();
                map.put("grant_type", "refresh_token");
                map.put("refresh_token", credential.refreshToken);
                map.put("locale", requestConfig.label);
                ArrayList headerList = new ArrayList();
                String appSecret = credential.appSecret;
                String appKey = credential.appKey;
                // Without a secret, the app key goes as the client_id form field. With a secret,
                // the key and secret go in an HTTP Basic header instead.
                if (appSecret == null)
                {
                    map.put("client_id", appKey);
                }
                else
                {
                    int flags = ApiUtil.FLAGS;
                    if (appKey == null)
                    {
                        NullPointerThrower.throwNullPointer("username");
                        return;
                    }
                    // For example, key "k" and secret "s" become "k:s", which is then UTF-8
                    // encoded with the standard Base64 alphabet passed in.
                    String s5 = FileNameBuilder.concat(appKey, ":", appSecret);
                    Charset charset = Base64Url.CHARSET;
                    byte[] abyte0;
                    try
                    {
                        abyte0 = s5.getBytes("UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        throw ExceptionFactory.create("UTF-8 should always be supported", e);
                    }
                    String encoded = Base64Url.encode("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", abyte0);
                    headerList.add(new HttpHeader("Authorization", "Basic ".concat(encoded)));
                }
                // The token call is posted without a bearer token, and its reply is parsed by
                // TokenResultParser.
                TokenResponse tokenResponse = (TokenResponse) ApiUtil.postNoAuth(requestConfig, "api.dropboxapi.com", ApiUtil.toParams(map), headerList, new TokenResultParser());
                // The token and expiry are updated together under the credential's lock, so other
                // users of the credential never see one changed without the other.
                synchronized (credential)
                {
                    credential.accessToken = tokenResponse.accessToken;
                    // expiresIn is in seconds. For example, a request at 1,000,000 ms with
                    // expiresIn 14400 gives 1,000,000 + 14,400,000 = 15,400,000 ms.
                    credential.expiresAt = tokenResponse.requestTimeMillis + tokenResponse.expiresIn * 1000L;
                }
                new TokenResponse((credential = this.credential).accessToken, (credential.expiresAt - System.currentTimeMillis()) / 1000L);
                return;
            }
            Logger6.report("DbxCredential's constructor should always guarantee appKey is not null if refreshToken is not null.");
        }
        catch (Throwable t)
        {
            // Checked exceptions such as OAuthException leave unchanged and unwrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Refreshes the access token when it expires within the next five minutes.
     */
    public final void refreshIfExpiring()
    {
        try
        {
            DropboxCredentials credential = this.credential;
            // Credentials lacking a refresh token or an expiry are used as they are and never
            // refreshed here.
            if (credential.refreshToken != null && credential.expiresAt != null)
            {
                // 300000 ms is five minutes. A token expiring in four minutes is refreshed; one
                // expiring in six minutes is not.
                if (System.currentTimeMillis() + 300000L > credential.expiresAt)
                {
                    try
                    {
                        if (false)
                        {
                            // Keeps the catch below legal; the call throws it undeclared.
                            throw (OAuthException) null;
                        }
                        refreshAccessToken();
                        return;
                    }
                    catch (OAuthException e)
                    {
                        // invalid_grant is swallowed, so the caller goes on with the old token.
                        // Every other OAuth error is rethrown.
                        if (!"invalid_grant".equals(e.error.errorCode))
                        {
                            throw e;
                        }
                        return;
                    }
                }
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Makes an RPC call to the given endpoint and returns the response.
     *
     * <p> If the access token turns out to be expired and can be refreshed, the token is refreshed and the
     * call is made once more. </p>
     */
    public final Object rpcRequest(String host, Object obj, JsonReaderUtil jsonReaderUtil, JsonReaderUtil jsonReaderUtil2, JsonReaderUtil jsonReaderUtil3)
    {
        try
        {
            // The body is serialized into a byte array once, so the same bytes can be sent again
            // on the retry.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try
            {
                JsonEmitter generator = JsonSupport.INSTANCE.newGenerator(byteArrayOutputStream);
                try
                {
                    if (false)
                    {
                        // Keeps the catch below legal; the call throws it undeclared.
                        throw (ProcessingException) null;
                    }
                    jsonReaderUtil.serialize(obj, generator);
                }
                catch (ProcessingException ex)
                {
                    throw new IllegalStateException("Impossible JSON generation exception", ex);
                }
                // Flushing pushes buffered output into the byte stream before toByteArray reads
                // it.
                generator.flush();
            }
            catch (IOException f)
            {
                throw ExceptionFactory.create("Impossible", f);
            }
            byte[] abyte0 = byteArrayOutputStream.toByteArray();
            ArrayList headerList = new ArrayList();
            // Any refresh happens before the request object is built, so the first attempt uses
            // the fresh token.
            refreshIfExpiring();
            DropboxHost defaultHost = DropboxHost.DEFAULT;
            int flags = ApiUtil.FLAGS;
            String label = config.label;
            if (label != null)
            {
                headerList.add(new HttpHeader("Dropbox-API-User-Locale", label));
            }
            headerList.add(new HttpHeader("Content-Type", "application/json; charset=utf-8"));
            RetriableRequest request = new RetriableRequest(this, headerList, host, abyte0, jsonReaderUtil2, jsonReaderUtil3);
            try
            {
                if (false)
                {
                    // Keeps the catch below legal; the call throws it undeclared.
                    throw (ErrorWrapper) null;
                }
                return request.execute();
            }
            catch (ErrorWrapper e)
            {
                // Errors without a message are rethrown without checking the auth error.
                if (e.getMessage() == null)
                {
                    throw e;
                }
                AuthFailure authError = e.authError;
                // The retry happens only for an expired token that can be refreshed, and only
                // once. A failure on the second attempt propagates through the outer catch.
                if (!AuthFailure.EXPIRED_TOKEN.equals(authError) || credential.refreshToken == null)
                {
                    throw e;
                }
                refreshAccessToken();
                return request.execute();
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Opens a POST connection for an upload to the given endpoint, passing the argument in the
     * Dropbox-API-Arg header.
     *
     * @throws DropboxException If the connection cannot be opened
     */
    public final UploadConnection createUploadRequest(String host, String str, Object param2,
                                                      JsonReaderUtil jsonReaderUtil) throws DropboxException
    {
        String url = ApiUtil.buildUrl(host, str);
        ArrayList headerList = new ArrayList();
        refreshIfExpiring();
        // Unlike rpcRequest, this method adds the bearer header itself, right after any refresh.
        addAuthHeader(headerList);
        DropboxRequestConfig config = this.config;
        String label = config.label;
        if (label != null)
        {
            headerList.add(new HttpHeader("Dropbox-API-User-Locale", label));
        }
        headerList.add(new HttpHeader("Content-Type", "application/octet-stream"));
        ApiUtil.addConfigHeaders(headerList, config);
        StringWriter stringWriter = new StringWriter();
        try
        {
            JsonOutputFactory df = DropboxClient.jsonMapper;
            ByteArrayPool zu = df.newContext(new OutputReference(stringWriter, true), false);
            WriterJsonGenerator sjf1 = new WriterJsonGenerator(zu, df.generatorFeatures, stringWriter, df.writerConfig);
            SerializedText separator = df.rootValueSeparator;
            // A custom root separator is copied only when it differs from the default.
            if (separator != JsonOutputFactory.DEFAULT_ROOT_SEPARATOR)
            {
                sjf1.rootValueSeparator = separator;
            }
            // Escape everything above '~' so the JSON is safe inside an HTTP header
            sjf1.maxUnescapedChar = 126;
            // The argument is written into stringWriter, which becomes the Dropbox-API-Arg header
            // value.
            jsonReaderUtil.serialize(param2, sjf1);
            sjf1.flush();
        }
        catch (IOException f)
        {
            throw ExceptionFactory.create("Impossible", f);
        }
        headerList.add(new HttpHeader("Dropbox-API-Arg", stringWriter.toString()));
        try
        {
            HttpConnectionFactory httpRequestor = config.httpRequestor;
            HttpURLConnection connection = httpRequestor.openConnection(url, headerList, true);
            connection.setRequestMethod("POST");
            // The POST connection is returned already opened with the headers set; no body has
            // been written yet.
            return new UploadConnection(httpRequestor, connection);
        }
        catch (IOException f3)
        {
            // A failure while opening the connection or setting the method is wrapped in
            // DropboxException.
            throw new DropboxException(f3);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    static
    {
        jsonMapper = new JsonOutputFactory();
    }
}
