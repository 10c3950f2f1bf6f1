package unnamed;

import android.os.Trace;

/**
 * Makes a named component through its own factory inside a trace section carrying the name, so
 * start-up traces show the time each component takes.
 */
public final class TracingComponentFactory implements Component.Factory {
    public final int kind;
    public final String name;
    public final Component component;

    public TracingComponentFactory(int kind, String name, Component component) {
        this.kind = kind;
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(Object container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
