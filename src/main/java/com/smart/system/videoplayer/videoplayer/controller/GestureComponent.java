package com.smart.system.videoplayer.videoplayer.controller;

/**
 * A control component that the controller also tells of slides: horizontal ones seek, vertical
 * ones set the brightness (left half) or the volume (right half).
 */
public interface GestureComponent extends ControlComponent {

    void onStartSlide();

    void onStopSlide();

    void onPositionChange(int newPosition, int currentPosition, int duration);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);
}
