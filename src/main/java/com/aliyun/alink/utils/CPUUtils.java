/*
 * Estimates CPU load on Android by reading Linux proc counters twice, 100 ms apart, and turning
 * the tick differences into whole percentages. getCPUInfo runs the sampling: it calls
 * getTotalCpuTime for the system-wide counters and getAppCpuTime for the current process, then
 * fills a CPUInfo. Any field whose samples can't be read stays 0. getProcessorNumber is
 * independent of the rest.
 */
package com.aliyun.alink.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <pre > CPU相关计算
 *
 * demo:
 *
 * CPUUtils.CPUInfo cpuInfo = CPUUtils.getCPUInfo();
 *
 * </pre>
 */

public class CPUUtils {

    /**
     * 获取处理器的核心数。
     *
     * @return 处理器的核心数。
     */
    public static int getProcessorNumber() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取系统CPU信息
     *
     * @return 系统CPU信息
     */
    public static CPUInfo getCPUInfo() {
        CPUInfo info = new CPUInfo();

        // The system and process snapshots are taken back to back so their deltas cover about the
        // same window. If the first system read yields null, no rate is computed.
        long[] cpuInfo1 = getTotalCpuTime();
        long[] appCpuInfo1 = getAppCpuTime();
        if (null != cpuInfo1) {
            try {
                // The 100 ms pause is the measuring window; an interrupt only ends the wait early.
                Thread.sleep(100);
            } catch (Exception ex) {
            }
            long[] cpuInfo2 = getTotalCpuTime();
            long[] appCpuInfo2 = getAppCpuTime();
            if (null != cpuInfo2) {
                long idletime = cpuInfo2[3] - cpuInfo1[3];
                // Sums the deltas of the seven counters, user through softirq. Example: idle
                // rising 60 ticks out of 80 gives freeRate 60*100/80 = 75. The long division
                // happens before the float assignment, so fractions are dropped.
                long total = cpuInfo2[0] + cpuInfo2[1] + cpuInfo2[2] + cpuInfo2[3] + cpuInfo2[4] + cpuInfo2[5] + cpuInfo2[6] - (cpuInfo1[0] + cpuInfo1[1] + cpuInfo1[2] + cpuInfo1[3] + cpuInfo1[4] + cpuInfo1[5] + cpuInfo1[6]);
                info.freeRate = idletime * 100 / total;

                if (null != appCpuInfo1 && null != appCpuInfo2) {
                    // Process ticks are divided by the same system total, so 8 process ticks out
                    // of 80 gives appCPURate 10.
                    long appTotal = appCpuInfo2[0] + appCpuInfo2[1] + appCpuInfo2[2] + appCpuInfo2[3] - (appCpuInfo1[0] + appCpuInfo1[1] + appCpuInfo1[2] + appCpuInfo1[3]);
                    info.appCPURate = appTotal * 100 / total;
                }
            }
        }

        return info;
    }

    /**
     * 获取系统总CPU使用时间
     * <p>
     * 0:user,1:nice,2:system,3:idle,4:iowait,5:irq,6:softirq
     *
     * @return 系统CPU总的使用时间
     */
    static long[] getTotalCpuTime() {
        long[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine(); // cpu总的运行状态
            reader.close();
            String[] temp = line.split(" ");
            // The first line of /proc/stat is the aggregate cpu line. Its label is followed by two
            // spaces, so splitting on one space leaves an empty token at index 1 and the counters
            // start at index 2. Any other token count leaves the result null.
            if (null != temp && 12 == temp.length) {
                cpuInfos = new long[7];
                for (int i = 0; i < cpuInfos.length; i++) {
                    cpuInfos[i] = Long.parseLong(temp[i + 2]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfos;
    }

    /**
     * 获取当前进程CPU的使用时间
     *
     * @return 当前进程CPU的使用时间
     */
    static long[] getAppCpuTime() {
        long[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String line = reader.readLine(); // 当前进程的运行状态
            reader.close();
            String[] temp = null;
            if (null != line) {
                temp = line.split(" ");
            }

            if (null != temp) {
                cpuInfos = new long[4];
                // Zero-based tokens 13 to 16 of the process stat line are utime, stime, cutime and
                // cstime, all in clock ticks.
                cpuInfos[0] = Long.parseLong(temp[13]);
                cpuInfos[1] = Long.parseLong(temp[14]);
                cpuInfos[2] = Long.parseLong(temp[15]);
                cpuInfos[3] = Long.parseLong(temp[16]);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuInfos;
    }


    /**
     * CPU 信息(freerate 空闲百分比).
     */
    public static final class CPUInfo {

        /**
         * CPU 空闲百分比
         */
        public float freeRate;

        /**
         * 当前进程占用CPU百分比
         */
        public float appCPURate;

    }

}
