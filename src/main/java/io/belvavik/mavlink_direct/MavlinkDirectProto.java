package io.belvavik.mavlink_direct;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class MavlinkDirectProto {
  private MavlinkDirectProto() {}
  public interface MavlinkMessageOrBuilder extends MessageLiteOrBuilder {
    
    
    java.lang.String getMessageName();
    
    
    ByteString getMessageNameBytes();
    
    
    int getSystemId();
    
    
    int getComponentId();
    
    
    int getTargetSystemId();
    
    
    int getTargetComponentId();
    
    
    java.lang.String getFieldsJson();
    
    
    ByteString getFieldsJsonBytes();
  }
  
  public  static final class MavlinkMessage extends
      GeneratedMessageLite<
          MavlinkMessage, MavlinkMessage.Builder> implements
      
      MavlinkMessageOrBuilder {
    private MavlinkMessage() {
      messageName_ = "";
      fieldsJson_ = "";
    }
    public static final int MESSAGE_NAME_FIELD_NUMBER = 1;
    private java.lang.String messageName_;
    
    
    public java.lang.String getMessageName() {
      return messageName_;
    }
    
    
    public ByteString
        getMessageNameBytes() {
      return ByteString.copyFromUtf8(messageName_);
    }
    
    private void setMessageName(
        java.lang.String value) {
      value.getClass();
  
      messageName_ = value;
    }
    
    private void clearMessageName() {
      
      messageName_ = getDefaultInstance().getMessageName();
    }
    
    private void setMessageNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      messageName_ = value.toStringUtf8();
      
    }
    
    public static final int SYSTEM_ID_FIELD_NUMBER = 2;
    private int systemId_;
    
    public int getSystemId() {
      return systemId_;
    }
    
    
    private void setSystemId(int value) {
      
      systemId_ = value;
    }
    
    private void clearSystemId() {
      
      systemId_ = 0;
    }
    
    public static final int COMPONENT_ID_FIELD_NUMBER = 3;
    private int componentId_;
    
    public int getComponentId() {
      return componentId_;
    }
    
    
    private void setComponentId(int value) {
      
      componentId_ = value;
    }
    
    private void clearComponentId() {
      
      componentId_ = 0;
    }
    
    public static final int TARGET_SYSTEM_ID_FIELD_NUMBER = 4;
    private int targetSystemId_;
    
    public int getTargetSystemId() {
      return targetSystemId_;
    }
    
    
    private void setTargetSystemId(int value) {
      
      targetSystemId_ = value;
    }
    
    private void clearTargetSystemId() {
      
      targetSystemId_ = 0;
    }
    
    public static final int TARGET_COMPONENT_ID_FIELD_NUMBER = 5;
    private int targetComponentId_;
    
    public int getTargetComponentId() {
      return targetComponentId_;
    }
    
    
    private void setTargetComponentId(int value) {
      
      targetComponentId_ = value;
    }
    
    private void clearTargetComponentId() {
      
      targetComponentId_ = 0;
    }
    
    public static final int FIELDS_JSON_FIELD_NUMBER = 6;
    private java.lang.String fieldsJson_;
    
    
    public java.lang.String getFieldsJson() {
      return fieldsJson_;
    }
    
    
    public ByteString
        getFieldsJsonBytes() {
      return ByteString.copyFromUtf8(fieldsJson_);
    }
    
    private void setFieldsJson(
        java.lang.String value) {
      value.getClass();
  
      fieldsJson_ = value;
    }
    
    private void clearFieldsJson() {
      
      fieldsJson_ = getDefaultInstance().getFieldsJson();
    }
    
    private void setFieldsJsonBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      fieldsJson_ = value.toStringUtf8();
      
    }
  
    public static MavlinkMessage parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkMessage parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkMessage parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkMessage parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MavlinkMessage parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkMessage parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MavlinkMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MavlinkMessage prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          MavlinkMessage, Builder> implements
        
        MavlinkMessageOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      
      public java.lang.String getMessageName() {
        return instance.getMessageName();
      }
      
      
      public ByteString
          getMessageNameBytes() {
        return instance.getMessageNameBytes();
      }
      
      public Builder setMessageName(
          java.lang.String value) {
        copyOnWrite();
        instance.setMessageName(value);
        return this;
      }
        
      public Builder clearMessageName() {
        copyOnWrite();
        instance.clearMessageName();
        return this;
      }
      
      public Builder setMessageNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMessageNameBytes(value);
        return this;
      }
      
      public int getSystemId() {
        return instance.getSystemId();
      }
      
      public Builder setSystemId(int value) {
        copyOnWrite();
        instance.setSystemId(value);
        return this;
      }
        
      public Builder clearSystemId() {
        copyOnWrite();
        instance.clearSystemId();
        return this;
      }
      
      public int getComponentId() {
        return instance.getComponentId();
      }
      
      public Builder setComponentId(int value) {
        copyOnWrite();
        instance.setComponentId(value);
        return this;
      }
        
      public Builder clearComponentId() {
        copyOnWrite();
        instance.clearComponentId();
        return this;
      }
      
      public int getTargetSystemId() {
        return instance.getTargetSystemId();
      }
      
      public Builder setTargetSystemId(int value) {
        copyOnWrite();
        instance.setTargetSystemId(value);
        return this;
      }
        
      public Builder clearTargetSystemId() {
        copyOnWrite();
        instance.clearTargetSystemId();
        return this;
      }
      
      public int getTargetComponentId() {
        return instance.getTargetComponentId();
      }
      
      public Builder setTargetComponentId(int value) {
        copyOnWrite();
        instance.setTargetComponentId(value);
        return this;
      }
        
      public Builder clearTargetComponentId() {
        copyOnWrite();
        instance.clearTargetComponentId();
        return this;
      }
      
      
      public java.lang.String getFieldsJson() {
        return instance.getFieldsJson();
      }
      
      
      public ByteString
          getFieldsJsonBytes() {
        return instance.getFieldsJsonBytes();
      }
      
      public Builder setFieldsJson(
          java.lang.String value) {
        copyOnWrite();
        instance.setFieldsJson(value);
        return this;
      }
        
      public Builder clearFieldsJson() {
        copyOnWrite();
        instance.clearFieldsJson();
        return this;
      }
      
      public Builder setFieldsJsonBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFieldsJsonBytes(value);
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MavlinkMessage();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "messageName_",
              "systemId_",
              "componentId_",
              "targetSystemId_",
              "targetComponentId_",
              "fieldsJson_",
            };
            java.lang.String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002" +
                "\u000b\u0003\u000b\u0004\u000b\u0005\u000b\u0006\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<MavlinkMessage> parser = PARSER;
          if (parser == null) {
            synchronized (MavlinkMessage.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MavlinkMessage>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final MavlinkMessage DEFAULT_INSTANCE;
    static {
      MavlinkMessage defaultInstance = new MavlinkMessage();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MavlinkMessage.class, defaultInstance);
    }
  
    public static MavlinkMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<MavlinkMessage> PARSER;
  
    public static Parser<MavlinkMessage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface MavlinkDirectResultOrBuilder extends MessageLiteOrBuilder {
    
    
    int getResultValue();
    public MavlinkDirectResult.Result getResult();
    
    
    java.lang.String getResultStr();
    
    
    ByteString getResultStrBytes();
  }
  
  public  static final class MavlinkDirectResult extends
      GeneratedMessageLite<
          MavlinkDirectResult, MavlinkDirectResult.Builder> implements
      
      MavlinkDirectResultOrBuilder {
    private MavlinkDirectResult() {
      resultStr_ = "";
    }
    
    public enum Result
        implements Internal.EnumLite {
      
      
      RESULT_UNKNOWN(0),
      
      
      RESULT_SUCCESS(1),
      
      
      RESULT_ERROR(2),
      
      
      RESULT_INVALID_MESSAGE(3),
      
      
      RESULT_INVALID_FIELD(4),
      
      
      RESULT_CONNECTION_ERROR(5),
      
      
      RESULT_NO_SYSTEM(6),
      
      
      RESULT_TIMEOUT(7),
      UNRECOGNIZED(-1),
      ;
  
      
      public static final int RESULT_UNKNOWN_VALUE = 0;
      
      public static final int RESULT_SUCCESS_VALUE = 1;
      
      public static final int RESULT_ERROR_VALUE = 2;
      
      public static final int RESULT_INVALID_MESSAGE_VALUE = 3;
      
      public static final int RESULT_INVALID_FIELD_VALUE = 4;
      
      public static final int RESULT_CONNECTION_ERROR_VALUE = 5;
      
      public static final int RESULT_NO_SYSTEM_VALUE = 6;
      
      public static final int RESULT_TIMEOUT_VALUE = 7;
  
      
      public final int getNumber() {
        if (this == UNRECOGNIZED) {
          throw new IllegalArgumentException(
              "Can't get the number of an unknown enum value.");
        }
        return value;
      }
  
      
      @Deprecated
      public static Result valueOf(int value) {
        return forNumber(value);
      }
  
      public static Result forNumber(int value) {
        switch (value) {
          case 0: return RESULT_UNKNOWN;
          case 1: return RESULT_SUCCESS;
          case 2: return RESULT_ERROR;
          case 3: return RESULT_INVALID_MESSAGE;
          case 4: return RESULT_INVALID_FIELD;
          case 5: return RESULT_CONNECTION_ERROR;
          case 6: return RESULT_NO_SYSTEM;
          case 7: return RESULT_TIMEOUT;
          default: return null;
        }
      }
  
      public static Internal.EnumLiteMap<Result>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          Result> internalValueMap =
            new Internal.EnumLiteMap<Result>() {
              public Result findValueByNumber(int number) {
                return Result.forNumber(number);
              }
            };
  
      public static Internal.EnumVerifier 
          internalGetVerifier() {
        return ResultVerifier.INSTANCE;
      }
      
      private static final class ResultVerifier implements 
               Internal.EnumVerifier { 
                  static final Internal.EnumVerifier           INSTANCE = new ResultVerifier();
                  @Override
                  public boolean isInRange(int number) {
                    return Result.forNumber(number) != null;
                  }
      };
  
      private final int value;
  
      private Result(int value) {
        this.value = value;
      }
  
      
    }
    
    public static final int RESULT_FIELD_NUMBER = 1;
    private int result_;
    
    public int getResultValue() {
      return result_;
    }
    
    public Result getResult() {
      Result result = Result.forNumber(result_);
      return result == null ? Result.UNRECOGNIZED : result;
    }
    
    private void setResultValue(int value) {
      
      result_ = value;
    }
    
    private void setResult(Result value) {
      result_ = value.getNumber();
      
    }
    
    private void clearResult() {
      
      result_ = 0;
    }
    
    public static final int RESULT_STR_FIELD_NUMBER = 2;
    private java.lang.String resultStr_;
    
    
    public java.lang.String getResultStr() {
      return resultStr_;
    }
    
    
    public ByteString
        getResultStrBytes() {
      return ByteString.copyFromUtf8(resultStr_);
    }
    
    private void setResultStr(
        java.lang.String value) {
      value.getClass();
  
      resultStr_ = value;
    }
    
    private void clearResultStr() {
      
      resultStr_ = getDefaultInstance().getResultStr();
    }
    
    private void setResultStrBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      resultStr_ = value.toStringUtf8();
      
    }
  
    public static MavlinkDirectResult parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkDirectResult parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkDirectResult parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkDirectResult parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkDirectResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MavlinkDirectResult parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MavlinkDirectResult parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkDirectResult parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MavlinkDirectResult parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkDirectResult parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MavlinkDirectResult parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MavlinkDirectResult parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MavlinkDirectResult prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          MavlinkDirectResult, Builder> implements
        
        MavlinkDirectResultOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      public int getResultValue() {
        return instance.getResultValue();
      }
      
      public Builder setResultValue(int value) {
        copyOnWrite();
        instance.setResultValue(value);
        return this;
      }
      
      public Result getResult() {
        return instance.getResult();
      }
      
      public Builder setResult(Result value) {
        copyOnWrite();
        instance.setResult(value);
        return this;
      }
        
      public Builder clearResult() {
        copyOnWrite();
        instance.clearResult();
        return this;
      }
      
      
      public java.lang.String getResultStr() {
        return instance.getResultStr();
      }
      
      
      public ByteString
          getResultStrBytes() {
        return instance.getResultStrBytes();
      }
      
      public Builder setResultStr(
          java.lang.String value) {
        copyOnWrite();
        instance.setResultStr(value);
        return this;
      }
        
      public Builder clearResultStr() {
        copyOnWrite();
        instance.clearResultStr();
        return this;
      }
      
      public Builder setResultStrBytes(
          ByteString value) {
        copyOnWrite();
        instance.setResultStrBytes(value);
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MavlinkDirectResult();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "result_",
              "resultStr_",
            };
            java.lang.String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\f\u0002\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<MavlinkDirectResult> parser = PARSER;
          if (parser == null) {
            synchronized (MavlinkDirectResult.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MavlinkDirectResult>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final MavlinkDirectResult DEFAULT_INSTANCE;
    static {
      MavlinkDirectResult defaultInstance = new MavlinkDirectResult();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MavlinkDirectResult.class, defaultInstance);
    }
  
    public static MavlinkDirectResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<MavlinkDirectResult> PARSER;
  
    public static Parser<MavlinkDirectResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface MessageResponseOrBuilder extends MessageLiteOrBuilder {
    
    
    
    boolean hasMessage();
    
    
    MavlinkMessage getMessage();
  }
  
  public  static final class MessageResponse extends
      GeneratedMessageLite<
          MessageResponse, MessageResponse.Builder> implements
      
      MessageResponseOrBuilder {
    private MessageResponse() {
    }
    private int bitField0_;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private MavlinkMessage message_;
    
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    
    public MavlinkMessage getMessage() {
      return message_ == null ? MavlinkMessage.getDefaultInstance() : message_;
    }
    
    private void setMessage(MavlinkMessage value) {
      value.getClass();
  message_ = value;
      bitField0_ |= 0x00000001;
    }
    
    private void mergeMessage(MavlinkMessage value) {
      value.getClass();
      if (message_ != null &&
          message_ != MavlinkMessage.getDefaultInstance()) {
        message_ =
            MavlinkMessage.newBuilder(message_).mergeFrom(value).buildPartial();
      } else {
        message_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    
    private void clearMessage() {  message_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }
  
    public static MessageResponse parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MessageResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageResponse parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageResponse parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MessageResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          MessageResponse, Builder> implements
        
        MessageResponseOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      
      public MavlinkMessage getMessage() {
        return instance.getMessage();
      }
      
      public Builder setMessage(MavlinkMessage value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
        }
      
      public Builder setMessage(
            MavlinkMessage.Builder builderForValue) {
        copyOnWrite();
        instance.setMessage(builderForValue.build());
        return this;
      }
      
      public Builder mergeMessage(MavlinkMessage value) {
        copyOnWrite();
        instance.mergeMessage(value);
        return this;
      }
        
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MessageResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "message_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<MessageResponse> parser = PARSER;
          if (parser == null) {
            synchronized (MessageResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MessageResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final MessageResponse DEFAULT_INSTANCE;
    static {
      MessageResponse defaultInstance = new MessageResponse();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MessageResponse.class, defaultInstance);
    }
  
    public static MessageResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<MessageResponse> PARSER;
  
    public static Parser<MessageResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface SendMessageRequestOrBuilder extends MessageLiteOrBuilder {
    
    
    
    boolean hasMessage();
    
    
    MavlinkMessage getMessage();
  }
  
  public  static final class SendMessageRequest extends
      GeneratedMessageLite<
          SendMessageRequest, SendMessageRequest.Builder> implements
      
      SendMessageRequestOrBuilder {
    private SendMessageRequest() {
    }
    private int bitField0_;
    public static final int MESSAGE_FIELD_NUMBER = 1;
    private MavlinkMessage message_;
    
    public boolean hasMessage() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    
    public MavlinkMessage getMessage() {
      return message_ == null ? MavlinkMessage.getDefaultInstance() : message_;
    }
    
    private void setMessage(MavlinkMessage value) {
      value.getClass();
  message_ = value;
      bitField0_ |= 0x00000001;
    }
    
    private void mergeMessage(MavlinkMessage value) {
      value.getClass();
      if (message_ != null &&
          message_ != MavlinkMessage.getDefaultInstance()) {
        message_ =
            MavlinkMessage.newBuilder(message_).mergeFrom(value).buildPartial();
      } else {
        message_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    
    private void clearMessage() {  message_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }
  
    public static SendMessageRequest parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMessageRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMessageRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SendMessageRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          SendMessageRequest, Builder> implements
        
        SendMessageRequestOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      public boolean hasMessage() {
        return instance.hasMessage();
      }
      
      public MavlinkMessage getMessage() {
        return instance.getMessage();
      }
      
      public Builder setMessage(MavlinkMessage value) {
        copyOnWrite();
        instance.setMessage(value);
        return this;
        }
      
      public Builder setMessage(
            MavlinkMessage.Builder builderForValue) {
        copyOnWrite();
        instance.setMessage(builderForValue.build());
        return this;
      }
      
      public Builder mergeMessage(MavlinkMessage value) {
        copyOnWrite();
        instance.mergeMessage(value);
        return this;
      }
        
      public Builder clearMessage() {
        copyOnWrite();
        instance.clearMessage();
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendMessageRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "message_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SendMessageRequest> parser = PARSER;
          if (parser == null) {
            synchronized (SendMessageRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SendMessageRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final SendMessageRequest DEFAULT_INSTANCE;
    static {
      SendMessageRequest defaultInstance = new SendMessageRequest();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SendMessageRequest.class, defaultInstance);
    }
  
    public static SendMessageRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<SendMessageRequest> PARSER;
  
    public static Parser<SendMessageRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface SendMessageResponseOrBuilder extends MessageLiteOrBuilder {
    
    
    
    boolean hasMavlinkDirectResult();
    
    
    MavlinkDirectResult getMavlinkDirectResult();
  }
  
  public  static final class SendMessageResponse extends
      GeneratedMessageLite<
          SendMessageResponse, SendMessageResponse.Builder> implements
      
      SendMessageResponseOrBuilder {
    private SendMessageResponse() {
    }
    private int bitField0_;
    public static final int MAVLINK_DIRECT_RESULT_FIELD_NUMBER = 1;
    private MavlinkDirectResult mavlinkDirectResult_;
    
    public boolean hasMavlinkDirectResult() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    
    public MavlinkDirectResult getMavlinkDirectResult() {
      return mavlinkDirectResult_ == null ? MavlinkDirectResult.getDefaultInstance() : mavlinkDirectResult_;
    }
    
    private void setMavlinkDirectResult(MavlinkDirectResult value) {
      value.getClass();
  mavlinkDirectResult_ = value;
      bitField0_ |= 0x00000001;
    }
    
    private void mergeMavlinkDirectResult(MavlinkDirectResult value) {
      value.getClass();
      if (mavlinkDirectResult_ != null &&
          mavlinkDirectResult_ != MavlinkDirectResult.getDefaultInstance()) {
        mavlinkDirectResult_ =
            MavlinkDirectResult.newBuilder(mavlinkDirectResult_).mergeFrom(value).buildPartial();
      } else {
        mavlinkDirectResult_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    
    private void clearMavlinkDirectResult() {  mavlinkDirectResult_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }
  
    public static SendMessageResponse parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SendMessageResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SendMessageResponse parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMessageResponse parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SendMessageResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SendMessageResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SendMessageResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          SendMessageResponse, Builder> implements
        
        SendMessageResponseOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      public boolean hasMavlinkDirectResult() {
        return instance.hasMavlinkDirectResult();
      }
      
      public MavlinkDirectResult getMavlinkDirectResult() {
        return instance.getMavlinkDirectResult();
      }
      
      public Builder setMavlinkDirectResult(MavlinkDirectResult value) {
        copyOnWrite();
        instance.setMavlinkDirectResult(value);
        return this;
        }
      
      public Builder setMavlinkDirectResult(
            MavlinkDirectResult.Builder builderForValue) {
        copyOnWrite();
        instance.setMavlinkDirectResult(builderForValue.build());
        return this;
      }
      
      public Builder mergeMavlinkDirectResult(MavlinkDirectResult value) {
        copyOnWrite();
        instance.mergeMavlinkDirectResult(value);
        return this;
      }
        
      public Builder clearMavlinkDirectResult() {
        copyOnWrite();
        instance.clearMavlinkDirectResult();
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SendMessageResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "mavlinkDirectResult_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SendMessageResponse> parser = PARSER;
          if (parser == null) {
            synchronized (SendMessageResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SendMessageResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final SendMessageResponse DEFAULT_INSTANCE;
    static {
      SendMessageResponse defaultInstance = new SendMessageResponse();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SendMessageResponse.class, defaultInstance);
    }
  
    public static SendMessageResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<SendMessageResponse> PARSER;
  
    public static Parser<SendMessageResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface SubscribeMessageRequestOrBuilder extends MessageLiteOrBuilder {
    
    
    java.lang.String getMessageName();
    
    
    ByteString getMessageNameBytes();
  }
  
  public  static final class SubscribeMessageRequest extends
      GeneratedMessageLite<
          SubscribeMessageRequest, SubscribeMessageRequest.Builder> implements
      
      SubscribeMessageRequestOrBuilder {
    private SubscribeMessageRequest() {
      messageName_ = "";
    }
    public static final int MESSAGE_NAME_FIELD_NUMBER = 1;
    private java.lang.String messageName_;
    
    
    public java.lang.String getMessageName() {
      return messageName_;
    }
    
    
    public ByteString
        getMessageNameBytes() {
      return ByteString.copyFromUtf8(messageName_);
    }
    
    private void setMessageName(
        java.lang.String value) {
      value.getClass();
  
      messageName_ = value;
    }
    
    private void clearMessageName() {
      
      messageName_ = getDefaultInstance().getMessageName();
    }
    
    private void setMessageNameBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      messageName_ = value.toStringUtf8();
      
    }
  
    public static SubscribeMessageRequest parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SubscribeMessageRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SubscribeMessageRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SubscribeMessageRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SubscribeMessageRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SubscribeMessageRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SubscribeMessageRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SubscribeMessageRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SubscribeMessageRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static SubscribeMessageRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SubscribeMessageRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SubscribeMessageRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(SubscribeMessageRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          SubscribeMessageRequest, Builder> implements
        
        SubscribeMessageRequestOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      
      public java.lang.String getMessageName() {
        return instance.getMessageName();
      }
      
      
      public ByteString
          getMessageNameBytes() {
        return instance.getMessageNameBytes();
      }
      
      public Builder setMessageName(
          java.lang.String value) {
        copyOnWrite();
        instance.setMessageName(value);
        return this;
      }
        
      public Builder clearMessageName() {
        copyOnWrite();
        instance.clearMessageName();
        return this;
      }
      
      public Builder setMessageNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMessageNameBytes(value);
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SubscribeMessageRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "messageName_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<SubscribeMessageRequest> parser = PARSER;
          if (parser == null) {
            synchronized (SubscribeMessageRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<SubscribeMessageRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final SubscribeMessageRequest DEFAULT_INSTANCE;
    static {
      SubscribeMessageRequest defaultInstance = new SubscribeMessageRequest();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        SubscribeMessageRequest.class, defaultInstance);
    }
  
    public static SubscribeMessageRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<SubscribeMessageRequest> PARSER;
  
    public static Parser<SubscribeMessageRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface LoadCustomXmlRequestOrBuilder extends MessageLiteOrBuilder {
    
    
    java.lang.String getXmlContent();
    
    
    ByteString getXmlContentBytes();
  }
  
  public  static final class LoadCustomXmlRequest extends
      GeneratedMessageLite<
          LoadCustomXmlRequest, LoadCustomXmlRequest.Builder> implements
      
      LoadCustomXmlRequestOrBuilder {
    private LoadCustomXmlRequest() {
      xmlContent_ = "";
    }
    public static final int XML_CONTENT_FIELD_NUMBER = 1;
    private java.lang.String xmlContent_;
    
    
    public java.lang.String getXmlContent() {
      return xmlContent_;
    }
    
    
    public ByteString
        getXmlContentBytes() {
      return ByteString.copyFromUtf8(xmlContent_);
    }
    
    private void setXmlContent(
        java.lang.String value) {
      value.getClass();
  
      xmlContent_ = value;
    }
    
    private void clearXmlContent() {
      
      xmlContent_ = getDefaultInstance().getXmlContent();
    }
    
    private void setXmlContentBytes(
        ByteString value) {
      checkByteStringIsUtf8(value);
      xmlContent_ = value.toStringUtf8();
      
    }
  
    public static LoadCustomXmlRequest parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlRequest parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlRequest parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlRequest parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadCustomXmlRequest parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlRequest parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadCustomXmlRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LoadCustomXmlRequest prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          LoadCustomXmlRequest, Builder> implements
        
        LoadCustomXmlRequestOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      
      public java.lang.String getXmlContent() {
        return instance.getXmlContent();
      }
      
      
      public ByteString
          getXmlContentBytes() {
        return instance.getXmlContentBytes();
      }
      
      public Builder setXmlContent(
          java.lang.String value) {
        copyOnWrite();
        instance.setXmlContent(value);
        return this;
      }
        
      public Builder clearXmlContent() {
        copyOnWrite();
        instance.clearXmlContent();
        return this;
      }
      
      public Builder setXmlContentBytes(
          ByteString value) {
        copyOnWrite();
        instance.setXmlContentBytes(value);
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LoadCustomXmlRequest();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "xmlContent_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<LoadCustomXmlRequest> parser = PARSER;
          if (parser == null) {
            synchronized (LoadCustomXmlRequest.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LoadCustomXmlRequest>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final LoadCustomXmlRequest DEFAULT_INSTANCE;
    static {
      LoadCustomXmlRequest defaultInstance = new LoadCustomXmlRequest();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        LoadCustomXmlRequest.class, defaultInstance);
    }
  
    public static LoadCustomXmlRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<LoadCustomXmlRequest> PARSER;
  
    public static Parser<LoadCustomXmlRequest> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  public interface LoadCustomXmlResponseOrBuilder extends MessageLiteOrBuilder {
    
    
    
    boolean hasMavlinkDirectResult();
    
    
    MavlinkDirectResult getMavlinkDirectResult();
  }
  
  public  static final class LoadCustomXmlResponse extends
      GeneratedMessageLite<
          LoadCustomXmlResponse, LoadCustomXmlResponse.Builder> implements
      
      LoadCustomXmlResponseOrBuilder {
    private LoadCustomXmlResponse() {
    }
    private int bitField0_;
    public static final int MAVLINK_DIRECT_RESULT_FIELD_NUMBER = 1;
    private MavlinkDirectResult mavlinkDirectResult_;
    
    public boolean hasMavlinkDirectResult() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    
    public MavlinkDirectResult getMavlinkDirectResult() {
      return mavlinkDirectResult_ == null ? MavlinkDirectResult.getDefaultInstance() : mavlinkDirectResult_;
    }
    
    private void setMavlinkDirectResult(MavlinkDirectResult value) {
      value.getClass();
  mavlinkDirectResult_ = value;
      bitField0_ |= 0x00000001;
    }
    
    private void mergeMavlinkDirectResult(MavlinkDirectResult value) {
      value.getClass();
      if (mavlinkDirectResult_ != null &&
          mavlinkDirectResult_ != MavlinkDirectResult.getDefaultInstance()) {
        mavlinkDirectResult_ =
            MavlinkDirectResult.newBuilder(mavlinkDirectResult_).mergeFrom(value).buildPartial();
      } else {
        mavlinkDirectResult_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    
    private void clearMavlinkDirectResult() {  mavlinkDirectResult_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }
  
    public static LoadCustomXmlResponse parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlResponse parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static LoadCustomXmlResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LoadCustomXmlResponse parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlResponse parseFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadCustomXmlResponse parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlResponse parseDelimitedFrom(
        java.io.InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LoadCustomXmlResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static LoadCustomXmlResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LoadCustomXmlResponse prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
  
    
    public  static final class Builder extends
        GeneratedMessageLite.Builder<
          LoadCustomXmlResponse, Builder> implements
        
        LoadCustomXmlResponseOrBuilder {
      
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      
      public boolean hasMavlinkDirectResult() {
        return instance.hasMavlinkDirectResult();
      }
      
      public MavlinkDirectResult getMavlinkDirectResult() {
        return instance.getMavlinkDirectResult();
      }
      
      public Builder setMavlinkDirectResult(MavlinkDirectResult value) {
        copyOnWrite();
        instance.setMavlinkDirectResult(value);
        return this;
        }
      
      public Builder setMavlinkDirectResult(
            MavlinkDirectResult.Builder builderForValue) {
        copyOnWrite();
        instance.setMavlinkDirectResult(builderForValue.build());
        return this;
      }
      
      public Builder mergeMavlinkDirectResult(MavlinkDirectResult value) {
        copyOnWrite();
        instance.mergeMavlinkDirectResult(value);
        return this;
      }
        
      public Builder clearMavlinkDirectResult() {
        copyOnWrite();
        instance.clearMavlinkDirectResult();
        return this;
      }
      
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LoadCustomXmlResponse();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
              "bitField0_",
              "mavlinkDirectResult_",
            };
            java.lang.String info =
                "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          Parser<LoadCustomXmlResponse> parser = PARSER;
          if (parser == null) {
            synchronized (LoadCustomXmlResponse.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LoadCustomXmlResponse>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }
  
  
    
    private static final LoadCustomXmlResponse DEFAULT_INSTANCE;
    static {
      LoadCustomXmlResponse defaultInstance = new LoadCustomXmlResponse();
      
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        LoadCustomXmlResponse.class, defaultInstance);
    }
  
    public static LoadCustomXmlResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<LoadCustomXmlResponse> PARSER;
  
    public static Parser<LoadCustomXmlResponse> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
