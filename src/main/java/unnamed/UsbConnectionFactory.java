/*
 * Opens a USB device through its first interface of class 3 with subclass 0. openInterface
 * force-claims that interface, then scans it for interrupt endpoints in each direction and wraps
 * the connection and interface in a UsbHidTransport. If no such interface exists or the claim
 * fails, it reports the problem and returns null.
 */
package unnamed;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.util.Pair;

import java.util.Objects;

public final class UsbConnectionFactory extends UsbInterfaceSelector {
    public UsbConnectionFactory(int i, int i2) {
        super(i, i2);
    }

    @Override
    public UsbTransport openInterface(UsbDevice usbDevice, UsbDeviceConnection usbDeviceConnection) {
        UsbInterface usbInterface = null;
        for (int i2 = 0; i2 < usbDevice.getInterfaceCount(); i2++) {
            UsbInterface candidate = usbDevice.getInterface(i2);
            // HID class interface without subclass
            if (candidate.getInterfaceClass() == 3 && candidate.getInterfaceSubclass() == 0) {
                usbInterface = candidate;
                break;
            }
        }
        if (usbInterface != null) {
            // The true argument forces the claim, letting Android detach a kernel driver already
            // bound to the interface.
            if (!usbDeviceConnection.claimInterface(usbInterface, true)) {
                UsbLog.report("Unable to claim interface");
                usbInterface = null;
            }
        } else {
            ErrorLogger.report("The connection type is not available via this transport");
        }
        if (usbInterface == null) {
            return null;
        }
        UsbEndpoint inEndpoint = null;
        UsbEndpoint outEndpoint = null;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            // Interrupt endpoints, split by direction
            if (endpoint.getType() == 3) {
                // Direction 128 marks an in endpoint. When several interrupt endpoints share a
                // direction, the last one found wins.
                if (endpoint.getDirection() == 128) {
                    inEndpoint = endpoint;
                } else {
                    outEndpoint = endpoint;
                }
            }
        }
        // Throws NullPointerException if the interface lacks an interrupt endpoint in either
        // direction, after the interface has been claimed.
        Objects.requireNonNull(inEndpoint);
        Objects.requireNonNull(outEndpoint);
        Pair pair = new Pair<>(inEndpoint, outEndpoint);
        UsbEndpoint first = (UsbEndpoint) pair.first;
        UsbEndpoint second = (UsbEndpoint) pair.second;
        return new UsbHidTransport(usbDeviceConnection, usbInterface);
    }
}
