// Stand-in for the versioned-parcel base class that an SDK merged under an obfuscated name (not served by any
// registry under it): the caches and the read/write members that c2.VersionedParcelParcel fills in.
package c2;

import android.os.Parcelable;
import androidx.collection.ArrayMap;
import java.lang.reflect.Method;

public abstract class a_2 {
    public final ArrayMap<String, Method> a;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a_2(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.a = readCache;
        this.b = writeCache;
        this.c = parcelizerCache;
    }

    /** A reader/writer for a nested parcel. */
    public abstract a_2 a();

    public abstract boolean e();

    public abstract <T extends Parcelable> T k();

    public abstract byte[] f();

    public abstract CharSequence g();

    public abstract int i();

    public abstract String l();

    /** Moves to the field with this id; false when there is none. */
    public abstract boolean h(int fieldId);

    public abstract void o(boolean value);

    public abstract void p(byte[] value);

    public abstract void q(CharSequence value);

    /** Starts the field with this id. */
    public abstract void n(int fieldId);

    public abstract void r(int value);

    public abstract void t(Parcelable value);

    public abstract void u(String value);
}
