/*
 * Produces one protobuf frame for every frame index, from either a natively parsed v0/v1 byte
 * stream or a parsed protobuf data message. Stored frames carry their own index and may skip
 * indexes, so a one-frame lookahead is kept. readNextFrame preloads the next stored frame, and
 * nextFrame repeats the previous stored frame until the read index reaches the preloaded frame's
 * index; it then returns that frame and preloads again. resetFrame rewinds both paths, and if both
 * kinds of data were loaded, nextFrame serves the v0/v1 data.
 */
package com.alsalor.ext.pbplayer.parser;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.alsalor.ext.PBPlayDataOuterClass;
import com.alsalor.ext.PBPlayFrameOuterClass;
import com.alsalor.ext.PBPlayModeOuterClass;
import com.alsalor.ext.PBTouchOuterClass;
import com.alsalor.ext.PBVec2OuterClass;
import com.alsalor.ext.pbplayer.parser.bean.PlayDataFrameTouch;
import com.alsalor.ext.pbplayer.parser.bean.PlayDataHeaderInfo;
import com.alsalor.ext.pbplayer.parser.bean.V1V2ReadFrameResult;
import com.alsalor.ext.pbplayer.utils.JniPlayDataUtils;

import java.text.MessageFormat;

/**
 * 〈实现PlayData读取〉
 */
public class PlayDataImpl implements PlayData{

    public static final String TAG = "PlayDataImpl";

    /**
     * getFps falls back to this when the header or message gives 0 fps, which keeps the 1000 / fps
     * divisions from dividing by zero.
     */
    public static final int FPS_DEFAULT = 30;

    // v0 v1 data
    private byte[] mV0v1PlayData;
    /**
     * Byte offset where frames start, taken from the header size; frame reads add the read offset
     * below to it.
     */
    private int mV0v1PlayDataFrameOffset;
    /**
     * Bytes of frame data consumed so far, advanced by each consumed frame's key frame size.
     */
    private int mV0v1PlayDataFrameReadOffset;
    /**
     * True while mPreloadNextFrame holds a frame that has not been reached yet.
     */
    private boolean mHasNextFrame;
    // v2 data type
    private byte[] mGpbV2Data;

    /**
     * Non-null selects the v2 branches in nextFrame and readNextFrame.
     */
    private PBPlayDataOuterClass.PBPlayData mV2PlayData;
    /**
     * Next stored v2 frame not yet reached, or null once none remains.
     */
    private PBPlayFrameOuterClass.PBPlayFrame mV2NextFrame;
    /**
     * Last stored v2 frame returned; its contents fill the indexes up to the next stored frame.
     */
    private PBPlayFrameOuterClass.PBPlayFrame mV2PrevFrame;
    
    private int mVersion;
    private int mFps;
    private int mFrameCount;
    private float mWindowWidth;
    private float mWindowHeight;
    /**
     * Index of the frame nextFrame will produce next, counting every index and not only stored
     * frames.
     */
    private int mReadIndex;


    /**
     * Last consumed v0/v1 frame, repeated for indexes before the preloaded one.
     */
    private V1V2ReadFrameResult mPrevFrame;
    private V1V2ReadFrameResult mPreloadNextFrame;
    private boolean mHasPrevFrame;

    @Override
    public void initWithV0V1Data(byte[] data) {

        mV0v1PlayData = data;
        PlayDataHeaderInfo headerInfo = new PlayDataHeaderInfo();
        // headerInfo is passed to the native header read, and its fields are then copied into this
        // object.
        JniPlayDataUtils.jPlayDataGetHeader(data, headerInfo);

        Log.d(TAG, "headerInfo:" + headerInfo);

        mV0v1PlayDataFrameOffset = headerInfo.headerSize;
        mV0v1PlayDataFrameReadOffset = 0;
        mFps = headerInfo.fps;
        mWindowWidth = headerInfo.winWidth;
        mWindowHeight = headerInfo.winHeight;
        mVersion = headerInfo.version;
        mFrameCount = headerInfo.frameCount;
        mReadIndex = 0;

        mHasPrevFrame = false;
        if (mFrameCount > 0) {
            // Preloads the first stored frame, so the first nextFrame call has an index to compare
            // against.
            readNextFrame();
        }
    }

    @Override
    public long getDuration() {

        // Integer milliseconds per frame times the count: 300 frames at 30 fps give 300 * 33 =
        // 9900 ms.
        return mFrameCount * (1000 / getFps());
    }

    @Override
    public long getFrameCount() {
        return mFrameCount;
    }

    @Override
    public long getFrameReadIndex() {

        return mReadIndex;
    }

    @Override
    public void initWithGPBData(byte[] data) {

        mGpbV2Data = data;
        try {
            // If parsing fails, the stack trace is printed and fps, size, version, count and the
            // first frame keep their earlier values.
            mV2PlayData = PBPlayDataOuterClass.PBPlayData.parseFrom(mGpbV2Data);
            
            mFps = mV2PlayData.getFps();
            mWindowWidth = mV2PlayData.getWidth();
            mWindowHeight = mV2PlayData.getHight();
            mVersion = mV2PlayData.getVersion();
            mFrameCount = mV2PlayData.getFramesCount();
            mReadIndex = 0;

            if (!mV2PlayData.getFramesList().isEmpty()) {
                // The first stored frame is set directly rather than through readNextFrame.
                mV2NextFrame = mV2PlayData.getFrames(0);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetFrame() {

        // v0 v1 data
        if (mV0v1PlayData != null) {
            mV0v1PlayDataFrameReadOffset = 0;
            mHasNextFrame = false;
            mHasPrevFrame = false;
        }

        if (mV2PlayData != null) {
            mV2PrevFrame = null;
            mV2NextFrame = null;
        }

        // The index must be 0 before readNextFrame, because its v2 branch only takes the first
        // stored frame when that frame's index is at least the read index.
        mReadIndex = 0;

        if (mFrameCount > 0) {
            readNextFrame();
        }
    }

    @Override
    public PBPlayFrameOuterClass.PBPlayFrame nextFrame() {

        // Once the frame count is reached, nothing is returned, even if stored frames remain.
        if (mReadIndex >= mFrameCount)
            return null;

        // v0 v1 data
        if (mV0v1PlayData != null) {

            // Starts from the previous stored frame, if any, so indexes between stored frames
            // repeat its mode and touches.
            V1V2ReadFrameResult result = new V1V2ReadFrameResult();
            if (mHasPrevFrame)
                result = mPrevFrame;

            if (mHasNextFrame) {

                // Example: with the preloaded frame at index 5 and a read index of 3, the previous
                // frame's content goes out with index 3. At read index 5 the preload is consumed,
                // the byte offset moves past it, and the next frame is preloaded.
                if (mReadIndex < mPreloadNextFrame.index) {

                    if (mHasPrevFrame)
                        result = mPrevFrame;
                } else if (mReadIndex == mPreloadNextFrame.index) {
                    result = mPreloadNextFrame;
                    mPrevFrame = mPreloadNextFrame;
                    mHasPrevFrame = true;
                    mV0v1PlayDataFrameReadOffset += mPreloadNextFrame.keyFrameSize;

                    readNextFrame();
                } else {

                    // A read index past the preloaded frame's index ends the stream with null.
                    return null;
                }
            }

            PBPlayFrameOuterClass.PBPlayFrame.Builder builder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder();
            builder.setIndex(mReadIndex);
            PBPlayModeOuterClass.PBPlayMode.Builder modeBuilder = PBPlayModeOuterClass.PBPlayMode.newBuilder();
            if (result.isEightMode) {
                // Eight-way mode index n maps to protobuf mode number n + 1, so index 0 gives mode
                // 1.
                modeBuilder.setMode(PBPlayModeOuterClass.PBPlayMode.Mode.forNumber(result.eightModeIndex + 1));

            } else if (result.isHignMode) {

                modeBuilder.setMode(PBPlayModeOuterClass.PBPlayMode.Mode.High);
            } else {
                modeBuilder.setMode(PBPlayModeOuterClass.PBPlayMode.Mode.Touch);
            }
            builder.setPlayMode(modeBuilder.build());

            // Copies the first outCount touches from the buffer into the frame, in buffer order.
            for (int i = 0; i < result.outCount; ++i) {
                PlayDataFrameTouch touch = result.buff[i];
                PBTouchOuterClass.PBTouch.Builder touchBuilder = PBTouchOuterClass.PBTouch.newBuilder();
                PBVec2OuterClass.PBVec2.Builder pointBuilder = PBVec2OuterClass.PBVec2.newBuilder();
                pointBuilder.setX(touch.x);
                pointBuilder.setY(touch.y);
                touchBuilder.setId(touch.id);
                touchBuilder.setPoint(pointBuilder.build());
                builder.addTouches(i, touchBuilder.build());
            }

            mReadIndex += 1;
            return builder.build();
        }

        // v2 data
        if (mV2PlayData != null) {

            PBPlayFrameOuterClass.PBPlayFrame.Builder frameBuilder;
            // continue from the previous frame if there is one
            if (mV2PrevFrame != null) {

                // Copying the previous stored frame makes indexes between stored frames repeat its
                // mode and touches.
                frameBuilder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder(mV2PrevFrame);
            } else {
                // no previous frame yet, start from an empty frame
                frameBuilder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder();
            }

            // When no stored frame is pending, or the read index is already past it, the copy
            // keeps the previous frame's own index. With no previous frame either, an empty frame
            // is returned.
            if (mV2NextFrame != null) {
                // before the next stored frame, repeat the previous one with the current index
                if (mReadIndex < mV2NextFrame.getIndex()) {
                    frameBuilder.setIndex(mReadIndex);
                } else if (mReadIndex == mV2NextFrame.getIndex()) {
                    // if equal,first return next frame
                    frameBuilder = PBPlayFrameOuterClass.PBPlayFrame.newBuilder(mV2NextFrame);
                    mV2PrevFrame = mV2NextFrame;
                    // Advances the pending frame to the stored frame after this one.
                    readNextFrame();
                }
            }

            mReadIndex += 1;

            return frameBuilder.build();
        }
        
        return null;
    }

    @Override
    public byte[] playDataV1(PlayData data) {
        return new byte[0];
    }

    @Override
    public int getFps() {
        return mFps == 0 ? FPS_DEFAULT : mFps;
    }

    @Override
    public float getWindowWidth() {
        return mWindowWidth;
    }

    @Override
    public float getWindowHeight() {
        return mWindowHeight;
    }

    @Override
    public String toString() {

        // Quoted braces are literal in MessageFormat, giving output such as {ver:2 fps:30
        // size:{480,640} count:300}. The raw fps field is printed, so 0 appears rather than the
        // default.
        return MessageFormat.format("'{'ver:{0} fps:{1} size:'{'{2},{3}'}' count:{4}'}'", mVersion, mFps, mWindowWidth, mWindowHeight, mFrameCount);
    }


    private void readNextFrame() {

        if (mV0v1PlayData != null) {

            // Absolute byte position of the next stored frame: header size plus bytes already
            // consumed.
            int frameOffset = mV0v1PlayDataFrameOffset + mV0v1PlayDataFrameReadOffset;
            // end ,return
            if (frameOffset >= mV0v1PlayData.length) {
                // Reaching the end of the bytes leaves no pending frame, so nextFrame repeats the
                // previous frame until the frame count is reached.
                mHasNextFrame = false;
                return;
            }

            mPreloadNextFrame = new V1V2ReadFrameResult();
            // Reads the frame at its byte offset, passing the header version cast to short.
            JniPlayDataUtils.jPlayDataReadFrame(mV0v1PlayData, frameOffset, (short) mVersion, mPreloadNextFrame);
            // Each buffer slot gets a new touch object before the touch read below, which is
            // limited to 4 touches.
            for (int i = 0; i < mPreloadNextFrame.buff.length; ++i)
                mPreloadNextFrame.buff[i] = new PlayDataFrameTouch();

            // Touch positions are read only for frames in neither high nor eight-way mode that
            // report touches; otherwise outCount stays as the frame read left it.
            if (!mPreloadNextFrame.isHignMode && !mPreloadNextFrame.isEightMode && mPreloadNextFrame.touchCount > 0) {
                mPreloadNextFrame.outCount = JniPlayDataUtils.jPlayDataFrameGetTouch(mV0v1PlayData, frameOffset, (short) mVersion, mPreloadNextFrame.buff, 4);
            }

            mHasNextFrame = true;
        }

        if (mV2PlayData != null) {

            if (mV2PlayData.getFramesList().size() > 0) {

                if (mV2NextFrame != null) {
                    // The following stored frame is found from the pending frame's position in the
                    // list; at the last frame the pending frame becomes null.
                    int index = mV2PlayData.getFramesList().indexOf(mV2NextFrame);

                    if (index + 1 < mV2PlayData.getFramesList().size()) {

                        mV2NextFrame = mV2PlayData.getFramesList().get(index + 1);
                    } else {
                        // complete
                        mV2NextFrame = null;
                    }

                } else {

                    PBPlayFrameOuterClass.PBPlayFrame frame = mV2PlayData.getFramesList().get(0);
                    // After a rewind the read index is 0, so the first stored frame is taken
                    // whenever its index is not negative.
                    if (frame.getIndex() >= mReadIndex) {
                        mV2NextFrame = frame;
                    } else {
                        mV2NextFrame = null;
                    }

                }
            } else {
                mV2NextFrame = null;
            }
        } else {
            // Without v2 data the pending v2 frame is cleared, which also happens on every v0/v1
            // read.
            mV2NextFrame = null;
        }
    }

}
