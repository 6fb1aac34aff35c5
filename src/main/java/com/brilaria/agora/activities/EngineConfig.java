package com.brilaria.agora.activities;

/**
 * The live video settings the screens share: the channel to join and the chosen resolution.
 */
public class EngineConfig {
    static final String[] RESOLUTIONS = {"320x240", "640x360", "1280x720"};
    private String channelName;
    private int resolution = 1;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
