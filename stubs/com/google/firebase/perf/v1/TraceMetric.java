// Stand-in for a class of Firebase Performance Monitoring (no such SDK here); only the members the app's
// code calls. It holds a trace's values; nothing sends them.
package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TraceMetric {
    public final String name;
    public final long clientStartTimeUs;
    public final long durationUs;
    public final List<TraceMetric> subtraces;

    private TraceMetric(b_2 builder) {
        this.name = builder.name;
        this.clientStartTimeUs = builder.clientStartTimeUs;
        this.durationUs = builder.durationUs;
        this.subtraces = Collections.unmodifiableList(new ArrayList<>(builder.subtraces));
    }

    public static b_2 newBuilder() {
        return new b_2();
    }

    public static final class b_2 {
        private String name;
        private long clientStartTimeUs;
        private long durationUs;
        private final List<TraceMetric> subtraces = new ArrayList<>();

        /** Sets the name. */
        public b_2 l(String name) {
            this.name = name;
            return this;
        }

        /** Sets the start, in microseconds of wall-clock time. */
        public b_2 j(long clientStartTimeUs) {
            this.clientStartTimeUs = clientStartTimeUs;
            return this;
        }

        /** Sets the duration in microseconds. */
        public b_2 k(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        /** Adds a subtrace. */
        public b_2 d(TraceMetric subtrace) {
            subtraces.add(subtrace);
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(this);
        }
    }
}
