/*
 * Defines four custom protobuf options and the enum one of them uses: a string and a double
 * attached to field options, and an enum and a boolean attached to method options. Each option is
 * a static extension descriptor that pairs the extended message type, a default, a field number
 * and a wire type. Parsing these numbers as typed values requires registerAllExtensions to be
 * called on the registry first. The enum's value map and range verifier both go through forNumber,
 * so changing the accepted numbers there changes both.
 */
package options.belvavik;

public final class BelvavikOptions {
  private BelvavikOptions() {}
  /**
   * Adds the four descriptors to the registry; a parse done with a registry that lacks them keeps
   * these option numbers as unknown fields rather than typed values.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
    registry.add(defaultValue);
    registry.add(epsilon);
    registry.add(asyncType);
    registry.add(isFinite);
  }

  /**
   * Numbers 50000 and 50001 are reused below for method options; this is allowed because field
   * numbers are scoped per extended message type, so FieldOptions and MethodOptions do not clash.
   */
  public static final int DEFAULT_VALUE_FIELD_NUMBER = 50000;
  /**
   * <code>extend .google.protobuf.FieldOptions { ... }</code>
   */
  public static final
      com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.FieldOptions,
        java.lang.String> defaultValue = com.google.protobuf.GeneratedMessageLite
              .newSingularGeneratedExtension(
          com.google.protobuf.DescriptorProtos.FieldOptions.getDefaultInstance(),
          "",
          null,
          null,
          DEFAULT_VALUE_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.STRING,
          java.lang.String.class);
  /**
   * Reads as 0.0 when the option is absent, so an explicit zero cannot be told apart from an unset
   * value by value alone.
   */
  public static final int EPSILON_FIELD_NUMBER = 50001;
  /**
   * <code>extend .google.protobuf.FieldOptions { ... }</code>
   */
  public static final
      com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.FieldOptions,
        java.lang.Double> epsilon = com.google.protobuf.GeneratedMessageLite
              .newSingularGeneratedExtension(
          com.google.protobuf.DescriptorProtos.FieldOptions.getDefaultInstance(),
          0D,
          null,
          null,
          EPSILON_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.DOUBLE,
          java.lang.Double.class);
  /**
   * The value map passed below turns the wire number into a constant; an absent option reads as
   * ASYNC.
   */
  public static final int ASYNC_TYPE_FIELD_NUMBER = 50000;
  /**
   * <code>extend .google.protobuf.MethodOptions { ... }</code>
   */
  public static final
      com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.MethodOptions,
        AsyncType> asyncType = com.google.protobuf.GeneratedMessageLite
              .newSingularGeneratedExtension(
          com.google.protobuf.DescriptorProtos.MethodOptions.getDefaultInstance(),
          AsyncType.ASYNC,
          null,
          AsyncType.internalGetValueMap(),
          ASYNC_TYPE_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.ENUM,
          AsyncType.class);
  /**
   * An absent option reads as false.
   */
  public static final int IS_FINITE_FIELD_NUMBER = 50001;
  /**
   * <code>extend .google.protobuf.MethodOptions { ... }</code>
   */
  public static final
      com.google.protobuf.GeneratedMessageLite.GeneratedExtension<
        com.google.protobuf.DescriptorProtos.MethodOptions,
        java.lang.Boolean> isFinite = com.google.protobuf.GeneratedMessageLite
              .newSingularGeneratedExtension(
          com.google.protobuf.DescriptorProtos.MethodOptions.getDefaultInstance(),
          false,
          null,
          null,
          IS_FINITE_FIELD_NUMBER,
          com.google.protobuf.WireFormat.FieldType.BOOL,
          java.lang.Boolean.class);

  public enum AsyncType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>ASYNC = 0;</code>
     */
    ASYNC(0),
    /**
     * <code>SYNC = 1;</code>
     */
    SYNC(1),
    /**
     * <code>BOTH = 2;</code>
     */
    BOTH(2),
    /**
     * Stands for any wire number other than 0, 1 or 2; forNumber never returns it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>ASYNC = 0;</code>
     */
    public static final int ASYNC_VALUE = 0;
    /**
     * <code>SYNC = 1;</code>
     */
    public static final int SYNC_VALUE = 1;
    /**
     * <code>BOTH = 2;</code>
     */
    public static final int BOTH_VALUE = 2;


    @java.lang.Override
    public final int getNumber() {
      // UNRECOGNIZED carries -1 only as a placeholder, so giving out a number for it is refused.
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static AsyncType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any other number, for example 3 or -1, and callers must handle that null.
     */
    public static AsyncType forNumber(int value) {
      switch (value) {
        case 0: return ASYNC;
        case 1: return SYNC;
        case 2: return BOTH;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AsyncType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Reuses forNumber, so the value map and the verifier accept exactly the same numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        AsyncType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AsyncType>() {
            @java.lang.Override
            public AsyncType findValueByNumber(int number) {
              return AsyncType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier 
        internalGetVerifier() {
      return AsyncTypeVerifier.INSTANCE;
    }

    private static final class AsyncTypeVerifier implements 
         com.google.protobuf.Internal.EnumVerifier { 
            static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new AsyncTypeVerifier();
            @java.lang.Override
            public boolean isInRange(int number) {
              // For example, 2 maps to BOTH and is in range, while 5 maps to null and is out of
              // range.
              return AsyncType.forNumber(number) != null;
            }
          };

    /**
     * The wire number given in each constant's declaration.
     */
    private final int value;

    private AsyncType(int value) {
      this.value = value;
    }
  }

}
