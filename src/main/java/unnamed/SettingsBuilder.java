/*
 * Builder on f0l whose setters call b() first, then write enabled or count into the ejm held in
 * field b.
 */
package unnamed;

public final class SettingsBuilder extends f0l {
	public final void setEnabled(boolean enabled) { b(); ejm.q((ejm) this.b, enabled); }
	public final void setCount(int count) { b(); ejm.r((ejm) this.b, count); }

	public SettingsBuilder(q1l instance) { super(instance); }
}
