package unnamed;

public final class AdValue {
  /** The type of the precision for the valueMicros amount. */
  public final int precisionType;
  /** The ad value in micros. */
  public final long valueMicros;
  /** The currency code. */
  public final String currencyCode;

  /** Creates a new {@link AdValue} instance. */
  public AdValue(int precisionType, String currencyCode, long valueMicros) {
    // a precision type is required
    if (precisionType == 0) {
      // throw null raises a NullPointerException, so a precision type of 0 is rejected.
      throw null;
    }
    this.precisionType = precisionType;
    this.valueMicros = valueMicros;
    this.currencyCode = currencyCode;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj instanceof AdValue) {
      AdValue adValue = (AdValue) obj;
      // currencyCode is dereferenced here and in hashCode, so it must be non-null. valueMicros
      // must match exactly.
      return precisionType == adValue.precisionType
          && valueMicros == adValue.valueMicros
          && currencyCode.equals(adValue.currencyCode);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = HashMixer.mix(EnumCodes.hashOf(precisionType) * 31, 31, valueMicros);
    return currencyCode.hashCode() + result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("AdValue(precisionType=");
    sb.append(PrecisionTypeNames.nameOf(precisionType));
    sb.append(", valueMicros=");
    sb.append(valueMicros);
    sb.append(", currencyCode=");
    sb.append(currencyCode);
    sb.append(')');
    return sb.toString();
  }
}
