/*
 * Caches one ProtoSchema per message class and builds it on first request. A new class must extend
 * GeneratedMessage2 or the class in SchemaFactories.generatedMessageClass; its message info then
 * chooses a LiteSchema when flag bit 2 is set, or otherwise a MessageSchemaBuilder schema with
 * lite or full accessors. Syntax case 1 passes no extension handler; the other cases pass the
 * matching extensions, and the full variants need them to be loaded. Concurrent first requests may
 * each build a schema, but putIfAbsent keeps the first one stored, so all callers receive that one
 * instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    /**
     * Keyed by message class; nothing here removes entries, so each schema lives as long as the
     * registry.
     */
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public final ResultCallback3 schemaFactory = new ResultCallback3(4);

    public final ProtoSchema getSchema(Class messageType) {
        Charset charset = Utf8Constants.charset;
        if (messageType == null) {
            throw new NullPointerException("messageType");
        }
        ProtoSchema messageSchema = (ProtoSchema) this.schemaCache.get(messageType);
        if (messageSchema == null) {
            ResultCallback3 resultCallback3 = this.schemaFactory;
            Class cls = SchemaFactories.generatedMessageClass;
            // The class passes if it extends GeneratedMessage2, if generatedMessageClass is null,
            // or if it extends that class; otherwise IllegalArgumentException is thrown.
            if (!GeneratedMessage2.class.isAssignableFrom(messageType)) {
                Class cls2 = SchemaFactories.generatedMessageClass;
                if (cls2 != null && !cls2.isAssignableFrom(messageType)) {
                    throw new IllegalArgumentException("Message classes must extend ".concat("GeneratedMessage".concat(" or ".concat("GeneratedMessageLite"))));
                }
            }
            ProtoMessageInfo messageInfo = ((SchemaLookup) resultCallback3.delegate).lookup(messageType);
            int i = messageInfo.flags;
            FieldInfoList fieldInfoList = messageInfo.fields;
            ProtoSchema maybeCreateLiteProtoSchema;
            // Bit test on the flags, e.g. flags 3 gives 3 & 2 = 2 and takes the LiteSchema branch,
            // while flags 1 gives 0 and falls through to the builder branches.
            if ((i & 2) == 2) {
                if (GeneratedMessage2.class.isAssignableFrom(messageType)) {
                    maybeCreateLiteProtoSchema = new LiteSchema(SchemaFactories.liteUnknownFields, ExtensionRegistryHolder.liteExtensions, fieldInfoList);
                } else {
                    MessageFactory unknownFields = SchemaFactories.fullUnknownFields;
                    ExtensionHandler fullExtensions = ExtensionRegistryHolder.fullExtensions;
                    // The full variants need fullExtensions; if it is null, IllegalStateException
                    // is thrown and nothing is cached.
                    if (fullExtensions == null) {
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    maybeCreateLiteProtoSchema = new LiteSchema(unknownFields, fullExtensions, fieldInfoList);
                }
            } else if (GeneratedMessage2.class.isAssignableFrom(messageType)) {
                // The lite message syntax decides whether extensions are wired in: case 1 passes
                // null, and every other case passes the lite extensions.
                switch (SyntaxSwitchMap.values[StringHelper.ordinalOf(messageInfo.getSyntax())]) {
                    case 1:
                        maybeCreateLiteProtoSchema = MessageSchemaBuilder.create(messageInfo, FieldProvider.lite, ListAccessor.lite, SchemaFactories.liteUnknownFields, null, SchemaDescriptor.lite);
                        break;
                    default:
                        maybeCreateLiteProtoSchema = MessageSchemaBuilder.create(messageInfo, FieldProvider.lite, ListAccessor.lite, SchemaFactories.liteUnknownFields, ExtensionRegistryHolder.liteExtensions, SchemaDescriptor.lite);
                        break;
                }
            } else {
                switch (SyntaxSwitchMap.values[StringHelper.ordinalOf(messageInfo.getSyntax())]) {
                    case 1:
                        maybeCreateLiteProtoSchema = MessageSchemaBuilder.create(messageInfo, FieldProvider.full, ListAccessor.full, SchemaFactories.fullUnknownFields, null, SchemaDescriptor.full);
                        break;
                    default: {
                        FieldProvider fieldProvider = FieldProvider.full;
                        ListAccessor listAccessor = ListAccessor.full;
                        MessageFactory unknownFields = SchemaFactories.fullUnknownFields;
                        ExtensionHandler fullExtensions = ExtensionRegistryHolder.fullExtensions;
                        if (fullExtensions == null) {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                        maybeCreateLiteProtoSchema = MessageSchemaBuilder.create(messageInfo, fieldProvider, listAccessor, unknownFields, fullExtensions, SchemaDescriptor.full);
                        break;
                    }
                }
            }
            ConcurrentHashMap concurrentHashMap = this.schemaCache;
            // If another thread stored a schema first, that stored one is returned and the one
            // built here is discarded.
            ProtoSchema messageSchema2 = (ProtoSchema) concurrentHashMap.putIfAbsent(messageType, maybeCreateLiteProtoSchema);
            if (messageSchema2 != null) {
                return messageSchema2;
            }
            return maybeCreateLiteProtoSchema;
        }
        return messageSchema;
    }
}
