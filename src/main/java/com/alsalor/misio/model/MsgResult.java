package com.alsalor.misio.model;

/**
 * 调用“添加一次“ 请求中，服务器返回的信息
 */

public class MsgResult {
    /**
     * 返回结果  验证状态
     */
    public String result;

    /**
     * 返回结果  第三方解密状态
     */
    public String status;

    /**
     * 返回结果  消息
     */
    public String message;


    @Override
    public String toString() {
        // Only result is printed; status and message never appear in this string.
        return "MsgResult{" +
                "result='" + result + '\'' +
                '}';
    }
}
