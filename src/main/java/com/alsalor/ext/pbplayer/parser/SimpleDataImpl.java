/*
 * Collects a sequence of motor level bytes and packs them into a byte array with a four-byte
 * header. Entries are stored only as levels. PWM values are converted to levels by native calls
 * when pushed and converted back to PWM when read, so level and PWM pushes can be mixed.
 */
package com.alsalor.ext.pbplayer.parser;

import com.alsalor.ext.pbplayer.utils.JniPlayDataUtils;
import com.alsalor.ext.pbplayer.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleDataImpl implements SimpleData {
    public static final String TAG = "SimpleDataImpl";

    @Override
    public byte levelToPwm(byte level) {
        return JniPlayDataUtils.jMotorLevelToPwm(level);
    }

    @Override
    public byte pwmToLevel(byte pwm) {
        return JniPlayDataUtils.jMotorPwmToLevel(pwm);
    }

    /**
     * Stored levels in push order.
     */
    private List<Byte> mData = new ArrayList<>();
    private int count;
    private byte levelData[];

    /**
     * simple data count
     *
     * @return count
     */
    public int count() {
        return mData.size();
    }

    /**
     * return levels bytes
     *
     * @return bytes
     */
    public byte[] leveData() {
        // Unboxes the stored levels into a new array; with nothing pushed it returns an empty
        // array.
        byte[] levelData = new byte[mData.size()];
        for (int i = 0; i < mData.size(); i++) {
            levelData[i] = mData.get(i);
        }
        return levelData;
    }

    @Override
    public void pushPwm(byte pwm) {
        byte level = JniPlayDataUtils.jMotorPwmToLevel(pwm);
        mData.add(level);
    }

    @Override
    public void pushLevel(byte level) {
        mData.add(level);
    }

    @Override
    public byte pwmAtIndex(int index) {
        // The index must lie in 0 to count()-1, or ArrayList.get throws IndexOutOfBoundsException.
        return JniPlayDataUtils.jMotorLevelToPwm(mData.get(index));
    }

    @Override
    public byte levelAtIndex(int index) {
        return mData.get(index);
    }


    @Override
    public byte[] createData() {
        int levelByteLen = mData.size();
        byte[] bytes = new byte[mData.size() + 4];

        // With three levels the array is 7 bytes and the header reads 3, 3, 0, 3, because each
        // cast to byte keeps only the low eight bits of its masked value.
        bytes[0] = (byte) levelByteLen;
        bytes[1] = (byte) (levelByteLen & 0xff);
        bytes[2] = (byte) (levelByteLen & 0xff00);
        bytes[3] = (byte) (levelByteLen & 0xff);
        for (int i = 4; i < bytes.length; i++) {
            bytes[i] = mData.get(i - 4);
        }
        LogUtils.d(TAG, TAG + ":createData:" + mData);
        LogUtils.d(TAG, TAG + ":createData" + ":>" + Arrays.toString(bytes));
        return bytes;
    }

    @Override
    public byte[] createDataWithMaxCount(int maxCount) {
        byte bytes[] = null;
        if (count() <= maxCount) {
            bytes = createData();
        } else {
            // Above maxCount, the header carries maxCount while the body still copies every stored
            // level, so the array length is count() + 4.
            int levelByteLen = maxCount;
            bytes = new byte[mData.size() + 4];
            bytes[0] = (byte) levelByteLen;
            bytes[1] = (byte) (levelByteLen & 0xff);
            bytes[2] = (byte) (levelByteLen & 0xff00);
            bytes[3] = (byte) (levelByteLen & 0xff);
            for (int i = 4; i < bytes.length; i++) {
                bytes[i] = mData.get(i - 4);
            }
        }
        return bytes;
    }
}
