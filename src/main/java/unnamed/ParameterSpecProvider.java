/*
 * Parser that treats any SpecSource as KeySpecParameters and builds its result with
 * KeySpecFactory; any other source type fails the cast.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class ParameterSpecProvider implements SpecParser {
    @Override
    public final Object parse(SpecSource specSource) throws InvalidAlgorithmParameterException {
        return KeySpecFactory.create((KeySpecParameters) specSource);
    }
}
