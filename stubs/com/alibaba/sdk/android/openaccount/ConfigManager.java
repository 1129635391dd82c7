// Stand-in for the Alibaba openaccount SDK ConfigManager (closed SDK; sign-in service not here): keeps the environment.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private Environment environment = Environment.ONLINE;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setEnvironment(Environment environment) {
        this.environment = environment;
    }
}
