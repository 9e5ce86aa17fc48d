package unnamed;

public final class ErrorToFalseFunction implements ApkFunction {
    @Override // unnamed.ApkFunction
    public final Object apply(Object obj) {
        // Maps any error to FALSE. The throwable is not inspected.
        Throwable th = (Throwable) obj;
        return Boolean.FALSE;
    }
}
