// Stand-in for the data-transport EventInternal value class and its builder.
package c4;

import java.util.Map;
import java.util.Objects;

public final class a_2 extends e_2 {
    private final d_2 payload;
    private final String transportName;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Integer code;
    private final Map<String, String> metadata;

    a_2(b_2 builder) {
        payload = Objects.requireNonNull(builder.payload, "Null encodedPayload");
        transportName = Objects.requireNonNull(builder.transportName, "Null transportName");
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        code = builder.b;
        metadata = Objects.requireNonNull(builder.f, "Null autoMetadata");
    }

    @Override
    public d_2 d() {
        return payload;
    }

    @Override
    public String g() {
        return transportName;
    }

    @Override
    public long e() {
        return eventMillis;
    }

    @Override
    public long h() {
        return uptimeMillis;
    }

    @Override
    public Integer c() {
        return code;
    }

    @Override
    public Map<String, String> b() {
        return metadata;
    }

    public static final class b_2 {
        public Map<String, String> f;
        public Integer b;
        private String transportName;
        private long eventMillis;
        private long uptimeMillis;
        private d_2 payload;

        public b_2 f(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public b_2 e(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public b_2 g(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public b_2 d(d_2 payload) {
            this.payload = payload;
            return this;
        }

        public e_2 b() {
            return new a_2(this);
        }
    }
}
