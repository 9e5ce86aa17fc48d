// Stand-in for the next-gen ads SDK's load error.
package unnamed;

public final class AdLoadError {
    private final int code;
    private final String message;
    private final String domain;

    public AdLoadError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getResponseInfo() {
        return null;
    }

    @Override
    public String toString() {
        return "AdLoadError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
