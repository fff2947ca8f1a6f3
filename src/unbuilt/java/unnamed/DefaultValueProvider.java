/*
 * Returns a default value chosen by the byte code fixed at construction, with each code mapped to
 * one value or factory call; codes outside 0 to 17 fall back to tm2.a, the same as code 5.
 */
package unnamed;

public final class DefaultValueProvider implements zh0 {
    public final byte typeCode;

    public DefaultValueProvider(final byte typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public final Object a() {
        final byte typeCode = this.typeCode;
        final tm2 plainValue = tm2.a;
        // Codes 0, 13 and 14 return null, and codes 2, 4, 6, 7, 8 and 10 all call
        // qt1.n(Boolean.FALSE) on every request.
        switch (typeCode) {
            case 0: return null;
            case 1: return new c02();
            case 2: return qt1.n(Boolean.FALSE);
            case 3: return qt1.n(null);
            case 4: return qt1.n(Boolean.FALSE);
            case 5: return plainValue;
            case 6: return qt1.n(Boolean.FALSE);
            case 7: return qt1.n(Boolean.FALSE);
            case 8: return qt1.n(Boolean.FALSE);
            case 9: return qt1.n("");
            case 10: return qt1.n(Boolean.FALSE);
            case 11: return new v22();
            case 12: return new r50(0.0f);
            case 13: return null;
            case 14: return null;
            case 15: return gm2.a;
            case 16: return y20.a;
            case 17: return new cm2(null, 32767);

            default: return plainValue;
        }
    }
}
