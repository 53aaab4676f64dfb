package com.smart.system.videoplayer.videoplayer.player;

/**
 * The short-video page's name for PlayerInfo.
 */
public class VideoDataSource extends PlayerInfo {
}
