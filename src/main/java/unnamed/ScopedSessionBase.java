/*
 * Insets builder whose apply does nothing; the insets constructor consumes the given insets' impl
 * after passing them to the superclass, and setInsets only delegates.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;

public class ScopedSessionBase extends InsetsBuilder34 {
	public ScopedSessionBase() {
	}
	public ScopedSessionBase(WindowInsetsCompat insets) {
		super(insets);
		insets.impl.consume();
	}
	
	@Override
	public void apply(WindowInsetsCompat insets) {}
	@Override
	public void setInsets(int type, EdgeInsets edgeInsets) {
		super.setInsets(type, edgeInsets);
	}
}
