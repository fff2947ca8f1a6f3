/*
 * Supplies a default value for the slot chosen by kind: a new mutable state, a constant, a SQLite
 * method found by reflection, or a thrown error for locals that must be provided. provideDefault
 * switches on kind on every call, so the branches that build state return a new holder each time.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;
import kotlin.Unit;

public final class DefaultLocalProvider implements ValueFactory
{
    /**
     * Fixed branch selector. Values 0 to 28 have their own cases, and any other value falls to
     * default, which returns a new false mutable state, the same as kind 19.
     */
    public final byte kind;
    
    public DefaultLocalProvider(final byte kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object provideDefault() {
        switch (this.kind) {
            default: {
                return StateFactory.mutableState(Boolean.FALSE);
            }
            case 28: {
                // A new mutable state holding null.
                return StateFactory.mutableState(null);
            }
            case 27: {
                try {
                    // Reads the method held by SessionReflection.THREAD_SESSION_METHOD and looks
                    // up a four-parameter beginTransaction (int, listener, int, cancellation
                    // signal) on its return type. A missing method, a null return type or any
                    // thrown error yields null instead of failing.
                    final Method method = (Method) SessionReflection.THREAD_SESSION_METHOD.getValue();
                    if (method != null) {
                        final Class<?> returnType = method.getReturnType();
                        if (returnType != null) {
                            return returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                    return null;
                }
                catch (final Throwable t) {
                    return null;
                }
            }
            case 26: {
                try {
                    // Looks up SQLiteDatabase's declared no-argument getThreadSession, where a
                    // null parameter array counts as empty, and makes it accessible. If either
                    // step throws, null is returned.
                    final Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", (Class<?>[]) null);
                    declaredMethod.setAccessible(true);
                    return declaredMethod;
                }
                catch (final Throwable t2) {
                    return null;
                }
            }
            case 25: {
                // Plain constant defaults: kinds 25 and 24 give false and true, 23 the Kotlin
                // unit, 22 the float 1, and 21 and 20 the float 0.
                return Boolean.FALSE;
            }
            case 24: {
                return Boolean.TRUE;
            }
            case 23: {
                return Unit.INSTANCE;
            }
            case 22: {
                return Float.valueOf(1.0f);
            }
            case 21: {
                return Float.valueOf(0.0f);
            }
            case 20: {
                return Float.valueOf(0.0f);
            }
            case 19: {
                return StateFactory.mutableState(Boolean.FALSE);
            }
            case 18: {
                // A new mutable state holding EditValue(null, 0L, 7).
                return StateFactory.mutableState(new EditValue(null, 0L, 7));
            }
            case 17: {
                // RuntimeChecks.fail runs first; the explicit throw after it ensures the branch
                // never returns a value.
                RuntimeChecks.fail("Unexpected call to default provider");
                throw new IllegalCallError();
            }
            case 16: {
                // Kinds 0 to 12, 15 and 16 report the named local as absent through
                // LocalErrors.notPresent; if that call ever returned, throw null would raise a
                // NullPointerException.
                LocalErrors.notPresent("LocalUriHandler");
                throw null;
            }
            case 15: {
                LocalErrors.notPresent("LocalTextToolbar");
                throw null;
            }
            case 14:
            // Kinds 13 and 14 default to null without raising.
            case 13: {
                return null;
            }
            case 12: {
                LocalErrors.notPresent("LocalProvidableLocaleList");
                throw null;
            }
            case 11: {
                LocalErrors.notPresent("LocalLayoutDirection");
                throw null;
            }
            case 10: {
                LocalErrors.notPresent("LocalInputManager");
                throw null;
            }
            case 9: {
                LocalErrors.notPresent("LocalHapticFeedback");
                throw null;
            }
            case 8: {
                LocalErrors.notPresent("LocalFontLoader");
                throw null;
            }
            case 7: {
                LocalErrors.notPresent("LocalFocusManager");
                throw null;
            }
            case 6: {
                LocalErrors.notPresent("LocalDensity");
                throw null;
            }
            case 5: {
                LocalErrors.notPresent("LocalFontFamilyResolver");
                throw null;
            }
            case 4: {
                LocalErrors.notPresent("LocalGraphicsContext");
                throw null;
            }
            case 3: {
                LocalErrors.notPresent("LocalClipboard");
                throw null;
            }
            case 2: {
                LocalErrors.notPresent("LocalClipboardManager");
                throw null;
            }
            case 1: {
                LocalErrors.notPresent("LocalAutofillManager");
                throw null;
            }
            case 0: {
                LocalErrors.notPresent("LocalAutofillTree");
                throw null;
            }
        }
    }
}
