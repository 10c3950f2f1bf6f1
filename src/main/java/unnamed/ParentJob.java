package unnamed;

public interface ParentJob extends lj {

    cu getParent();

    boolean cancel(Throwable th);

}
