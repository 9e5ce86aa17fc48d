/*
 * Immutable value holder for the settings of an extension capture session, with equals, hashCode
 * and toString built over all eight fields. The postview configuration is the only field treated
 * as nullable in equals and hashCode; every other field must be non-null for hashCode to succeed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * Configuration data for an extension capture session (session type 2).
 */
public final class SessionConfig {
	public final ArrayList outputConfigurations;
	public final Executor2 executor;
	public final StateCallback stateCallback;
	public final int sessionTemplateId;
	public final Map sessionParameters;
	/**
	 * Boxed, and compared with equals, so it must be non-null when two configs are compared.
	 */
	public final Integer extensionMode;
	public final ExtensionStateCallback extensionStateCallback;
	public final PostviewConfig postviewOutputConfiguration;

	public SessionConfig(ArrayList outputConfigurations, Executor2 executor, StateCallback stateCallback, int sessionTemplateId, Map sessionParameters, Integer extensionMode, ExtensionStateCallback extensionStateCallback, PostviewConfig postviewOutputConfiguration) {
		this.outputConfigurations = outputConfigurations;
		this.executor = executor;
		this.stateCallback = stateCallback;
		this.sessionTemplateId = sessionTemplateId;
		this.sessionParameters = sessionParameters;
		this.extensionMode = extensionMode;
		this.extensionStateCallback = extensionStateCallback;
		this.postviewOutputConfiguration = postviewOutputConfiguration;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true; // Если ссылки на себя, то равны
		} else if (!(object instanceof SessionConfig)) {
			return false; // Если тип объекта не совпадает, то не равны
		} else {
			SessionConfig other = (SessionConfig) object;
			// The executor and both callbacks are compared with ==, so two configs holding equal
			// but distinct callback objects are unequal; the list, map and mode use equals, and
			// ObjectEquality.areEqual handles the possibly null postview.
			return this.outputConfigurations.equals(other.outputConfigurations) && this.executor == other.executor &&
					this.stateCallback == other.stateCallback && this.sessionTemplateId == other.sessionTemplateId && this.sessionParameters.equals(other.sessionParameters) &&
					this.extensionMode.equals(other.extensionMode) && this.extensionStateCallback == other.extensionStateCallback && ObjectEquality.areEqual(this.postviewOutputConfiguration, other.postviewOutputConfiguration);
		}
	}

	@Override
	public final int hashCode() {
		// Each step adds a field's hash to the running total and multiplies by 31; ListHasher and
		// IntHasher fold in the list and the template id with the same multiplier.
		int listHash = ListHasher.hash(this.outputConfigurations, 62, 31);
		int executorHash = (this.executor.hashCode() + listHash) * 31;
		int stateCallbackHash = (this.stateCallback.hashCode() + executorHash) * 31;
		int templateHash = IntHasher.hash(this.sessionTemplateId, stateCallbackHash, 31);
		int parametersHash = (this.sessionParameters.hashCode() + templateHash) * 31;
		int modeHash = (this.extensionMode.hashCode() + parametersHash) * 31;
		int extensionCallbackHash = (this.extensionStateCallback.hashCode() + modeHash) * 31;
		PostviewConfig postview = this.postviewOutputConfiguration;
		// For example, if the value after the mode step is 10 and the extension callback hashes to
		// 5, that step gives (5 + 10) * 31 = 465, and a null postview leaves the result at 465.
		return extensionCallbackHash + (postview == null ? 0 : postview.hashCode());
	}

	@Override
	public final String toString() {
		// sessionType=2 is a fixed literal in the text; no field stores it.
		return "ExtensionSessionConfigData(sessionType=2, outputConfigurations=" + this.outputConfigurations + ", " +
				"executor=" + this.executor + ", stateCallback=" + this.stateCallback + ", sessionTemplateId=" + this.sessionTemplateId + ", " +
				"sessionParameters=" + this.sessionParameters + ", extensionMode=" + this.extensionMode + ", " +
				"extensionStateCallback=" + this.extensionStateCallback + ", postviewOutputConfiguration=" +
				this.postviewOutputConfiguration + ")";
	}
}
