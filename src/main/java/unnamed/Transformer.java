package unnamed;

public interface Transformer
{
    Object apply(final Object p0, final hp p1);
    
    Transformer compose(final Transformer p0);
    
    Output build(final Input p0);
    
    Transformer wrap(final Input p0);
}
