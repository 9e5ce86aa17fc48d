/*
 * Builds an exception from an error HTTP response by reading its request-id header and
 * deserializing its body into an error type and a payload. fromResponse is the entry point. The
 * constructor only stores its three arguments in public final fields.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ApiException2 extends Exception {
    public final ErrorValue errorType;
    private static final long serialVersionUID = 0L;
    public final Object payload;
    public final String requestId;

    public static ApiException2 fromResponse(ApiClient2 client, HttpResponse hr,
                                            String errorClassName) throws IOException {
        String requestId = HeaderUtil.header(hr, "X-Dropbox-Request-Id");
        ApiResponse apiResponse = (ApiResponse) new ApiRequestBuilder(client).deserialize(hr.body);
        Object error = apiResponse.body;
        // Any exception in the tag lookup is caught below, so the exception is still built
        // whatever the payload looks like. This includes a payload with no tag method and a null
        // payload.
        try {
            // 1. Get the .tag() via reflection
            Method getTag = error.getClass().getMethod("tag");
            Object tagObj = getTag.invoke(error);
            String tag = tagObj.toString();

            // 2. Get the <tag>value field, matched ignoring case
            String fieldName = tag.toLowerCase() + "value";
            Field valueField = null;
            for (Field f : error.getClass().getDeclaredFields()) {
                if (f.getName().equalsIgnoreCase(fieldName)) {
                    valueField = f;
                    break;
                }
            }
            if (valueField != null) {
                valueField.setAccessible(true);
                valueField.get(error);
            }
        } catch (Exception ignored) {
            // reflection failures are ignored
        }
        return new ApiException2(apiResponse.error, error, requestId);
    }

    public ApiException2(ErrorValue errorValue, Object payload, String requestId) {
        this.payload = payload;
        this.requestId = requestId;
        errorType = errorValue;
    }
}
