/*
 * A final subclass of BaseSetStub that adds no members of its own.
 */
package unnamed;

public final class BaseProxyStub extends BaseSetStub {
}
