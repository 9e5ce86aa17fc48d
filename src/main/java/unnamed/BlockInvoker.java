/*
 * Adapts a one-argument call into a Supplier: invoke passes the stored CameraSession3 to the block
 * and returns UnitResult.INSTANCE as its value.
 */
package unnamed;

public final class BlockInvoker implements Supplier {
	public final ChannelEventSender block;
	public final CameraSession3 param;

	public BlockInvoker(ChannelEventSender blk, CameraSession3 param) {
		super();
		this.block = blk;
		this.param = param;
	}

	@Override
	public final Object invoke() {
		block.invoke(param);
		return UnitResult.INSTANCE;
	}

}
