/*
 * Supplies Android input connections for the host View: each call to a fills the EditorInfo from
 * the current text state and filter, builds an sp1 connection over that state, layout cache,
 * selection and composing range, and records it in connectionRefs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TextInputHandler implements ml1 {
    public final View hostView;
    public final mq0 editorBridge;
    public final vz0 bridgeAdapter;
    public final dw0 lazyScope$delegate;
    public ki0 primaryInputState;
    public ki0 secondaryInputState;
    public bg2 textState;
    public xo0 inputFilter;
    public zz0 layoutCache;
    public ue2 selection;
    public ap2 composingRange;
    public Rect cursorRect;
    public final ArrayList<WeakReference<sp1>> connectionRefs = new ArrayList<>();

    public TextInputHandler(final View hostView, final k7 inputManager, final mq0 editorBridge) {
        this.hostView = hostView;
        this.editorBridge = editorBridge;
        this.primaryInputState = new zj0((byte) 20);
        this.secondaryInputState = new zj0((byte) 21);
        this.textState = new bg2("", yg2.b, 4);
        this.inputFilter = xo0.g;
        final d8 factory = new d8(this, (byte) 28);
        this.lazyScope$delegate = rn.R(qz0.NONE, factory);
        this.bridgeAdapter = new vz0(inputManager, editorBridge);
    }

    @Override
    public final InputConnection a(final EditorInfo outAttrs) {
        mo.S(outAttrs, this.textState.a.f, this.textState.b, this.inputFilter);
        wz0 defaults = xz0.a;
        // When j90.d() is true, outAttrs is also passed to j90.a().g before the connection is
        // built.
        if (j90.d()) {
            final j90 instance = j90.a();
            instance.g(outAttrs);
        }

        // The connection receives the fields as they are at this moment; layoutCache, selection
        // and composingRange stay null unless set after construction.
        final sp1 connection =
                new sp1(
                        this.textState,
                        new o41(this, (byte) 26),
                        this.inputFilter.c,
                        this.layoutCache,
                        this.selection,
                        this.composingRange);
        // Only a weak reference is kept, so the list does not by itself keep a returned connection
        // reachable, and a new entry is added on every call.
        this.connectionRefs.add(new WeakReference<>(connection));
        return connection;
    }
}
