/*
 * Maps free text, such as a device banner or a name, to one of the camera labels in KNOWN_VENDORS
 * by searching for lowercase substrings. The checks run in a fixed order and the first match wins,
 * so order decides ties. Text with no recognised substring, and null, falls back to "Generic
 * RTSP".
 */
package unnamed;

import java.util.Locale;

public abstract class CameraVendorDetector {
    public static final String[] KNOWN_VENDORS = {
            "Reolink",
            "Hikvision",
            "HiLook",
            "ANNKE",
            "EZVIZ",
            "Dahua",
            "Amcrest",
            "Lorex",
            "Imou",
            "Axis",
            "Foscam",
            "TP-Link Tapo",
            "TP-Link VIGI",
            "Uniview camera",
            "Uniview NVR",
            "Hanwha Wisenet",
            "Vivotek",
            "Milesight",
            "Bosch",
            "TVT",
            "Xiongmai / XMeye",
            "Android IP Webcam (MJPEG)",
            "ESP32-CAM (MJPEG)",
            "Axis MJPEG",
            "Raspberry Pi MJPEG",
            "Generic HTTP MJPEG",
            "Generic RTSP"
    };

    public static String detectCameraModel(String text) {
        // Locale.ROOT keeps lowercasing the same on every device locale; null becomes an empty
        // string, which matches nothing and ends at the generic label.
        String normalized = text == null ? "" : text.toLowerCase(Locale.ROOT);
        if (normalized.contains("ip webcam") || normalized.contains("ipwebcam")) {
            return "Android IP Webcam (MJPEG)";
        }
        if (normalized.contains("esp32")) {
            return "ESP32-CAM (MJPEG)";
        }
        // Both words must appear, so "raspberry" alone does not match here and goes on to the
        // later checks.
        if (normalized.contains("raspberry") && normalized.contains("mjpg")) {
            return "Raspberry Pi MJPEG";
        }
        if (normalized.contains("reolink")) {
            return "Reolink";
        }
        // HiLook is tested before Hikvision, so "HiLook by Hikvision" yields "HiLook".
        if (normalized.contains("hilook")) {
            return "HiLook";
        }
        if (normalized.contains("hikvision") || normalized.contains("hik-")) {
            return "Hikvision";
        }
        if (normalized.contains("annke")) {
            return "ANNKE";
        }
        // Hikvision is tested earlier, so "EZVIZ by Hikvision" yields "Hikvision", not "EZVIZ".
        if (normalized.contains("ezviz")) {
            return "EZVIZ";
        }
        if (normalized.contains("dahua")) {
            return "Dahua";
        }
        if (normalized.contains("amcrest")) {
            return "Amcrest";
        }
        if (normalized.contains("lorex")) {
            return "Lorex";
        }
        if (normalized.contains("imou")) {
            return "Imou";
        }
        if (normalized.contains("axis")) {
            return "Axis";
        }
        if (normalized.contains("foscam")) {
            return "Foscam";
        }
        // Tapo is tested before the wider TP-Link check, so "TP-Link Tapo C200" yields "TP-Link
        // Tapo".
        if (normalized.contains("tapo")) {
            return "TP-Link Tapo";
        }
        if (normalized.contains("tplink") || normalized.contains("tp-link") || normalized.contains("vigi")) {
            return "TP-Link VIGI";
        }
        // These are plain substring tests, so any text containing "unv" in any word counts as
        // Uniview; the same holds for "tvt" further down.
        if (normalized.contains("uniview") || normalized.contains("unv")) {
            return "Uniview camera";
        }
        if (normalized.contains("hanwha") || normalized.contains("wisenet")) {
            return "Hanwha Wisenet";
        }
        if (normalized.contains("vivotek")) {
            return "Vivotek";
        }
        if (normalized.contains("milesight")) {
            return "Milesight";
        }
        if (normalized.contains("bosch")) {
            return "Bosch";
        }
        if (normalized.contains("tvt")) {
            return "TVT";
        }
        if (normalized.contains("xiongmai") || normalized.contains("xmeye")) {
            return "Xiongmai / XMeye";
        }
        return "Generic RTSP";
    }
}
