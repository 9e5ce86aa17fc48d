/*
 * Receives voice commands with their source text, errors, logs, and ML Kit unavailability.
 */
package com.selvitro.BVRUltimate.voicekotlin;

public interface VoiceCommandCallback {

    void onMlKitUnavailable();

    void onVoiceCommand(String command, String originalText);

    void onVoiceError(String message);

    void onVoiceLog(String message);
}
