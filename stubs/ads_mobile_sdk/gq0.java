// Stand-in for the next-gen ads SDK's cached provider: it returns the value it was given.
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class gq0 implements InstanceProvider {
    private final Object value;

    public gq0(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
