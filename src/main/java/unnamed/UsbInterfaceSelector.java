/*
 * Selects a USB interface by class and subclass flag, claims it and wraps the connection in a
 * UsbPipeTransport. Subclasses supply the class value through the constructor. openInterface logs
 * and returns null when no interface matches or the claim fails.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public abstract class UsbInterfaceSelector {
    public final byte interfaceClass;
    public final boolean interfaceSubclassMatch;

    public UsbInterfaceSelector(int interfaceClass, int interfaceSubclassMatch) {
        this.interfaceClass = (byte) interfaceClass;
        this.interfaceSubclassMatch = interfaceSubclassMatch != 0;
    }

    public TransportConnection openInterface(UsbDevice device, UsbDeviceConnection connection)
            throws IOException {
        UsbInterface usbInterface = findInterface(device);
        if (usbInterface == null) {
            ErrorLog.log("The connection type is not available via this transport");
            return null;
        }
        // Passing true asks Android to detach any kernel driver bound to the interface before
        // claiming it.
        if (!connection.claimInterface(usbInterface, true)) {
            UsbLog.log("Unable to claim interface");
            return null;
        }
        return new UsbPipeTransport(connection, usbInterface);
    }

    public final UsbInterface findInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            if (iface.getInterfaceClass() == interfaceClass) {
                // The subclass must be exactly 1 when the flag is set and exactly 0 otherwise; the
                // first matching interface in device order wins.
                if (iface.getInterfaceSubclass() == (interfaceSubclassMatch ? 1 : 0)) {
                    return iface;
                }
            }
        }
        return null;
    }
}
