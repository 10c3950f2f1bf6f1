/*
 * A Shape built from cubics; transform maps each cubic through a point mapper into a new
 * EdgeShape, and the shape prints as Edge.
 */
package unnamed;

import java.util.List;

public final class EdgeShape extends Shape {
    public EdgeShape(List<Cubic> list) {
        super(list);
    }

    @Override
    public final Shape transform(PointMapper pointMapper) {
        Pool createPool = ContextHelper.createPool();
        List<Cubic> list = this.cubics;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            createPool.add(list.get(i).toCubic(pointMapper));
        }
        Pool keepAlive = ContextHelper.keepAlive(createPool);
        return new EdgeShape(keepAlive);
    }

    @Override
    public final String toString() {
        return "Edge";
    }
}
