/*
 * Implements the schema operations for a lite message whose own state lives in its unknown-field
 * data. Hashing, equality and serialized size all read message.unknownFields. Merging hands both
 * objects to SchemaHelpers.mergeUnknownFields, and new instances come from the default instance.
 * The computed size is cached on the unknown-field data, so repeated size queries loop over the
 * entries at most once until that cache changes.
 */
package unnamed;

public final class MessageSchema implements SchemaOps {
    public final ExtensionsSchema extensionSchema;
    public final UnknownFieldsSchema unknownFieldSchema;
    public final MessageBase defaultInstance;

    public MessageSchema(UnknownFieldsSchema unknownFieldSchema, ExtensionsSchema extensionSchema, MessageBase defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        // getClass() throws NullPointerException on a null extension schema, so that argument is
        // rejected at construction. The unknown-field schema and the default instance are stored
        // unchecked.
        extensionSchema.getClass();
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final int computeHashCode(LiteMessage message) {
        // The getClass() call only forces a null check on the schema. The hash is the
        // unknown-field data's own hash, so messages with equal unknown fields hash alike.
        unknownFieldSchema.getClass();
        return message.unknownFields.hashCode();
    }

    @Override
    public final void mergeFrom(Object obj, Object other) {
        UnknownFieldsSchema schema = unknownFieldSchema;
        SchemaHelpers.mergeUnknownFields(schema, obj, other);
    }

    @Override
    public final void makeImmutable(Object obj) {
        unknownFieldSchema.getClass();
        UnknownFieldData unknownFields = ((LiteMessage) obj).unknownFields;
        if (unknownFields.isMutable) {
            unknownFields.isMutable = false;
        }
        extensionSchema.getClass();
        ObjectChecks.check(obj);
        throw null;
    }

    @Override
    public final int getSerializedSize(LiteMessage message) {
        unknownFieldSchema.getClass();
        UnknownFieldData unknownFields = message.unknownFields;
        int cached = unknownFields.memoizedSize;
        // -1 marks a size not yet computed; any other value, including 0 for no entries, is
        // returned as is.
        if (cached != -1) {
            return cached;
        }
        int index = 0;
        int size = 0;
        // each entry: two tags of field 1, a tag of field 2 with the field number, and the bytes as field 3
        while (index < unknownFields.count) {
            // >>> 3 drops the low three bits of the stored tag, so a tag of 26 yields field number
            // 3.
            int fieldNumber = unknownFields.tags[index] >>> 3;
            ByteData value = (ByteData) unknownFields.objects[index];
            int outerTags = WireSizes.tagSize(1) * 2;
            int numberTag = WireSizes.tagSize(2);
            int header = WireSizes.uint32Size(fieldNumber) + numberTag + outerTags;
            // Each entry adds its header plus bytesSize(3, value). With no entries the loop is
            // skipped and 0 is cached.
            size += WireSizes.bytesSize(3, value) + header;
            index++;
        }
        unknownFields.memoizedSize = size;
        return size;
    }

    @Override
    public final boolean isInitialized(Object obj) {
        extensionSchema.getClass();
        ObjectChecks.check(obj);
        throw null;
    }

    @Override
    public final void writeTo(Object obj, FieldWriter writer) {
        extensionSchema.getClass();
        ObjectChecks.check(obj);
        throw null;
    }

    @Override
    public final boolean equals(LiteMessage message, LiteMessage other) {
        unknownFieldSchema.getClass();
        // Only the unknown fields are compared; no other message state takes part in equality.
        if (!message.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final void parseFrom(Object obj, FieldReader reader, ExtensionLookup extensions) {
        UnknownFieldsSchema schema = unknownFieldSchema;
        schema.getClass();
        UnknownFieldsSchema.builderFor(obj);
        ExtensionsSchema extSchema = extensionSchema;
        extSchema.getClass();
        obj.getClass();
        throw new ClassCastException();
    }

    @Override
    public final LiteMessage newInstance() {
        MessageBase instance = this.defaultInstance;
        // A default instance that is a LiteMessage supplies the new instance through its
        // newMutableInstance method.
        if (instance instanceof LiteMessage) {
            return ((LiteMessage) ((LiteMessage) instance)).newMutableInstance();
        }
        return ((MessageBuilder) ((LiteMessage) instance).dynamicMethod(5)).buildPartial();
    }
}
