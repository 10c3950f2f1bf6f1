package unnamed;

/**
 * Library (crash reporter): the breadcrumb handler; a is the crash reporter the breadcrumbs go to.
 */
public final class bg {
    public final dg a;

    public bg(dg a) {
        this.a = a;
    }
}
