package unnamed;

public interface Mapper {
    CornerSize map(CornerSize size);
}
