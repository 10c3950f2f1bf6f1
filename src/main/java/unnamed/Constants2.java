package unnamed;

public abstract class Constants2
{
    public static final int DEFAULT_FLAGS;
    
    static {
        DEFAULT_FLAGS = 0;
        // Reading the field makes sure the registry class is initialised
        final MessageSchemaRegistry registry = MessageSchemaRegistry.INSTANCE;
    }
}
