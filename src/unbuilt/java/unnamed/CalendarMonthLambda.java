/*
 * Builds one page of a pager: it works out the month that page shows from the captured month and
 * the page offset, writes a measure policy, local map, composite key and modifier into the
 * composer through st1.y and on1.o, then hands the month with the captured selector, color,
 * selection, formatter and states to l10.i.
 */
package unnamed;

import java.time.Instant;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarMonthLambda implements qi0 {
    public final kk calendar;
    public final lk monthState;
    public final ki0 dateSelector;
    public final hk colors;
    public final Long selectedDate;
    public final DateSkeletonFormatter formatter;
    public final wz modifierState;
    public final tz timeZoneState;


    public CalendarMonthLambda(final kk calendar, final lk monthState, final ki0 dateSelector, final hk colors, final Long selectedDate, final DateSkeletonFormatter formatter, final wz modifierState, final tz timeZoneState) {
        this.calendar = calendar;
        this.monthState = monthState;
        this.dateSelector = dateSelector;
        this.colors = colors;
        this.selectedDate = selectedDate;
        this.formatter = formatter;
        this.modifierState = modifierState;
        this.timeZoneState = timeZoneState;
    }

    @Override
    public final Object r(Object o, Object o1, Object o2, Object o3) {
        final gx0 pagerScope = (gx0) o;
        int page = ((Number) o1).intValue();
        hj0 composer = (hj0) o2;
        int changed = ((Number) o3).intValue();

        int flagsChanged;
        // When bits under mask 6 of changed are clear they are filled with 4 or 2 from
        // composer.f(pagerScope); bits under mask 48 likewise get 32 or 16 from composer.d(page).
        if ((changed & 6) == 0) {
            flagsChanged = (composer.f(pagerScope) ? 4 : 2) | changed;
        } else {
            flagsChanged = changed;
        }

        if ((changed & 48) == 0) {
            flagsChanged |= composer.d(page) ? 32 : 16;
        }

        // The body runs only if composer.N accepts the low bit together with whether the bits
        // under mask 147 differ from 146; otherwise composer.Q is called instead.
        if (composer.N(flagsChanged & 1, ((flagsChanged & 147) != 146))) {
            kk calendar = this.calendar;

            lk month = this.monthState;
            // Page 0 or below keeps the captured month; page 3 reads month.e as epoch millis in
            // zone kk.e, adds three months and converts back through calendar.c.
            if (page > 0) {
                month = calendar.c(Instant.ofEpochMilli(month.e).atZone(kk.e).toLocalDate().plusMonths(page));
            }

            ji1 animation = pagerScope.a;
            qi1 animationElement = new qi1(animation);
            p51 measurePolicy = ii.c(f3.f, false);
            int compositeKey = mo.y(composer);
            ek1 localMap = composer.l();
            l71 layoutModifier = pn.V(composer, animationElement);

            ot.b.getClass();
            composer.Z();
            if (composer.S) {
                composer.k(mv0.T);
            } else {
                composer.j0();
            }

            st1.y(f3.A, composer, measurePolicy);
            st1.y(f3.z, composer, localMap);
            nt setCompositeKey = f3.B;
            // The key is written when composer.S is set or when it differs from composer.K(), so
            // an unchanged key is not written again.
            if (composer.S || !Intrinsics.areEqual(composer.K(), compositeKey)) {
                on1.o(compositeKey, composer, compositeKey, setCompositeKey);
            }

            st1.y(f3.y, composer, layoutModifier);
            long color = this.colors.h;
            Locale locale = calendar.a;

            l10.i(month, this.dateSelector, color, this.selectedDate, this.formatter, this.modifierState, this.timeZoneState, locale, composer, 221184);
            composer.p(true);
        } else {
            composer.Q();
        }
        // The result is tm2.a whichever branch ran.
        return tm2.a;
    }
}
