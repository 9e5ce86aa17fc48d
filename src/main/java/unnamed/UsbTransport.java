/*
 * Base for USB transports. A transport finds a device interface by class and subclass, claims it,
 * and wraps it in a UsbBulkChannel.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public abstract class UsbTransport {
    public final byte interfaceClass;
    public final boolean useSubclass;

    /**
     * The class is narrowed to a byte. A nonzero second argument means interfaces with subclass 1
     * are expected; zero means subclass 0.
     */
    public UsbTransport(int interfaceClass, int useSubclass) {
        this.interfaceClass = (byte) interfaceClass;
        this.useSubclass = useSubclass != 0;
    }

    public UsbChannel open(UsbDevice device, UsbDeviceConnection connection) throws IOException {
        UsbInterface intf = findInterface(device);
        // When no interface matches, this logs and returns null instead of throwing, so callers
        // must check the result.
        if (intf == null) {
            Logger6.log("The connection type is not available via this transport");
            return null;
        }
        // force=true lets Android detach any kernel driver bound to the interface before claiming
        // it.
        if (connection.claimInterface(intf, true)) {
            return new UsbBulkChannel(connection, intf);
        }
        ExceptionThrower.throwIoException("Unable to claim interface");
        return null;
    }

    public final UsbInterface findInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            // The first match wins. For example, with useSubclass set, only an interface whose
            // class equals interfaceClass and whose subclass is 1 is returned.
            if (intf.getInterfaceClass() == interfaceClass && intf.getInterfaceSubclass() == (!useSubclass ? 0 : 1)) {
                return intf;
            }
        }
        return null;
    }
}
