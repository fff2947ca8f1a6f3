/*
 * Painter for a vector image that draws through a VectorRenderer and mirrors horizontally when
 * autoMirror is set and the layout runs right to left. The apply methods store the alpha and the
 * color filter for use on each draw. When no filter has been applied, the renderer's intrinsic
 * filter is used instead.
 */
package unnamed;

import kotlin.Unit;

public final class FlippablePainter extends PainterBase {
    public ColorFilterRef colorFilter;
    public final MutableStateCell size;
    public final MutableStateCell autoMirror;
    public final VectorRenderer renderer;
    public final MutableStateCell invalidateTick;
    public float alpha;

    public FlippablePainter(VectorRoot root) {
        // The intrinsic size starts as packed 0 until something writes this state.
        this.size = States.mutable(new PackedSize(0L));
        this.autoMirror = States.mutable(Boolean.FALSE);
        VectorRenderer vectorRenderer = new VectorRenderer(root);
        // The renderer reports its invalidations back into this painter through this callback.
        vectorRenderer.invalidateCallback = new PainterLambda(this, (byte) 29);
        this.renderer = vectorRenderer;
        this.invalidateTick = new MutableStateCell(Unit.INSTANCE, SharedObjects.NEVER_EQUAL);
        this.alpha = 1.0f;
    }

    @Override
    public final boolean applyAlpha(float alpha) {
        this.alpha = alpha;
        // Only stores the value and returns true; it takes effect on the next onDraw.
        return true;
    }

    @Override
    public final boolean applyColorFilter(ColorFilterRef colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long intrinsicSize() {
        return ((PackedSize) this.size.getValue()).packed;
    }

    @Override
    public final void onDraw(DrawScopeRef scope) {
        ColorFilterRef filter = this.colorFilter;
        VectorRenderer vectorRenderer = this.renderer;
        if (filter == null) {
            filter = (ColorFilterRef) vectorRenderer.intrinsicColorFilter.getValue();
        }
        if ((Boolean) this.autoMirror.getValue() && scope.getLayoutDirection() == LayoutDir.Rtl) {
            // Mirror horizontally around the center for right-to-left layouts.
            long center = scope.center();
            SharedHandle drawContext = scope.drawContext();
            long previousSize = drawContext.size();
            // The canvas is saved before the mirror scale and restored in finally, so the flip
            // does not carry into later drawing even if draw throws.
            drawContext.canvas().save();
            try {
                ((TransformRef) drawContext.transform).scale(-1.0f, 1.0f, center);
                vectorRenderer.draw(scope, this.alpha, filter);
            } finally {
                MiscUtil.restoreTransform(drawContext, previousSize);
            }
        } else {
            vectorRenderer.draw(scope, this.alpha, filter);
        }
        // Reading the state ties this draw pass to later invalidations.
        this.invalidateTick.getValue();
    }
}
