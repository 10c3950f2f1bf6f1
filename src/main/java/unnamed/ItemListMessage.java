/*
 * Generated message class with one repeated field of ListItemEntry elements, which starts as the
 * shared empty list. The message runtime reaches creation, builders, schema info, the default
 * instance and the parser through dynamicMethod. The static block creates the default instance and
 * registers it with GeneratedMessage2 when the class loads.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends GeneratedMessage2 {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private ProtoList items;
    private static volatile MessageParser PARSER;

    public ItemListMessage() {
        this.items = MutableObjectList.EMPTY;
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        Object[] objArr;
        ItemListMessage defaultInstance;
        // methodToInvoke is one-based. Values below 1 index outside the array, and mapped values
        // other than 1 to 7 end in UnsupportedOperationException.
        switch (SwitchMap.SWITCH_MAP[methodToInvoke - 1]) {
            case 1:
                return new ItemListMessage();
            case 2:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 3:
                // Pairs the default instance with the ListItemEntry element class as the schema
                // description for the runtime.
                objArr = new Object[]{"", ListItemEntry.class};
                defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objArr);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile PARSER creates one shared LiteParser,
                // even when several threads ask at the same time.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ItemListMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LiteParser();
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    static {
        DEFAULT_INSTANCE = new ItemListMessage();
        GeneratedMessage2.registerDefaultInstance(ItemListMessage.class, DEFAULT_INSTANCE);
    }
}
