// Stand-in for the outside DateUtility that the library calls; only the members it calls.
package me.parakh.core.model.util;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public final class DateUtility {

    private DateUtility() {
    }

    /**
     * Now plus the given number of days.
     */
    public static Date addDays(Integer days) {
        return Date.from(Instant.now().plus(days, ChronoUnit.DAYS));
    }
}
