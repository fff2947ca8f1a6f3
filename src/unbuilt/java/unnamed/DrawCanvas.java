/*
 * Drawing-surface contract covering save and restore, transforms, clipping, drawing of shapes,
 * paths and images, depth toggles and flush, plus a static helper that clips to a Bounds.
 */
package unnamed;

public interface DrawCanvas {

    /**
     * Forwards the four edges of the bounds to clipRect with the fixed clip operation code 1.
     */
    static void clipToBounds(DrawCanvas canvas, Bounds bounds) {
        canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.bottom, 1);
    }

    void drawImage(CanvasImage image, CanvasPaint paint);

    void translate(float dx, float dy);

    /**
     * Points and sizes such as center here are passed as single long values rather than as pairs
     * of floats.
     */
    void drawCircle(float radius, long center, CanvasPaint paint);

    void drawImageRect(CanvasImage image, long srcSize, long dstOffset, long dstSize, CanvasPaint paint);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void scale(float sx, float sy);

    void drawPath(CanvasPath path, CanvasPaint paint);

    void restore();

    void enableDepth();

    void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, CanvasPaint paint);

    void save();

    void drawLine(long start, long end, CanvasPaint paint);

    void disableDepth();

    void drawRect(Bounds bounds, CanvasPaint paint);

    void drawRectEdges(float left, float top, float right, float bottom, CanvasPaint paint);

    void concat(float[] matrix);

    void flush();

    void clipPath(CanvasPath path);
}
