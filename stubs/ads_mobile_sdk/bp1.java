// Stand-in for the next-gen ads SDK's ad load block.
package ads_mobile_sdk;

public final class bp1 implements Runnable {
    private final Runnable load;

    public bp1(dp1 loader, Runnable load, Object continuation) {
        this.load = load;
    }

    @Override
    public void run() {
        load.run();
    }
}
