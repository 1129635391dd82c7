// Stand-in for the Aliyun Alink IoT SDK environment (closed SDK; IoT cloud not here).
package com.aliyun.alink.business.alink;

public enum ALinkEnv { Online, Preview, Sandbox }
