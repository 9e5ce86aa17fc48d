/*
 * Message class on base eso with an i8o header, an int count and a bit field; the static block
 * registers its default instance.
 */
package unnamed;

public final class ReportProto extends eso {
	private static final ReportProto DEFAULT_INSTANCE;
	private i8o header;
	private int count;
	private int bitField0_;

	static { ReportProto instance = new ReportProto(); DEFAULT_INSTANCE = instance; eso.f(ReportProto.class, instance); }

	@Override
	public final Object h(int i, eso arg) {
		// Dispatches on i - 1: 2 builds a udh, 3 a new instance, 4 a kio, 5 the default; others
		// return null.
		switch (i - 1) { case 2: return new udh(DEFAULT_INSTANCE, "", new Object[]{"", "", h2o.a, ""}); case 3: return new ReportProto(); case 4: return new kio(DEFAULT_INSTANCE); case 5: return DEFAULT_INSTANCE; default: return null; }
	}
}
