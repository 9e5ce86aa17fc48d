package com.selvitro.BVRUltimate.Interfaces;

/**
 * What the camera service is doing. The service reports it to the bound screens, which switch
 * their buttons on it.
 */
public enum MainServiceTimeStampEnum$MainServiceState {
    NotConneted,
    Init,
    Error,
    Stopped,
    Listening_Init,
    Listening,
    Recording_Init,
    Recording,
    Recording_Pause,
    Recording_Stopping,
    Recording_Motion_Detection,
    MotionDetection_Init,
    MotionDetection,
    MotionDetection_Stopping,
    Listening_Snapshot_Init,
    Listening_Snapshot_Init_Continous_Snapshoting,
    Listening_Snapshot,
    Listening_Snapshot_Stopping,
    PreviewService_Init,
    AudioSensor
}
