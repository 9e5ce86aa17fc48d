/*
 * Reacts to an encoder becoming prepared by logging it on the service and, when it is a hardware
 * video encoder, handing it to the service's recorder.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class EncoderPreparedHandler {
    public final MainService service;

    public EncoderPreparedHandler(MainService mainService) {
        this.service = mainService;
    }

    public final void onPrepared(BaseEncoder baseEncoder) {
        String str = "onPrepared:encoder=" + baseEncoder;
        MainService current = MainService.instance;
        this.service.log(str);
        // Encoders of any other type are only logged.
        if (baseEncoder instanceof HardwareVideoEncoder) {
            this.service.recorder.setVideoEncoder((HardwareVideoEncoder) baseEncoder);
        }
    }
}
