// Stand-in for the Xiaomi MiPush SDK logger interface (closed SDK; push service not here).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
