/*
 * Holds three public constants, each the result of calling h on one R8 built over the URI from
 * Y80.a, passing a setting name and false. The static block also calls h for a fourth name with
 * true and keeps no result. All constants are set once when the class loads and are only read
 * afterwards.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2 implements oe0 {

    public static final h90 REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP;

    public static final h90 USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS;

    public static final h90 USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS;

    static {
        Uri uri = Y80.a("com.google.android.gms.measurement");
        R8 flagFactory = new R8(uri, "", "", true, true);
        flagFactory.h("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
        REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP = flagFactory.h("measurement.audience.refresh_event_count_filters_timestamp", false);
        USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS = flagFactory.h("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS = flagFactory.h("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
