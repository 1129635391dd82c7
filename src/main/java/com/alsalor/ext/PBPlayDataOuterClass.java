package com.alsalor.ext;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PBPlayDataOuterClass {
    private static final Descriptors.Descriptor internal_static_PBPlayData_descriptor;

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_PBPlayData_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\u0010PBPlayData.proto\u001a\u0011PBPlayFrame.proto\"Ç\u0001\n\nPBPlayData\u0012\u000f\n\u0007version\u0018\u0001 \u0001(\u0005\u0012&\n\bplatform\u0018\u0002 \u0001(\u000e2\u0014.PBPlayData.Platform\u0012\r\n\u0005width\u0018\u0003 \u0001(\u0002\u0012\r\n\u0005hight\u0018\u0004 \u0001(\u0002\u0012\u000b\n\u0003fps\u0018\u0005 \u0001(\u0005\u0012\u0015\n\rframeIndexMax\u0018\u0006 \u0001(\u0005\u0012\u001c\n\u0006frames\u0018\u0007 \u0003(\u000b2\f.PBPlayFrame\" \n\bPlatform\u0012\u0007\n\u0003IOS\u0010\u0000\u0012\u000b\n\u0007ANDROID\u0010\u0001b\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PBPlayDataOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{PBPlayFrameOuterClass.getDescriptor()}, assigner);
        internal_static_PBPlayData_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_PBPlayData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_PBPlayData_descriptor,
                new String[]{"Version", "Platform", "Width", "Hight", "Fps", "FrameIndexMax", "Frames"});
        PBPlayFrameOuterClass.getDescriptor();
    }

    private PBPlayDataOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface PBPlayDataOrBuilder extends MessageOrBuilder {
        int getVersion();

        int getPlatformValue();

        PBPlayData.Platform getPlatform();

        float getWidth();

        float getHight();

        int getFps();

        int getFrameIndexMax();

        List<PBPlayFrameOuterClass.PBPlayFrame> getFramesList();

        PBPlayFrameOuterClass.PBPlayFrame getFrames(int i);

        int getFramesCount();

        List<? extends PBPlayFrameOuterClass.PBPlayFrameOrBuilder> getFramesOrBuilderList();

        PBPlayFrameOuterClass.PBPlayFrameOrBuilder getFramesOrBuilder(int i);
    }

    public static final class PBPlayData extends GeneratedMessageV3 implements PBPlayDataOrBuilder {
        public static final int VERSION_FIELD_NUMBER = 1;
        public static final int PLATFORM_FIELD_NUMBER = 2;
        public static final int WIDTH_FIELD_NUMBER = 3;
        public static final int HIGHT_FIELD_NUMBER = 4;
        public static final int FPS_FIELD_NUMBER = 5;
        public static final int FRAMEINDEXMAX_FIELD_NUMBER = 6;
        public static final int FRAMES_FIELD_NUMBER = 7;
        private static final long serialVersionUID = 0L;
        private static final PBPlayData DEFAULT_INSTANCE = new PBPlayData();
        private static final Parser<PBPlayData> PARSER = new AbstractParser<PBPlayData>() {
            @Override
            public PBPlayData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PBPlayData(input, extensionRegistry);
            }
        };
        private int bitField0_;
        private int version_;
        private int platform_;
        private float width_;
        private float hight_;
        private int fps_;
        private int frameIndexMax_;
        private List<PBPlayFrameOuterClass.PBPlayFrame> frames_;
        private byte memoizedIsInitialized = -1;

        private PBPlayData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private PBPlayData() {
            version_ = 0;
            platform_ = 0;
            width_ = 0f;
            hight_ = 0f;
            fps_ = 0;
            frameIndexMax_ = 0;
            frames_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private PBPlayData(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutable_bitField0_ = 0;
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            version_ = input.readInt32();
                            break;
                        case 16:
                            platform_ = input.readEnum();
                            break;
                        case 29:
                            width_ = input.readFloat();
                            break;
                        case 37:
                            hight_ = input.readFloat();
                            break;
                        case 40:
                            fps_ = input.readInt32();
                            break;
                        case 48:
                            frameIndexMax_ = input.readInt32();
                            break;
                        case 58:
                            if ((mutable_bitField0_ & 0x00000040) != 0x00000040) {
                                frames_ = new ArrayList<PBPlayFrameOuterClass.PBPlayFrame>();
                                mutable_bitField0_ |= 0x00000040;
                            }
                            frames_.add(
                                    input.readMessage(PBPlayFrameOuterClass.PBPlayFrame.parser(), extensionRegistry));
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 0x00000040) == 0x00000040) {
                    frames_ = Collections.unmodifiableList(frames_);
                }
                this.makeExtensionsImmutable();
            }
        }


        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_PBPlayData_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_PBPlayData_fieldAccessorTable.ensureFieldAccessorsInitialized(
                    PBPlayData.class, PBPlayData.Builder.class);
        }

        @Override
        public int getVersion() {
            return version_;
        }

        @Override
        public int getPlatformValue() {
            return platform_;
        }

        @Override
        public PBPlayData.Platform getPlatform() {
            Platform result = Platform.valueOf(platform_);
            return result == null ? Platform.UNRECOGNIZED : result;
        }

        @Override
        public float getWidth() {
            return width_;
        }

        @Override
        public float getHight() {
            return hight_;
        }

        @Override
        public int getFps() {
            return fps_;
        }

        @Override
        public int getFrameIndexMax() {
            return frameIndexMax_;
        }

        @Override
        public List<PBPlayFrameOuterClass.PBPlayFrame> getFramesList() {
            return frames_;
        }

        @Override
        public List<? extends PBPlayFrameOuterClass.PBPlayFrameOrBuilder> getFramesOrBuilderList() {
            return frames_;
        }

        @Override
        public int getFramesCount() {
            return frames_.size();
        }

        @Override
        public PBPlayFrameOuterClass.PBPlayFrame getFrames(int index) {
            return frames_.get(index);
        }

        @Override
        public PBPlayFrameOuterClass.PBPlayFrameOrBuilder getFramesOrBuilder(int index) {
            return frames_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (version_ != 0) {
                output.writeInt32(1, version_);
            }
            if (platform_ != Platform.IOS.getNumber()) {
                output.writeEnum(2, platform_);
            }
            if (width_ != 0) {
                output.writeFloat(3, width_);
            }
            if (hight_ != 0) {
                output.writeFloat(4, hight_);
            }
            if (fps_ != 0) {
                output.writeInt32(5, fps_);
            }
            if (frameIndexMax_ != 0) {
                output.writeInt32(6, frameIndexMax_);
            }
            for (int i = 0; i < frames_.size(); i++) {
                output.writeMessage(7, frames_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (version_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, version_);
            }
            if (platform_ != Platform.IOS.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(2, platform_);
            }
            if (width_ != 0) {
                size += CodedOutputStream
                        .computeFloatSize(3, width_);
            }
            if (hight_ != 0) {
                size += CodedOutputStream
                        .computeFloatSize(4, hight_);
            }
            if (fps_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(5, fps_);
            }
            if (frameIndexMax_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(6, frameIndexMax_);
            }
            for (int i = 0; i < frames_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(7, frames_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PBPlayData)) {
                return super.equals(obj);
            }
            PBPlayData other = (PBPlayData) obj;

            if (!(getVersion()
                    == other.getVersion())) return false;
            if (platform_ != other.platform_) return false;
            if (!(
                    Float.floatToIntBits(getWidth())
                            == Float.floatToIntBits(
                            other.getWidth()))) return false;
            if (!(
                    Float.floatToIntBits(getHight())
                            == Float.floatToIntBits(
                            other.getHight()))) return false;
            if (!(getFps()
                    == other.getFps())) return false;
            if (!(getFrameIndexMax()
                    == other.getFrameIndexMax())) return false;
            if (!getFramesList()
                    .equals(other.getFramesList())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            hash = (37 * hash) + VERSION_FIELD_NUMBER;
            hash = (53 * hash) + getVersion();
            hash = (37 * hash) + PLATFORM_FIELD_NUMBER;
            hash = (53 * hash) + platform_;
            hash = (37 * hash) + WIDTH_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getWidth());
            hash = (37 * hash) + HIGHT_FIELD_NUMBER;
            hash = (53 * hash) + Float.floatToIntBits(
                    getHight());
            hash = (37 * hash) + FPS_FIELD_NUMBER;
            hash = (53 * hash) + getFps();
            hash = (37 * hash) + FRAMEINDEXMAX_FIELD_NUMBER;
            hash = (53 * hash) + getFrameIndexMax();
            if (getFramesCount() > 0) {
                hash = (37 * hash) + FRAMES_FIELD_NUMBER;
                hash = (53 * hash) + getFramesList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static PBPlayData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PBPlayData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PBPlayData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PBPlayData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PBPlayData parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static PBPlayData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PBPlayData parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static PBPlayData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PBPlayData parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static PBPlayData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public PBPlayData.Builder newBuilderForType() {
            return newBuilder();
        }

        public static PBPlayData.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static PBPlayData.Builder newBuilder(PBPlayData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public PBPlayData.Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new PBPlayData.Builder() : new PBPlayData.Builder().mergeFrom(this);
        }

        @Override
        protected PBPlayData.Builder newBuilderForType(
                BuilderParent parent) {
            PBPlayData.Builder builder = new PBPlayData.Builder(parent);
            return builder;
        }

        public static PBPlayData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PBPlayData> parser() {
            return PARSER;
        }

        @Override
        public Parser<PBPlayData> getParserForType() {
            return PARSER;
        }

        @Override
        public PBPlayData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public enum Platform implements ProtocolMessageEnum {

            IOS(0),
            ANDROID(1),
            UNRECOGNIZED(-1);
            public static final int IOS_VALUE = 0;
            public static final int ANDROID_VALUE = 1;
            private static final Internal.EnumLiteMap<Platform> internalValueMap =
                    new Internal.EnumLiteMap<Platform>() {
                        public Platform findValueByNumber(int number) {
                            return Platform.forNumber(number);
                        }
                    };
            private static final Platform[] VALUES = values();
            private final int value;

            Platform(int value) {
                this.value = value;
            }

            @Deprecated
            public static Platform valueOf(int value) {
                return forNumber(value);
            }


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            public static Platform forNumber(int value) {
                switch (value) {
                    case 0:
                        return IOS;
                    case 1:
                        return ANDROID;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Platform>
            internalGetValueMap() {
                return internalValueMap;
            }


            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }


            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }


            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return PBPlayData.getDescriptor().getEnumTypes().get(0);
            }


            public static Platform valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                if (desc.getIndex() == -1) {
                    return UNRECOGNIZED;
                }
                return VALUES[desc.getIndex()];
            }




        }

        public static final class Builder extends GeneratedMessageV3.Builder<PBPlayData.Builder> implements PBPlayDataOrBuilder {
            private int bitField0_;
            private int version_;
            private int platform_ = 0;
            private float width_;
            private float hight_;
            private int fps_;
            private int frameIndexMax_;
            private List<PBPlayFrameOuterClass.PBPlayFrame> frames_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<PBPlayFrameOuterClass.PBPlayFrame, PBPlayFrameOuterClass.PBPlayFrame.Builder, PBPlayFrameOuterClass.PBPlayFrameOrBuilder> framesBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_PBPlayData_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_PBPlayData_fieldAccessorTable.ensureFieldAccessorsInitialized(
                        PBPlayData.class, PBPlayData.Builder.class);
            }

            // Construct using com.alsalor.ext.PBPlayDataOuterClass.PBPlayData.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (PBPlayData.alwaysUseFieldBuilders) {
                    getFramesFieldBuilder();
                }
            }

            @Override
            public PBPlayData.Builder clear() {
                super.clear();
                version_ = 0;

                platform_ = 0;

                width_ = 0f;

                hight_ = 0f;

                fps_ = 0;

                frameIndexMax_ = 0;

                if (framesBuilder_ == null) {
                    frames_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                } else {
                    framesBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_PBPlayData_descriptor;
            }

            @Override
            public PBPlayData getDefaultInstanceForType() {
                return PBPlayData.getDefaultInstance();
            }

            @Override
            public PBPlayData build() {
                PBPlayData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public PBPlayData buildPartial() {
                PBPlayData result = new PBPlayData(this);
                int from_bitField0_ = bitField0_;
                result.version_ = version_;
                result.platform_ = platform_;
                result.width_ = width_;
                result.hight_ = hight_;
                result.fps_ = fps_;
                result.frameIndexMax_ = frameIndexMax_;
                if (framesBuilder_ == null) {
                    if (((bitField0_ & 0x00000040) == 0x00000040)) {
                        frames_ = Collections.unmodifiableList(frames_);
                        bitField0_ = (bitField0_ & ~0x00000040);
                    }
                    result.frames_ = frames_;
                } else {
                    result.frames_ = framesBuilder_.build();
                }
                result.bitField0_ &= 0x00000000;
                onBuilt();
                return result;
            }

            @Override
            public PBPlayData.Builder clone() {
                return super.clone();
            }

            @Override
            public PBPlayData.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public PBPlayData.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public PBPlayData.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public PBPlayData.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public PBPlayData.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public PBPlayData.Builder mergeFrom(Message other) {
                if (other instanceof PBPlayData) {
                    return mergeFrom((PBPlayData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public PBPlayData.Builder mergeFrom(PBPlayData other) {
                if (other == PBPlayData.getDefaultInstance()) return this;
                if (other.getVersion() != 0) {
                    setVersion(other.getVersion());
                }
                if (other.platform_ != 0) {
                    setPlatformValue(other.getPlatformValue());
                }
                if (other.getWidth() != 0) {
                    setWidth(other.getWidth());
                }
                if (other.getHight() != 0) {
                    setHight(other.getHight());
                }
                if (other.getFps() != 0) {
                    setFps(other.getFps());
                }
                if (other.getFrameIndexMax() != 0) {
                    setFrameIndexMax(other.getFrameIndexMax());
                }
                if (framesBuilder_ == null) {
                    if (!other.frames_.isEmpty()) {
                        if (frames_.isEmpty()) {
                            frames_ = other.frames_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                        } else {
                            ensureFramesIsMutable();
                            frames_.addAll(other.frames_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.frames_.isEmpty()) {
                        if (framesBuilder_.isEmpty()) {
                            framesBuilder_.dispose();
                            framesBuilder_ = null;
                            frames_ = other.frames_;
                            bitField0_ = (bitField0_ & ~0x00000040);
                            framesBuilder_ =
                                    PBPlayData.alwaysUseFieldBuilders ?
                                            getFramesFieldBuilder() : null;
                        } else {
                            framesBuilder_.addAllMessages(other.frames_);
                        }
                    }
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public PBPlayData.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PBPlayData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PBPlayData) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getVersion() {
                return version_;
            }

            public PBPlayData.Builder setVersion(int value) {

                version_ = value;
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearVersion() {

                version_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getPlatformValue() {
                return platform_;
            }

            public PBPlayData.Builder setPlatformValue(int value) {
                platform_ = value;
                onChanged();
                return this;
            }

            @Override
            public PBPlayData.Platform getPlatform() {
                PBPlayData.Platform result = PBPlayData.Platform.valueOf(platform_);
                return result == null ? PBPlayData.Platform.UNRECOGNIZED : result;
            }

            public PBPlayData.Builder setPlatform(PBPlayData.Platform value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                platform_ = value.getNumber();
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearPlatform() {

                platform_ = 0;
                onChanged();
                return this;
            }

            @Override
            public float getWidth() {
                return width_;
            }

            public PBPlayData.Builder setWidth(float value) {

                width_ = value;
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearWidth() {

                width_ = 0f;
                onChanged();
                return this;
            }

            @Override
            public float getHight() {
                return hight_;
            }

            public PBPlayData.Builder setHight(float value) {

                hight_ = value;
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearHight() {

                hight_ = 0f;
                onChanged();
                return this;
            }

            @Override
            public int getFps() {
                return fps_;
            }

            public PBPlayData.Builder setFps(int value) {

                fps_ = value;
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearFps() {

                fps_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getFrameIndexMax() {
                return frameIndexMax_;
            }

            public PBPlayData.Builder setFrameIndexMax(int value) {

                frameIndexMax_ = value;
                onChanged();
                return this;
            }

            public PBPlayData.Builder clearFrameIndexMax() {

                frameIndexMax_ = 0;
                onChanged();
                return this;
            }

            private void ensureFramesIsMutable() {
                if (!((bitField0_ & 0x00000040) == 0x00000040)) {
                    frames_ = new ArrayList<PBPlayFrameOuterClass.PBPlayFrame>(frames_);
                    bitField0_ |= 0x00000040;
                }
            }

            @Override
            public List<PBPlayFrameOuterClass.PBPlayFrame> getFramesList() {
                if (framesBuilder_ == null) {
                    return Collections.unmodifiableList(frames_);
                } else {
                    return framesBuilder_.getMessageList();
                }
            }

            @Override
            public int getFramesCount() {
                if (framesBuilder_ == null) {
                    return frames_.size();
                } else {
                    return framesBuilder_.getCount();
                }
            }

            @Override
            public PBPlayFrameOuterClass.PBPlayFrame getFrames(int index) {
                if (framesBuilder_ == null) {
                    return frames_.get(index);
                } else {
                    return framesBuilder_.getMessage(index);
                }
            }

            public PBPlayData.Builder setFrames(int index, PBPlayFrameOuterClass.PBPlayFrame value) {
                if (framesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFramesIsMutable();
                    frames_.set(index, value);
                    onChanged();
                } else {
                    framesBuilder_.setMessage(index, value);
                }
                return this;
            }

            public PBPlayData.Builder setFrames(int index, PBPlayFrameOuterClass.PBPlayFrame.Builder builderForValue) {
                if (framesBuilder_ == null) {
                    ensureFramesIsMutable();
                    frames_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    framesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public PBPlayData.Builder addFrames(PBPlayFrameOuterClass.PBPlayFrame value) {
                if (framesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFramesIsMutable();
                    frames_.add(value);
                    onChanged();
                } else {
                    framesBuilder_.addMessage(value);
                }
                return this;
            }

            public PBPlayData.Builder addFrames(int index, PBPlayFrameOuterClass.PBPlayFrame value) {
                if (framesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFramesIsMutable();
                    frames_.add(index, value);
                    onChanged();
                } else {
                    framesBuilder_.addMessage(index, value);
                }
                return this;
            }

            public PBPlayData.Builder addFrames(PBPlayFrameOuterClass.PBPlayFrame.Builder builderForValue) {
                if (framesBuilder_ == null) {
                    ensureFramesIsMutable();
                    frames_.add(builderForValue.build());
                    onChanged();
                } else {
                    framesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public PBPlayData.Builder addFrames(
                    int index, PBPlayFrameOuterClass.PBPlayFrame.Builder builderForValue) {
                if (framesBuilder_ == null) {
                    ensureFramesIsMutable();
                    frames_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    framesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public PBPlayData.Builder addAllFrames(
                    Iterable<? extends PBPlayFrameOuterClass.PBPlayFrame> values) {
                if (framesBuilder_ == null) {
                    ensureFramesIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, frames_);
                    onChanged();
                } else {
                    framesBuilder_.addAllMessages(values);
                }
                return this;
            }

            public PBPlayData.Builder clearFrames() {
                if (framesBuilder_ == null) {
                    frames_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000040);
                    onChanged();
                } else {
                    framesBuilder_.clear();
                }
                return this;
            }

            public PBPlayData.Builder removeFrames(int index) {
                if (framesBuilder_ == null) {
                    ensureFramesIsMutable();
                    frames_.remove(index);
                    onChanged();
                } else {
                    framesBuilder_.remove(index);
                }
                return this;
            }

            public PBPlayFrameOuterClass.PBPlayFrame.Builder getFramesBuilder(
                    int index) {
                return getFramesFieldBuilder().getBuilder(index);
            }

            @Override
            public PBPlayFrameOuterClass.PBPlayFrameOrBuilder getFramesOrBuilder(
                    int index) {
                if (framesBuilder_ == null) {
                    return frames_.get(index);
                } else {
                    return framesBuilder_.getMessageOrBuilder(index);
                }
            }

            @Override
            public List<? extends PBPlayFrameOuterClass.PBPlayFrameOrBuilder>
            getFramesOrBuilderList() {
                if (framesBuilder_ != null) {
                    return framesBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(frames_);
                }
            }

            public PBPlayFrameOuterClass.PBPlayFrame.Builder addFramesBuilder() {
                return getFramesFieldBuilder().addBuilder(
                        PBPlayFrameOuterClass.PBPlayFrame.getDefaultInstance());
            }

            public PBPlayFrameOuterClass.PBPlayFrame.Builder addFramesBuilder(
                    int index) {
                return getFramesFieldBuilder().addBuilder(
                        index, PBPlayFrameOuterClass.PBPlayFrame.getDefaultInstance());
            }

            public List<PBPlayFrameOuterClass.PBPlayFrame.Builder>
            getFramesBuilderList() {
                return getFramesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<
                    PBPlayFrameOuterClass.PBPlayFrame, PBPlayFrameOuterClass.PBPlayFrame.Builder, PBPlayFrameOuterClass.PBPlayFrameOrBuilder>
            getFramesFieldBuilder() {
                if (framesBuilder_ == null) {
                    framesBuilder_ = new RepeatedFieldBuilderV3<
                            PBPlayFrameOuterClass.PBPlayFrame,
                            PBPlayFrameOuterClass.PBPlayFrame.Builder,
                            PBPlayFrameOuterClass.PBPlayFrameOrBuilder>(
                            frames_,
                            ((bitField0_ & 0x00000040) == 0x00000040),
                            getParentForChildren(),
                            isClean());
                    frames_ = null;
                }
                return framesBuilder_;
            }


            @Override
            public final PBPlayData.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }


            @Override
            public final PBPlayData.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return this;
            }

        }
    }
}
