/*
 * Media3 CMCD factory that forwards each request to the static Factory.a and returns what it
 * builds.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

public final class CmcdConfigurationFactory implements CmcdConfiguration.Factory {
	@Override
	public CmcdConfiguration createCmcdConfiguration(final HttpRequestInfo request) {
		return CmcdConfiguration.Factory.a(request);
	}
}
