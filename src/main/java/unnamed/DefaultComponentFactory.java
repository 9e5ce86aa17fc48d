/*
 * Factory that lists no components and creates a new DefaultComponent on every call.
 */
package unnamed;

public final class DefaultComponentFactory implements ComponentFactory {

    @Override
    public final ComponentList listComponents() {
        return ComponentList.empty();
    }

    @Override
    public final Component createComponent() {
        return new DefaultComponent();
    }
}
