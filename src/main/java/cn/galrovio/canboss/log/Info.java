package cn.galrovio.canboss.log;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Outer holder for the LogInfo message. It has no state, and the private constructor prevents
 * instances.
 */
public final class Info {
  private Info() {}
  /**
   * Empty because this file declares no extensions. Callers may still pass a registry, as with
   * other generated types.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by LogInfo and its Builder, so code can accept either. Every string
   * getter returns "" when the field is unset, so only the hasX methods can tell an unset field
   * from one set to the empty string.
   */
  public interface LogInfoOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string typeName = 1;</code>
     * @return Whether the typeName field is set.
     */
    boolean hasTypeName();
    /**
     * <code>optional string typeName = 1;</code>
     * @return The typeName.
     */
    String getTypeName();
    /**
     * <code>optional string typeName = 1;</code>
     * @return The bytes for typeName.
     */
    com.google.protobuf.ByteString
        getTypeNameBytes();

    /**
     * <code>optional string storeId = 2;</code>
     * @return Whether the storeId field is set.
     */
    boolean hasStoreId();
    /**
     * <code>optional string storeId = 2;</code>
     * @return The storeId.
     */
    String getStoreId();
    /**
     * <code>optional string storeId = 2;</code>
     * @return The bytes for storeId.
     */
    com.google.protobuf.ByteString
        getStoreIdBytes();

    /**
     * <code>optional string storeName = 3;</code>
     * @return Whether the storeName field is set.
     */
    boolean hasStoreName();
    /**
     * <code>optional string storeName = 3;</code>
     * @return The storeName.
     */
    String getStoreName();
    /**
     * <code>optional string storeName = 3;</code>
     * @return The bytes for storeName.
     */
    com.google.protobuf.ByteString
        getStoreNameBytes();

    /**
     * <code>optional string deptName = 4;</code>
     * @return Whether the deptName field is set.
     */
    boolean hasDeptName();
    /**
     * <code>optional string deptName = 4;</code>
     * @return The deptName.
     */
    String getDeptName();
    /**
     * <code>optional string deptName = 4;</code>
     * @return The bytes for deptName.
     */
    com.google.protobuf.ByteString
        getDeptNameBytes();

    /**
     * <code>optional string userName = 5;</code>
     * @return Whether the userName field is set.
     */
    boolean hasUserName();
    /**
     * <code>optional string userName = 5;</code>
     * @return The userName.
     */
    String getUserName();
    /**
     * <code>optional string userName = 5;</code>
     * @return The bytes for userName.
     */
    com.google.protobuf.ByteString
        getUserNameBytes();

    /**
     * <code>optional string typeId = 6;</code>
     * @return Whether the typeId field is set.
     */
    boolean hasTypeId();
    /**
     * <code>optional string typeId = 6;</code>
     * @return The typeId.
     */
    String getTypeId();
    /**
     * <code>optional string typeId = 6;</code>
     * @return The bytes for typeId.
     */
    com.google.protobuf.ByteString
        getTypeIdBytes();

    /**
     * <code>optional string time = 7;</code>
     * @return Whether the time field is set.
     */
    boolean hasTime();
    /**
     * <code>optional string time = 7;</code>
     * @return The time.
     */
    String getTime();
    /**
     * <code>optional string time = 7;</code>
     * @return The bytes for time.
     */
    com.google.protobuf.ByteString
        getTimeBytes();
  }
  /**
   * Immutable message with seven optional string fields, numbered 1 to 7. Instances change only
   * through the private setters, which are reached only from the Builder (after copy-on-write) and
   * from stream parsing.
   */
  public static final class LogInfo extends
      com.google.protobuf.GeneratedMessageLite<
          LogInfo, LogInfo.Builder> implements
      LogInfoOrBuilder {
    /**
     * All fields start as "" rather than null, so getters never return null. clearX restores this
     * same value from the default instance.
     */
    private LogInfo() {
      typeName_ = "";
      storeId_ = "";
      storeName_ = "";
      deptName_ = "";
      userName_ = "";
      typeId_ = "";
      time_ = "";
    }
    /**
     * Presence bits, one per field, where bit (n-1) marks field n. For example, 0x01 is typeName
     * (1), 0x10 is userName (5) and 0x40 is time (7). A field is written out only when its bit is
     * set.
     */
    private int bitField0_;
    public static final int TYPENAME_FIELD_NUMBER = 1;
    private String typeName_;
    /**
     * <code>optional string typeName = 1;</code>
     * @return Whether the typeName field is set.
     */
    public boolean hasTypeName() {
      // Presence test. A field set to "" still reports true here and is still serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string typeName = 1;</code>
     * @return The typeName.
     */
    public String getTypeName() {
      return typeName_;
    }
    /**
     * <code>optional string typeName = 1;</code>
     * @return The bytes for typeName.
     */
    public com.google.protobuf.ByteString
        getTypeNameBytes() {
      // Encodes a new ByteString on every call. Nothing is cached, so each call pays for a UTF-8
      // encode.
      return com.google.protobuf.ByteString.copyFromUtf8(typeName_);
    }
    /**
     * <code>optional string typeName = 1;</code>
     * @param value The typeName to set.
     */
    private void setTypeName(
        String value) {
      // Null is rejected before the presence bit is touched, so a failed call leaves the message
      // unchanged.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      typeName_ = value;
    }
    /**
     * <code>optional string typeName = 1;</code>
     */
    private void clearTypeName() {
      // Clearing drops the presence bit as well as resetting the value, so the field disappears
      // from writeTo and getSerializedSize.
      bitField0_ = (bitField0_ & ~0x00000001);
      // Restores "", the value the default instance received from the constructor.
      typeName_ = getDefaultInstance().getTypeName();
    }
    /**
     * <code>optional string typeName = 1;</code>
     * @param value The bytes for typeName to set.
     */
    private void setTypeNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
      // The bytes are decoded as UTF-8 with no validity check here, and the stored value is always
      // a String.
      typeName_ = value.toStringUtf8();
    }

    public static final int STOREID_FIELD_NUMBER = 2;
    private String storeId_;
    /**
     * <code>optional string storeId = 2;</code>
     * @return Whether the storeId field is set.
     */
    public boolean hasStoreId() {
      // Same pattern as typeName, using bit 0x02 for field 2.
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional string storeId = 2;</code>
     * @return The storeId.
     */
    public String getStoreId() {
      return storeId_;
    }
    /**
     * <code>optional string storeId = 2;</code>
     * @return The bytes for storeId.
     */
    public com.google.protobuf.ByteString
        getStoreIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(storeId_);
    }
    /**
     * <code>optional string storeId = 2;</code>
     * @param value The storeId to set.
     */
    private void setStoreId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      storeId_ = value;
    }
    /**
     * <code>optional string storeId = 2;</code>
     */
    private void clearStoreId() {
      bitField0_ = (bitField0_ & ~0x00000002);
      storeId_ = getDefaultInstance().getStoreId();
    }
    /**
     * <code>optional string storeId = 2;</code>
     * @param value The bytes for storeId to set.
     */
    private void setStoreIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
      storeId_ = value.toStringUtf8();
    }

    public static final int STORENAME_FIELD_NUMBER = 3;
    private String storeName_;
    /**
     * <code>optional string storeName = 3;</code>
     * @return Whether the storeName field is set.
     */
    public boolean hasStoreName() {
      // Same pattern, using bit 0x04 for field 3.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string storeName = 3;</code>
     * @return The storeName.
     */
    public String getStoreName() {
      return storeName_;
    }
    /**
     * <code>optional string storeName = 3;</code>
     * @return The bytes for storeName.
     */
    public com.google.protobuf.ByteString
        getStoreNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(storeName_);
    }
    /**
     * <code>optional string storeName = 3;</code>
     * @param value The storeName to set.
     */
    private void setStoreName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      storeName_ = value;
    }
    /**
     * <code>optional string storeName = 3;</code>
     */
    private void clearStoreName() {
      bitField0_ = (bitField0_ & ~0x00000004);
      storeName_ = getDefaultInstance().getStoreName();
    }
    /**
     * <code>optional string storeName = 3;</code>
     * @param value The bytes for storeName to set.
     */
    private void setStoreNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
      storeName_ = value.toStringUtf8();
    }

    public static final int DEPTNAME_FIELD_NUMBER = 4;
    private String deptName_;
    /**
     * <code>optional string deptName = 4;</code>
     * @return Whether the deptName field is set.
     */
    public boolean hasDeptName() {
      // Same pattern, using bit 0x08 for field 4.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string deptName = 4;</code>
     * @return The deptName.
     */
    public String getDeptName() {
      return deptName_;
    }
    /**
     * <code>optional string deptName = 4;</code>
     * @return The bytes for deptName.
     */
    public com.google.protobuf.ByteString
        getDeptNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deptName_);
    }
    /**
     * <code>optional string deptName = 4;</code>
     * @param value The deptName to set.
     */
    private void setDeptName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      deptName_ = value;
    }
    /**
     * <code>optional string deptName = 4;</code>
     */
    private void clearDeptName() {
      bitField0_ = (bitField0_ & ~0x00000008);
      deptName_ = getDefaultInstance().getDeptName();
    }
    /**
     * <code>optional string deptName = 4;</code>
     * @param value The bytes for deptName to set.
     */
    private void setDeptNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
      deptName_ = value.toStringUtf8();
    }

    public static final int USERNAME_FIELD_NUMBER = 5;
    private String userName_;
    /**
     * <code>optional string userName = 5;</code>
     * @return Whether the userName field is set.
     */
    public boolean hasUserName() {
      // Same pattern, using bit 0x10 for field 5.
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional string userName = 5;</code>
     * @return The userName.
     */
    public String getUserName() {
      return userName_;
    }
    /**
     * <code>optional string userName = 5;</code>
     * @return The bytes for userName.
     */
    public com.google.protobuf.ByteString
        getUserNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(userName_);
    }
    /**
     * <code>optional string userName = 5;</code>
     * @param value The userName to set.
     */
    private void setUserName(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      userName_ = value;
    }
    /**
     * <code>optional string userName = 5;</code>
     */
    private void clearUserName() {
      bitField0_ = (bitField0_ & ~0x00000010);
      userName_ = getDefaultInstance().getUserName();
    }
    /**
     * <code>optional string userName = 5;</code>
     * @param value The bytes for userName to set.
     */
    private void setUserNameBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
      userName_ = value.toStringUtf8();
    }

    public static final int TYPEID_FIELD_NUMBER = 6;
    private String typeId_;
    /**
     * <code>optional string typeId = 6;</code>
     * @return Whether the typeId field is set.
     */
    public boolean hasTypeId() {
      // Same pattern, using bit 0x20 for field 6.
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional string typeId = 6;</code>
     * @return The typeId.
     */
    public String getTypeId() {
      return typeId_;
    }
    /**
     * <code>optional string typeId = 6;</code>
     * @return The bytes for typeId.
     */
    public com.google.protobuf.ByteString
        getTypeIdBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(typeId_);
    }
    /**
     * <code>optional string typeId = 6;</code>
     * @param value The typeId to set.
     */
    private void setTypeId(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      typeId_ = value;
    }
    /**
     * <code>optional string typeId = 6;</code>
     */
    private void clearTypeId() {
      bitField0_ = (bitField0_ & ~0x00000020);
      typeId_ = getDefaultInstance().getTypeId();
    }
    /**
     * <code>optional string typeId = 6;</code>
     * @param value The bytes for typeId to set.
     */
    private void setTypeIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
      typeId_ = value.toStringUtf8();
    }

    public static final int TIME_FIELD_NUMBER = 7;
    private String time_;
    /**
     * <code>optional string time = 7;</code>
     * @return Whether the time field is set.
     */
    public boolean hasTime() {
      // Same pattern, using bit 0x40 for field 7.
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional string time = 7;</code>
     * @return The time.
     */
    public String getTime() {
      return time_;
    }
    /**
     * <code>optional string time = 7;</code>
     * @return The bytes for time.
     */
    public com.google.protobuf.ByteString
        getTimeBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(time_);
    }
    /**
     * <code>optional string time = 7;</code>
     * @param value The time to set.
     */
    private void setTime(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
      time_ = value;
    }
    /**
     * <code>optional string time = 7;</code>
     */
    private void clearTime() {
      bitField0_ = (bitField0_ & ~0x00000040);
      time_ = getDefaultInstance().getTime();
    }
    /**
     * <code>optional string time = 7;</code>
     * @param value The bytes for time to set.
     */
    private void setTimeBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
      time_ = value.toStringUtf8();
    }

    /**
     * Writes set fields in ascending field number, then any unknown fields kept from parsing. The
     * fields and order must match getSerializedSize, because the byte count reported there has to
     * equal what is written here.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Unset fields are skipped entirely. A set but empty string still emits a tag and a zero
      // length.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getTypeName());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getStoreId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getStoreName());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getDeptName());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getUserName());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getTypeId());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getTime());
      }
      // Preserves fields whose numbers this message does not know, so a parse-then-write round
      // trip keeps them.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means the size has not been computed yet. Any other value is returned as is, without
      // re-reading the fields.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Each term is tag size plus length prefix plus UTF-8 bytes. For typeName "abc" that is 1
        // tag byte + 1 length byte + 3 = 5; for "" it is 2. Field numbers 1 to 7 all fit a
        // one-byte tag.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, getTypeName());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getStoreId());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getStoreName());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getDeptName());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getUserName());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(6, getTypeId());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(7, getTime());
      }
      // Unknown fields count too, matching what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload uses DEFAULT_INSTANCE as the prototype. Malformed input raises
     * InvalidProtocolBufferException. The registry overloads accept a registry even though this
     * file declares no extensions.
     */
    public static LogInfo parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LogInfo parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogInfo parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static LogInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LogInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LogInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read in turn from one stream.
     */
    public static LogInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LogInfo parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LogInfo parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static LogInfo parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Builders always start from the shared default instance. Because of copy-on-write, that
     * instance is copied before the first change and is never altered itself.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(LogInfo prototype) {
      // Copies every field that is set in the prototype. Fields unset there stay unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end over a private LogInfo instance. Every mutator calls copyOnWrite first, so
     * a message already built from this builder is not changed by later edits.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          LogInfo, Builder> implements
        LogInfoOrBuilder {
      // Construct using Info.LogInfo.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string typeName = 1;</code>
       * @return Whether the typeName field is set.
       */
      @Override
      public boolean hasTypeName() {
        return instance.hasTypeName();
      }
      /**
       * <code>optional string typeName = 1;</code>
       * @return The typeName.
       */
      @Override
      public String getTypeName() {
        return instance.getTypeName();
      }
      /**
       * <code>optional string typeName = 1;</code>
       * @return The bytes for typeName.
       */
      @Override
      public com.google.protobuf.ByteString
          getTypeNameBytes() {
        return instance.getTypeNameBytes();
      }
      /**
       * <code>optional string typeName = 1;</code>
       * @param value The typeName to set.
       * @return This builder for chaining.
       */
      public Builder setTypeName(
          String value) {
        // Must come before the mutation. Without it, a message previously returned from this
        // builder could be changed in place.
        copyOnWrite();
        // A null value throws NullPointerException from the message setter, after the copy has
        // already been made.
        instance.setTypeName(value);
        return this;
      }
      /**
       * <code>optional string typeName = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearTypeName() {
        copyOnWrite();
        instance.clearTypeName();
        return this;
      }
      /**
       * <code>optional string typeName = 1;</code>
       * @param value The bytes for typeName to set.
       * @return This builder for chaining.
       */
      public Builder setTypeNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeNameBytes(value);
        return this;
      }

      /**
       * <code>optional string storeId = 2;</code>
       * @return Whether the storeId field is set.
       */
      @Override
      public boolean hasStoreId() {
        return instance.hasStoreId();
      }
      /**
       * <code>optional string storeId = 2;</code>
       * @return The storeId.
       */
      @Override
      public String getStoreId() {
        return instance.getStoreId();
      }
      /**
       * <code>optional string storeId = 2;</code>
       * @return The bytes for storeId.
       */
      @Override
      public com.google.protobuf.ByteString
          getStoreIdBytes() {
        return instance.getStoreIdBytes();
      }
      /**
       * <code>optional string storeId = 2;</code>
       * @param value The storeId to set.
       * @return This builder for chaining.
       */
      public Builder setStoreId(
          String value) {
        copyOnWrite();
        instance.setStoreId(value);
        return this;
      }
      /**
       * <code>optional string storeId = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearStoreId() {
        copyOnWrite();
        instance.clearStoreId();
        return this;
      }
      /**
       * <code>optional string storeId = 2;</code>
       * @param value The bytes for storeId to set.
       * @return This builder for chaining.
       */
      public Builder setStoreIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStoreIdBytes(value);
        return this;
      }

      /**
       * <code>optional string storeName = 3;</code>
       * @return Whether the storeName field is set.
       */
      @Override
      public boolean hasStoreName() {
        return instance.hasStoreName();
      }
      /**
       * <code>optional string storeName = 3;</code>
       * @return The storeName.
       */
      @Override
      public String getStoreName() {
        return instance.getStoreName();
      }
      /**
       * <code>optional string storeName = 3;</code>
       * @return The bytes for storeName.
       */
      @Override
      public com.google.protobuf.ByteString
          getStoreNameBytes() {
        return instance.getStoreNameBytes();
      }
      /**
       * <code>optional string storeName = 3;</code>
       * @param value The storeName to set.
       * @return This builder for chaining.
       */
      public Builder setStoreName(
          String value) {
        copyOnWrite();
        instance.setStoreName(value);
        return this;
      }
      /**
       * <code>optional string storeName = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearStoreName() {
        copyOnWrite();
        instance.clearStoreName();
        return this;
      }
      /**
       * <code>optional string storeName = 3;</code>
       * @param value The bytes for storeName to set.
       * @return This builder for chaining.
       */
      public Builder setStoreNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setStoreNameBytes(value);
        return this;
      }

      /**
       * <code>optional string deptName = 4;</code>
       * @return Whether the deptName field is set.
       */
      @Override
      public boolean hasDeptName() {
        return instance.hasDeptName();
      }
      /**
       * <code>optional string deptName = 4;</code>
       * @return The deptName.
       */
      @Override
      public String getDeptName() {
        return instance.getDeptName();
      }
      /**
       * <code>optional string deptName = 4;</code>
       * @return The bytes for deptName.
       */
      @Override
      public com.google.protobuf.ByteString
          getDeptNameBytes() {
        return instance.getDeptNameBytes();
      }
      /**
       * <code>optional string deptName = 4;</code>
       * @param value The deptName to set.
       * @return This builder for chaining.
       */
      public Builder setDeptName(
          String value) {
        copyOnWrite();
        instance.setDeptName(value);
        return this;
      }
      /**
       * <code>optional string deptName = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearDeptName() {
        copyOnWrite();
        instance.clearDeptName();
        return this;
      }
      /**
       * <code>optional string deptName = 4;</code>
       * @param value The bytes for deptName to set.
       * @return This builder for chaining.
       */
      public Builder setDeptNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeptNameBytes(value);
        return this;
      }

      /**
       * <code>optional string userName = 5;</code>
       * @return Whether the userName field is set.
       */
      @Override
      public boolean hasUserName() {
        return instance.hasUserName();
      }
      /**
       * <code>optional string userName = 5;</code>
       * @return The userName.
       */
      @Override
      public String getUserName() {
        return instance.getUserName();
      }
      /**
       * <code>optional string userName = 5;</code>
       * @return The bytes for userName.
       */
      @Override
      public com.google.protobuf.ByteString
          getUserNameBytes() {
        return instance.getUserNameBytes();
      }
      /**
       * <code>optional string userName = 5;</code>
       * @param value The userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserName(
          String value) {
        copyOnWrite();
        instance.setUserName(value);
        return this;
      }
      /**
       * <code>optional string userName = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearUserName() {
        copyOnWrite();
        instance.clearUserName();
        return this;
      }
      /**
       * <code>optional string userName = 5;</code>
       * @param value The bytes for userName to set.
       * @return This builder for chaining.
       */
      public Builder setUserNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setUserNameBytes(value);
        return this;
      }

      /**
       * <code>optional string typeId = 6;</code>
       * @return Whether the typeId field is set.
       */
      @Override
      public boolean hasTypeId() {
        return instance.hasTypeId();
      }
      /**
       * <code>optional string typeId = 6;</code>
       * @return The typeId.
       */
      @Override
      public String getTypeId() {
        return instance.getTypeId();
      }
      /**
       * <code>optional string typeId = 6;</code>
       * @return The bytes for typeId.
       */
      @Override
      public com.google.protobuf.ByteString
          getTypeIdBytes() {
        return instance.getTypeIdBytes();
      }
      /**
       * <code>optional string typeId = 6;</code>
       * @param value The typeId to set.
       * @return This builder for chaining.
       */
      public Builder setTypeId(
          String value) {
        copyOnWrite();
        instance.setTypeId(value);
        return this;
      }
      /**
       * <code>optional string typeId = 6;</code>
       * @return This builder for chaining.
       */
      public Builder clearTypeId() {
        copyOnWrite();
        instance.clearTypeId();
        return this;
      }
      /**
       * <code>optional string typeId = 6;</code>
       * @param value The bytes for typeId to set.
       * @return This builder for chaining.
       */
      public Builder setTypeIdBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTypeIdBytes(value);
        return this;
      }

      /**
       * <code>optional string time = 7;</code>
       * @return Whether the time field is set.
       */
      @Override
      public boolean hasTime() {
        return instance.hasTime();
      }
      /**
       * <code>optional string time = 7;</code>
       * @return The time.
       */
      @Override
      public String getTime() {
        return instance.getTime();
      }
      /**
       * <code>optional string time = 7;</code>
       * @return The bytes for time.
       */
      @Override
      public com.google.protobuf.ByteString
          getTimeBytes() {
        return instance.getTimeBytes();
      }
      /**
       * <code>optional string time = 7;</code>
       * @param value The time to set.
       * @return This builder for chaining.
       */
      public Builder setTime(
          String value) {
        copyOnWrite();
        instance.setTime(value);
        return this;
      }
      /**
       * <code>optional string time = 7;</code>
       * @return This builder for chaining.
       */
      public Builder clearTime() {
        copyOnWrite();
        instance.clearTime();
        return this;
      }
      /**
       * <code>optional string time = 7;</code>
       * @param value The bytes for time to set.
       * @return This builder for chaining.
       */
      public Builder setTimeBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setTimeBytes(value);
        return this;
      }
    }
    /**
     * Single dispatch point through which the protobuf-lite runtime creates, merges, parses and
     * looks up parsers. Any method not handled here falls to the UnsupportedOperationException at
     * the end.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new LogInfo();
        }
        // There are no required fields to check. Returning the default instance reports the
        // message as initialized.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing needs freezing, because every field is an immutable String and there are no
          // repeated fields.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Each field is passed with its presence flag on both sides, so the visitor can tell an
        // unset field from an empty one.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          LogInfo other = (LogInfo) arg1;
          typeName_ = visitor.visitString(hasTypeName(), typeName_, other.hasTypeName(), other.typeName_);
          storeId_ = visitor.visitString(hasStoreId(), storeId_, other.hasStoreId(), other.storeId_);
          storeName_ = visitor.visitString(hasStoreName(), storeName_, other.hasStoreName(), other.storeName_);
          deptName_ = visitor.visitString(hasDeptName(), deptName_, other.hasDeptName(), other.deptName_);
          userName_ = visitor.visitString(hasUserName(), userName_, other.hasUserName(), other.userName_);
          typeId_ = visitor.visitString(hasTypeId(), typeId_, other.hasTypeId(), other.typeId_);
          time_ = visitor.visitString(hasTime(), time_, other.hasTime(), other.time_);
          // Presence bits are only combined when merging
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tag/value pairs until the input ends. If a field appears twice, the last value
        // wins. Tags are (field number << 3) | 2, where wire type 2 is length-delimited: 10 is
        // field 1, 18 is field 2, and so on up to 58 for field 7.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means there is no more input.
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.readString();
                  // The bit is set even when the decoded string is empty, so a field encoded as ""
                  // still counts as set after parsing.
                  bitField0_ |= 0x00000001;
                  typeName_ = s;
                  break;
                }
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  storeId_ = s;
                  break;
                }
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  storeName_ = s;
                  break;
                }
                case 34: {
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  deptName_ = s;
                  break;
                }
                case 42: {
                  String s = input.readString();
                  bitField0_ |= 0x00000010;
                  userName_ = s;
                  break;
                }
                case 50: {
                  String s = input.readString();
                  bitField0_ |= 0x00000020;
                  typeId_ = s;
                  break;
                }
                case 58: {
                  String s = input.readString();
                  bitField0_ |= 0x00000040;
                  time_ = s;
                  break;
                }
                // Unknown tags, and known numbers arriving with another wire type, land here and
                // are kept as unknown fields. parseUnknownField returns false on an end-group tag,
                // which ends this message.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped because dynamicMethod declares no checked exceptions. The partly filled
            // message is attached for callers that want it.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are converted, so callers see one exception type with the same
            // partial message attached.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // After a successful parse this returns the default instance, not this. The parsed
          // values live in the receiver.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked lazy creation. PARSER is volatile and read once into a local, then
          // re-read under the class lock, so only one parser is ever published.
          com.google.protobuf.Parser<LogInfo> parser = PARSER;
          if (parser == null) {
            synchronized (LogInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<LogInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      throw new UnsupportedOperationException();
    }


    private static final LogInfo DEFAULT_INSTANCE;
    static {
      // Built once when the class loads, then frozen. Every parse and every new builder starts
      // from it, so it must never be mutated.
      DEFAULT_INSTANCE = new LogInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static LogInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<LogInfo> PARSER;

    /**
     * Returns the same parser that GET_PARSER hands out, which is created on first use.
     */
    public static com.google.protobuf.Parser<LogInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
