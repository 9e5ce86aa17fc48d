/*
 * Contract for resolving a ScanResult from a source and an EnumMap of parts, with a reset hook.
 */
package unnamed;

import java.util.EnumMap;

public interface EnumMapResolver {
    ScanResult resolve(ScanSource coverTemplate, EnumMap resolvedParts)
            throws ScanNotFoundException, ScanChecksumException, ScanFormatException;

    void reset();
}
