package unnamed;

/**
 * Interface for any object that can supply a ProvidedValue on request.
 */
public interface ProvidedHolder {
    ProvidedValue getProvided();
}
