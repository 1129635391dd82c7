package com.alsalor.ext;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class PBPlayModeEventOuterClass {
    private static final Descriptors.Descriptor internal_static_PBPlayModeEvent_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_PBPlayModeEvent_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {
                "\n\u0015PBPlayModeEvent.proto\u001a\u0010PBPlayMode.proto\"U\n\u000fPBPlayModeEvent\u0012 \n\u000bnewPlayMode\u0018\u0001 \u0001(\u000b2\u000b.PBPlayMode\u0012 \n\u000boldPlayMode\u0018\u0002 \u0001(\u000b2\u000b.PBPlayModeb\u0006proto3"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                PBPlayModeEventOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{PBPlayModeOuterClass.getDescriptor()}, assigner);
        internal_static_PBPlayModeEvent_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_PBPlayModeEvent_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_PBPlayModeEvent_descriptor, new String[]{"NewPlayMode", "OldPlayMode"});
        PBPlayModeOuterClass.getDescriptor();
    }

    private PBPlayModeEventOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface PBPlayModeEventOrBuilder extends MessageOrBuilder {
        boolean hasNewPlayMode();

        PBPlayModeOuterClass.PBPlayMode getNewPlayMode();

        PBPlayModeOuterClass.PBPlayModeOrBuilder getNewPlayModeOrBuilder();

        boolean hasOldPlayMode();

        PBPlayModeOuterClass.PBPlayMode getOldPlayMode();

        PBPlayModeOuterClass.PBPlayModeOrBuilder getOldPlayModeOrBuilder();
    }

    public static final class PBPlayModeEvent extends GeneratedMessageV3 implements PBPlayModeEventOrBuilder {
        public static final int NEWPLAYMODE_FIELD_NUMBER = 1;
        public static final int OLDPLAYMODE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final PBPlayModeEvent DEFAULT_INSTANCE = new PBPlayModeEvent();
        private static final Parser<PBPlayModeEvent> PARSER = new AbstractParser<PBPlayModeEvent>() {
            public PBPlayModeEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new PBPlayModeEvent(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private PBPlayModeOuterClass.PBPlayMode newPlayMode_;
        private PBPlayModeOuterClass.PBPlayMode oldPlayMode_;

        private PBPlayModeEvent(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private PBPlayModeEvent() {
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        private PBPlayModeEvent(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                PBPlayModeOuterClass.PBPlayMode.Builder builder = null;
                                if (this.newPlayMode_ != null) {
                                    builder = this.newPlayMode_.toBuilder();
                                }
                                this.newPlayMode_ = (PBPlayModeOuterClass.PBPlayMode) input.readMessage(PBPlayModeOuterClass.PBPlayMode.parser(), extensionRegistry);
                                if (builder != null) {
                                    builder.mergeFrom(this.newPlayMode_);
                                    this.newPlayMode_ = builder.buildPartial();
                                }
                            } else if (tag != 18) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                PBPlayModeOuterClass.PBPlayMode.Builder builder2 = null;
                                if (this.oldPlayMode_ != null) {
                                    builder2 = this.oldPlayMode_.toBuilder();
                                }
                                this.oldPlayMode_ = (PBPlayModeOuterClass.PBPlayMode) input.readMessage(PBPlayModeOuterClass.PBPlayMode.parser(), extensionRegistry);
                                if (builder2 != null) {
                                    builder2.mergeFrom(this.oldPlayMode_);
                                    this.oldPlayMode_ = builder2.buildPartial();
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e2) {
                        throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PBPlayModeEventOuterClass.internal_static_PBPlayModeEvent_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return PBPlayModeEventOuterClass.internal_static_PBPlayModeEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(PBPlayModeEvent.class, Builder.class);
        }

        public boolean hasNewPlayMode() {
            return this.newPlayMode_ != null;
        }

        public PBPlayModeOuterClass.PBPlayMode getNewPlayMode() {
            return this.newPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.newPlayMode_;
        }

        public PBPlayModeOuterClass.PBPlayModeOrBuilder getNewPlayModeOrBuilder() {
            return getNewPlayMode();
        }

        public boolean hasOldPlayMode() {
            return this.oldPlayMode_ != null;
        }

        public PBPlayModeOuterClass.PBPlayMode getOldPlayMode() {
            return this.oldPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.oldPlayMode_;
        }

        public PBPlayModeOuterClass.PBPlayModeOrBuilder getOldPlayModeOrBuilder() {
            return getOldPlayMode();
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.newPlayMode_ != null) {
                output.writeMessage(1, getNewPlayMode());
            }
            if (this.oldPlayMode_ != null) {
                output.writeMessage(2, getOldPlayMode());
            }
        }

        public int getSerializedSize() {
            int i = this.memoizedSize;
            if (i != -1) {
                return i;
            }
            int i2 = 0;
            if (this.newPlayMode_ != null) {
                i2 = 0 + CodedOutputStream.computeMessageSize(1, getNewPlayMode());
            }
            if (this.oldPlayMode_ != null) {
                i2 += CodedOutputStream.computeMessageSize(2, getOldPlayMode());
            }
            this.memoizedSize = i2;
            return i2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PBPlayModeEvent)) {
                return super.equals(obj);
            }
            PBPlayModeEvent other = (PBPlayModeEvent) obj;
            boolean result = true;
            boolean result2 = (hasNewPlayMode() == other.hasNewPlayMode()) && (!hasNewPlayMode() || getNewPlayMode().equals(other.getNewPlayMode()));
            if (!result2 || hasOldPlayMode() != other.hasOldPlayMode()) {
                result = false;
            }
            if (hasOldPlayMode()) {
                result = result && getOldPlayMode().equals(other.getOldPlayMode());
            }
            return result;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptorForType().hashCode();
            if (hasNewPlayMode()) {
                hash = (((hash * 37) + 1) * 53) + getNewPlayMode().hashCode();
            }
            if (hasOldPlayMode()) {
                hash = (((hash * 37) + 2) * 53) + getOldPlayMode().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static PBPlayModeEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (PBPlayModeEvent) PARSER.parseFrom(data);
        }

        public static PBPlayModeEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PBPlayModeEvent) PARSER.parseFrom(data, extensionRegistry);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static PBPlayModeEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static PBPlayModeEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (PBPlayModeEvent) PARSER.parseFrom(data);
        }

        public static PBPlayModeEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (PBPlayModeEvent) PARSER.parseFrom(data, extensionRegistry);
        }

        public static PBPlayModeEvent parseFrom(InputStream input) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PBPlayModeEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PBPlayModeEvent parseDelimitedFrom(InputStream input) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static PBPlayModeEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PBPlayModeEvent parseFrom(CodedInputStream input) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static PBPlayModeEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (PBPlayModeEvent) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PBPlayModeEvent prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public PBPlayModeEvent getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PBPlayModeEvent> parser() {
            return PARSER;
        }

        public Parser<PBPlayModeEvent> getParserForType() {
            return PARSER;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PBPlayModeEventOrBuilder {
            private SingleFieldBuilderV3<PBPlayModeOuterClass.PBPlayMode, PBPlayModeOuterClass.PBPlayMode.Builder, PBPlayModeOuterClass.PBPlayModeOrBuilder> newPlayModeBuilder_;
            private PBPlayModeOuterClass.PBPlayMode newPlayMode_ = null;
            private SingleFieldBuilderV3<PBPlayModeOuterClass.PBPlayMode, PBPlayModeOuterClass.PBPlayMode.Builder, PBPlayModeOuterClass.PBPlayModeOrBuilder> oldPlayModeBuilder_;
            private PBPlayModeOuterClass.PBPlayMode oldPlayMode_ = null;

            public static final Descriptors.Descriptor getDescriptor() {
                return PBPlayModeEventOuterClass.internal_static_PBPlayModeEvent_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return PBPlayModeEventOuterClass.internal_static_PBPlayModeEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(PBPlayModeEvent.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = PBPlayModeEvent.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                if (this.newPlayModeBuilder_ == null) {
                    this.newPlayMode_ = null;
                } else {
                    this.newPlayMode_ = null;
                    this.newPlayModeBuilder_ = null;
                }
                if (this.oldPlayModeBuilder_ == null) {
                    this.oldPlayMode_ = null;
                } else {
                    this.oldPlayMode_ = null;
                    this.oldPlayModeBuilder_ = null;
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return PBPlayModeEventOuterClass.internal_static_PBPlayModeEvent_descriptor;
            }

            public PBPlayModeEvent getDefaultInstanceForType() {
                return PBPlayModeEvent.getDefaultInstance();
            }

            public PBPlayModeEvent build() {
                PBPlayModeEvent result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public PBPlayModeEvent buildPartial() {
                PBPlayModeEvent result = new PBPlayModeEvent(this);
                if (this.newPlayModeBuilder_ == null) {
                    result.newPlayMode_ = this.newPlayMode_;
                } else {
                    result.newPlayMode_ = this.newPlayModeBuilder_.build();
                }
                if (this.oldPlayModeBuilder_ == null) {
                    result.oldPlayMode_ = this.oldPlayMode_;
                } else {
                    result.oldPlayMode_ = this.oldPlayModeBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof PBPlayModeEvent) {
                    return mergeFrom((PBPlayModeEvent) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(PBPlayModeEvent other) {
                if (other == PBPlayModeEvent.getDefaultInstance()) {
                    return this;
                }
                if (other.hasNewPlayMode()) {
                    mergeNewPlayMode(other.getNewPlayMode());
                }
                if (other.hasOldPlayMode()) {
                    mergeOldPlayMode(other.getOldPlayMode());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                PBPlayModeEvent parsedMessage;
                PBPlayModeEvent parsedMessage2 = null;
                try {
                    try {
                        parsedMessage = (PBPlayModeEvent) PBPlayModeEvent.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage2 = (PBPlayModeEvent) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    throw th;
                }
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
                return this;
            }

            public boolean hasNewPlayMode() {
                return (this.newPlayModeBuilder_ == null && this.newPlayMode_ == null) ? false : true;
            }

            public PBPlayModeOuterClass.PBPlayMode getNewPlayMode() {
                return this.newPlayModeBuilder_ == null ? this.newPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.newPlayMode_ : this.newPlayModeBuilder_.getMessage();
            }

            public Builder setNewPlayMode(PBPlayModeOuterClass.PBPlayMode value) {
                if (this.newPlayModeBuilder_ == null) {
                    if (value != null) {
                        this.newPlayMode_ = value;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    this.newPlayModeBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setNewPlayMode(PBPlayModeOuterClass.PBPlayMode.Builder builderForValue) {
                if (this.newPlayModeBuilder_ == null) {
                    this.newPlayMode_ = builderForValue.build();
                    onChanged();
                } else {
                    this.newPlayModeBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeNewPlayMode(PBPlayModeOuterClass.PBPlayMode value) {
                if (this.newPlayModeBuilder_ == null) {
                    if (this.newPlayMode_ != null) {
                        this.newPlayMode_ = PBPlayModeOuterClass.PBPlayMode.newBuilder(this.newPlayMode_).mergeFrom(value).buildPartial();
                    } else {
                        this.newPlayMode_ = value;
                    }
                    onChanged();
                } else {
                    this.newPlayModeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearNewPlayMode() {
                if (this.newPlayModeBuilder_ == null) {
                    this.newPlayMode_ = null;
                    onChanged();
                } else {
                    this.newPlayMode_ = null;
                    this.newPlayModeBuilder_ = null;
                }
                return this;
            }

            public PBPlayModeOuterClass.PBPlayMode.Builder getNewPlayModeBuilder() {
                onChanged();
                return (PBPlayModeOuterClass.PBPlayMode.Builder) getNewPlayModeFieldBuilder().getBuilder();
            }

            public PBPlayModeOuterClass.PBPlayModeOrBuilder getNewPlayModeOrBuilder() {
                if (this.newPlayModeBuilder_ != null) {
                    return (PBPlayModeOuterClass.PBPlayModeOrBuilder) this.newPlayModeBuilder_.getMessageOrBuilder();
                }
                return this.newPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.newPlayMode_;
            }

            private SingleFieldBuilderV3<PBPlayModeOuterClass.PBPlayMode, PBPlayModeOuterClass.PBPlayMode.Builder, PBPlayModeOuterClass.PBPlayModeOrBuilder> getNewPlayModeFieldBuilder() {
                if (this.newPlayModeBuilder_ == null) {
                    this.newPlayModeBuilder_ = new SingleFieldBuilderV3<>(getNewPlayMode(), getParentForChildren(), isClean());
                    this.newPlayMode_ = null;
                }
                return this.newPlayModeBuilder_;
            }

            public boolean hasOldPlayMode() {
                return (this.oldPlayModeBuilder_ == null && this.oldPlayMode_ == null) ? false : true;
            }

            public PBPlayModeOuterClass.PBPlayMode getOldPlayMode() {
                return this.oldPlayModeBuilder_ == null ? this.oldPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.oldPlayMode_ : this.oldPlayModeBuilder_.getMessage();
            }

            public Builder setOldPlayMode(PBPlayModeOuterClass.PBPlayMode value) {
                if (this.oldPlayModeBuilder_ == null) {
                    if (value != null) {
                        this.oldPlayMode_ = value;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    this.oldPlayModeBuilder_.setMessage(value);
                }
                return this;
            }

            public Builder setOldPlayMode(PBPlayModeOuterClass.PBPlayMode.Builder builderForValue) {
                if (this.oldPlayModeBuilder_ == null) {
                    this.oldPlayMode_ = builderForValue.build();
                    onChanged();
                } else {
                    this.oldPlayModeBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeOldPlayMode(PBPlayModeOuterClass.PBPlayMode value) {
                if (this.oldPlayModeBuilder_ == null) {
                    if (this.oldPlayMode_ != null) {
                        this.oldPlayMode_ = PBPlayModeOuterClass.PBPlayMode.newBuilder(this.oldPlayMode_).mergeFrom(value).buildPartial();
                    } else {
                        this.oldPlayMode_ = value;
                    }
                    onChanged();
                } else {
                    this.oldPlayModeBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Builder clearOldPlayMode() {
                if (this.oldPlayModeBuilder_ == null) {
                    this.oldPlayMode_ = null;
                    onChanged();
                } else {
                    this.oldPlayMode_ = null;
                    this.oldPlayModeBuilder_ = null;
                }
                return this;
            }

            public PBPlayModeOuterClass.PBPlayMode.Builder getOldPlayModeBuilder() {
                onChanged();
                return (PBPlayModeOuterClass.PBPlayMode.Builder) getOldPlayModeFieldBuilder().getBuilder();
            }

            public PBPlayModeOuterClass.PBPlayModeOrBuilder getOldPlayModeOrBuilder() {
                if (this.oldPlayModeBuilder_ != null) {
                    return (PBPlayModeOuterClass.PBPlayModeOrBuilder) this.oldPlayModeBuilder_.getMessageOrBuilder();
                }
                return this.oldPlayMode_ == null ? PBPlayModeOuterClass.PBPlayMode.getDefaultInstance() : this.oldPlayMode_;
            }

            private SingleFieldBuilderV3<PBPlayModeOuterClass.PBPlayMode, PBPlayModeOuterClass.PBPlayMode.Builder, PBPlayModeOuterClass.PBPlayModeOrBuilder> getOldPlayModeFieldBuilder() {
                if (this.oldPlayModeBuilder_ == null) {
                    this.oldPlayModeBuilder_ = new SingleFieldBuilderV3<>(getOldPlayMode(), getParentForChildren(), isClean());
                    this.oldPlayMode_ = null;
                }
                return this.oldPlayModeBuilder_;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
