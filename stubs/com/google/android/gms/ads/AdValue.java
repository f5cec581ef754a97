// Stand-in for the AdMob paid-event value (see AdView.kt). Java, because its caller uses the getter form.
package com.google.android.gms.ads;

public final class AdValue {
    private final String currencyCode;
    private final int precisionType;
    private final long valueMicros;

    public AdValue(String currencyCode, int precisionType, long valueMicros) {
        this.currencyCode = currencyCode;
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public String getCurrencyCode() { return currencyCode; }

    public int getPrecisionType() { return precisionType; }

    public long getValueMicros() { return valueMicros; }
}
