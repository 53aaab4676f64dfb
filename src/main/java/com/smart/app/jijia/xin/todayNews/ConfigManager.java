package com.smart.app.jijia.xin.todayNews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.CfgDto;
import app.config.RemoteConfigResult;

/** The remote config under another name: SerCfgManager, with listeners of a fetched config. */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public static CfgDto getBallsConfig() {
        return SerCfgManager.getInstance().getCfgDto();
    }

    public void addOnConfigChangedListener(OnConfigChangedListener listener) {
        SerCfgManager.getInstance().addCfgChangedListener(listener);
    }

    /** Told of each config fetched from the server. */
    public interface OnConfigChangedListener extends SerCfgManager.CfgChangedListener {
        void onChanged(@NonNull RemoteConfigResult configResult);

        @Override
        default void onCfgChanged(@Nullable RemoteConfigResult data) {
            if (data != null) {
                onChanged(data);
            }
        }
    }
}
