/*
 * Sets insets per type by mapping the type through InsetsTypeMapper and converting the value to
 * platform insets before passing both to the wrapped builder.
 */
package unnamed;

public class InsetsBridge extends InsetsBuilder29 {
    public InsetsBridge() {
    }

    public InsetsBridge(InsetsSnapshot insets) {
        super(insets);
    }

    @Override
    public void setInsetsForType(int i, EdgeInsets edgeInsets) {
        this.builder.setInsets(InsetsTypeMapper.toPlatform(i), edgeInsets.toPlatformInsets());
    }
}
