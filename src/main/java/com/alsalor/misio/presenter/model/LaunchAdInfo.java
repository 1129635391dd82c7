/*
 * Plain data holder for a launch advertisement, with public fields read and written directly.
 * toString renders url, ver, path, start and end for logging.
 */
package com.alsalor.misio.presenter.model;

/*** 广告相关
 */
public class LaunchAdInfo {
    public String url;
    public String ver;
    public String path;
    public int start;
    public int end;
    public int rate;
    public String link;

    @Override
    public String toString() {
        return "LaunchAdInfo{" +
                "url='" + url + '\'' +
                ", ver='" + ver + '\'' +
                ", path='" + path + '\'' +
                ", start=" + start +
                ", end=" + end +
                '}';
    }


}
