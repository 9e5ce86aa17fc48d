package unnamed;

/**
 * Result of a billing call: response code, sub-response code and debug message.
 */
public final class BillingCallResult {
    public int responseCode;

    public String debugMessage;

    public int subResponseCode;

    /**
     * The builder starts with sub-response code 0 and an empty debug message.
     */
    public static BillingCallResultBuilder newBuilder() {
        BillingCallResultBuilder builder = new BillingCallResultBuilder();
        builder.subResponseCode = 0;
        builder.debugMessage = "";
        return builder;
    }

    @Override
    public final String toString() {
        int code = this.responseCode;
        CodeLookupMap codes = ResponseCode.BY_CODE;
        Integer key = code;
        // A code missing from BY_CODE prints as RESPONSE_CODE_UNSPECIFIED instead of failing. The
        // sub-response code is not printed.
        return StringConcat.concat("Response Code: ",
                (!codes.containsKey(key) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) codes.get(key)).toString(),
                ", Debug Message: ", this.debugMessage);
    }
}
