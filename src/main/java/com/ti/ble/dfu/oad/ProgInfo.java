/*
 * Progress counters for a block-wise transfer; reset zeroes the indexes and the timer and derives
 * nBlocks from the file size.
 */
package com.ti.ble.dfu.oad;

public class ProgInfo {

    /**
     * 定义一些辅助变量
     */
    public int iBytes = 0; // 字节索引到当前块和页面
    public short iBlocks = 0; // 当前索引到文件中块的索引
    public short nBlocks = 0; // 文件中的块数
    public int iTimeElapsed = 0;

    /**
     * 将指定的字节数转换为block的编程器
     *
     * @param fileSize 需要转换为块的数据大小
     */
    public void reset(long fileSize) {
        iBytes = 0;
        iBlocks = 0;
        iTimeElapsed = 0;
        // Example: 1024 bytes / 4 = 256.
        nBlocks = (short) (fileSize / Constants.HAL_FLASH_WORD_SIZE);
    }
}
