/*
 * Keeps one MessageSchema per message class in a concurrent map and builds it on first request
 * from the SchemaInfo returned by the factory's target. Infos with flag bit 2 get a
 * MessageSetLiteSchema and all others get a GeneratedSchema. Concurrent first requests may each
 * build a schema, but putIfAbsent makes every caller get the one stored first.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaRegistry {
    public static final MessageSchemaRegistry INSTANCE = new MessageSchemaRegistry();

    public final ConcurrentHashMap schemas;
    public final ObjectHolder factory;

    public MessageSchemaRegistry() {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.schemas = concurrentHashMap;
        this.factory = new ObjectHolder(2);
    }

    public final MessageSchema schemaFor(Class cls) {
        MessageSchema raced;
        UnknownFieldAccess unknownFields;
        SchemaInfo messageInfo;
        MessageSchema fields;
        Charset charset = ProtoInternal.CHARSET;
        if (cls == null) {
            throw new NullPointerException("messageType");
        }
        MessageSchema messageSchema = (MessageSchema) this.schemas.get(cls);
        if (messageSchema == null) {
            ObjectHolder objectHolder = this.factory;
            objectHolder.getClass();
            unknownFields = SchemaSupport.UNKNOWN_FIELDS;
            ProtoMessage.class.isAssignableFrom(cls);
            messageInfo = ((Callback2) objectHolder.target).messageInfoFor(cls);
            // Flag bit 2 alone picks the message-set path; for example, flags 3 has it set and
            // flags 1 does not.
            if ((messageInfo.flags & 2) == 2) {
                UnknownFieldAccess setUnknownFields = SchemaSupport.UNKNOWN_FIELDS;
                AppUtils3 setExtensions = ExtensionSupport.DEFAULT;
                MessageLiteBase defaultMessage = messageInfo.defaultMessage;
                fields = new MessageSetLiteSchema(setUnknownFields, defaultMessage);
            } else {
                int instanceSchemas = InstanceSchemas.ID;
                int listSchemas = ListFieldSchemas.ID;
                UnknownFieldAccess schemaUnknownFields = SchemaSupport.UNKNOWN_FIELDS;
                int syntax = messageInfo.getSyntax();
                AppUtils3 of = null;
                // Extension support is passed only when syntax is not 2. Syntax 2 gives 2 - 1 == 1
                // and leaves it null, while syntax 1 or 3 passes ExtensionSupport.DEFAULT.
                if (syntax - 1 != 1) {
                    of = ExtensionSupport.DEFAULT;
                }
                int mapSchemas = MapFieldSchemas.ID;
                MessageSchema proto2 = GeneratedSchema.newSchema(messageInfo, schemaUnknownFields, of);
                fields = proto2;
            }
            // If another thread stored a schema first, that schema is returned and the one just
            // built is dropped.
            raced = (MessageSchema) this.schemas.putIfAbsent(cls, fields);
            if (raced != null) {
                return raced;
            }
            return fields;
        }
        return messageSchema;
    }
}
