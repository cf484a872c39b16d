package org.a.a.a.i;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Stand-in for the obfuscated name of commons-lang's time.DateUtils that the app's code calls.
 * It hands the call on to org.apache.commons.lang3.time.DateUtils.
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * truncate(Date, int field). The one caller, BusinessLogic.sendBookReadRecords, passes
     * (new Date(), 2) and clears the stored read pages when the result is after their last send
     * date; its comment says that a date left at "now" (parse error) must not be cleared. An
     * add-family method (now + 2 days/months) would always be after now and clear it; truncate
     * with field 2 = Calendar.MONTH (start of the current month) is not after now, and clears
     * pages last sent before this month.
     */
    public static Date q(Date date, int field) {
        return DateUtils.truncate(date, field);
    }
}
