package unnamed;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/** One command of SVG path data (CoroutineUtils.parsePathData): its letter and its numbers. */
public final class PathNodes {
    public char type;

    public float[] params;

    public PathNodes(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    public PathNodes(PathNodes other) {
        this.type = other.type;
        this.params = other.params.clone();
    }

    /** Draws the commands into path, through androidx's path parser. */
    public static void toPath(PathNodes[] nodes, Path path) {
        StringBuilder b = new StringBuilder();
        for (PathNodes node : nodes) {
            b.append(node.type);
            for (int i = 0; i < node.params.length; i++) {
                if (i > 0) {
                    b.append(',');
                }
                b.append(node.params[i]);
            }
            b.append(' ');
        }
        PathParser.PathDataNode.nodesToPath(PathParser.createNodesFromPathData(b.toString()), path);
    }
}
