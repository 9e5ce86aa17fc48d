/*
 * Handles UDP discovery requests that carry the sender's IP address string. A request from this
 * device's own address is logged and ignored. Otherwise, if the service is not acting as a TCP
 * client, a fixed reply is queued on the UDP socket's thread pool; a TCP client only logs. Any
 * exception is logged through the service instead of propagating.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.wifi.UDPSocket;

public final class DiscoveryRequestHandler {
    public final MainService service;

    public DiscoveryRequestHandler(MainService mainService) {
        this.service = mainService;
    }

    public final void handleDiscoveryRequest(String str) {
        MainService mainService = this.service;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("onDiscoveryRequest::");
            sb.append(str);
            mainService.log(sb.toString());
            // Exact string equality, so any formatting difference from getLocalIpAddress counts as
            // a remote address.
            if (!str.equals(mainService.getLocalIpAddress())) {
                if (!mainService.isTcpClient) {
                    mainService.log("onDiscoveryRequest::sending::MESSAGE_UDP_TEXT_COMMAND_I_AM_SERVER_STARTCONNECT");
                    UDPSocket udpMessenger = mainService.udpSocket;
                    byte[] bytes = "IAmServerPleaseConnect".getBytes();
                    // Sending runs on the socket's pool, so this method returns without waiting
                    // for the packet.
                    udpMessenger.mThreadPool.execute(new UdpSendTask(udpMessenger, bytes));
                    return;
                }
                mainService.log("onDiscoveryRequest::Starting TCP Client");
                return;
            }
            mainService.log("onDiscoveryRequest::rejecting localIP");
        } catch (Exception e) {
            this.service.logError(e.toString());
        }
    }

    public final void checkDiscoveryRequest(String str) {
        MainService mainService = this.service;
        try {
            if (!str.equals(mainService.getLocalIpAddress())) {
                boolean isTcpClient = mainService.isTcpClient;
                return;
            }
            mainService.log("onDiscoveryRequest::rejecting localIP");
        } catch (Exception e) {
            this.service.logError(e.toString());
        }
    }
}
