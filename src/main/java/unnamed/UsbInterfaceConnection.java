/*
 * Passes the device connection and interface unchanged to UsbInterfaceBase and adds no behaviour
 * of its own.
 */
package unnamed;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

public final class UsbInterfaceConnection extends UsbInterfaceBase
{
    public UsbInterfaceConnection(final UsbDeviceConnection usbDeviceConnection, final UsbInterface usbInterface) {
        super(usbDeviceConnection, usbInterface);
    }
}
