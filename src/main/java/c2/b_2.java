package c2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

/**
 * Reads and writes a Parcel in which each field is framed by a size int, then its id, the size
 * counting from the frame start.
 */
public final class b_2 extends a_2 {
    public final SparseIntArray d;
    public final Parcel e;
    public final int f;
    public final int g;
    public final String h;
    public int j;
    public int i;
    public int k;

    public b_2(Parcel parcel) {
        this(
                parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Method>(),
                new androidx.collection.ArrayMap<String, Class>()
        );
    }

    public b_2(
            Parcel parcel,
            int start,
            int end,
            String prefix,
            androidx.collection.ArrayMap<String, Method> readCache,
            androidx.collection.ArrayMap<String, Method> writeCache,
            androidx.collection.ArrayMap<String, Class> parcelizerCache
    ) {
        super(readCache, writeCache, parcelizerCache);
        this.d = new SparseIntArray();
        // -1 means no field is open, so w() writes nothing before the first n().
        this.i = -1;
        this.k = -1;

        this.e = parcel;
        this.f = start;
        this.g = end;

        this.j = start;
        this.h = prefix;
    }

    @Override
    public final b_2 a() {
        int offset = this.j;
        // If the cursor has not moved since creation, the child is bounded by this reader's end
        // instead.
        if(offset == this.f) {
            offset = this.g;
        }

        return new b_2(
                this.e,
                this.e.dataPosition(),
                offset,
                this.h + "  ",
                this.a,
                this.b,
                this.c
        );
    }

    @Override
    public final boolean e() {
        return this.e.readInt() != 0;
    }

    @Override
    public final <T extends Parcelable> T k() {
        return this.e.readParcelable(b_2.class.getClassLoader());
    }

    @Override
    public final byte[] f() {
        Parcel parcel = this.e;
        int length = parcel.readInt();
        // A negative length, which p() writes for null, reads back as null.
        if (length < 0) {
            return null;
        } else {
            byte[] bytes = new byte[length];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public final CharSequence g() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.e);
    }

    @Override
    public final int i() {
        return this.e.readInt();
    }

    @Override
    public final String l() {
        return this.e.readString();
    }

    // Writes the size of the field opened last at its start position
    public final void w() {
        int i = this.i;
        if (i >= 0) {
            int offsetField = this.d.get(i);
            Parcel parcel = this.e;
            int position = parcel.dataPosition();

            parcel.setDataPosition(offsetField);

            // The size covers the size and id ints too: a field opened at 100 and closed at 124
            // gets 24.
            parcel.writeInt(position - offsetField);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public final boolean h(int fieldId) {
        int nextField;

        while (this.j < this.g) {
            if (this.k == fieldId) {
                return true;
            }

            int currentField = this.k;
            // Fields are expected in ascending order of id compared as decimal strings. Once the
            // current id sorts after the requested one, the scan stops with false.
            if (String.valueOf(currentField).compareTo(String.valueOf(fieldId)) <= 0) {
                Parcel parcel = this.e;
                parcel.setDataPosition(this.j);
                int size = parcel.readInt();
                nextField = parcel.readInt();
                this.k = nextField;
                // j skips the whole field by its stored size.
                this.j += size;
            } else {
                return false;
            }
        }

        return this.k == fieldId;
    }

    @Override
    public final void o(boolean value) {
        this.e.writeInt(value ? 1 : 0);
    }

    @Override
    public final void p(byte[] param) {
        Parcel parcel = this.e;
        if (param != null) {
            parcel.writeInt(param.length);
            parcel.writeByteArray(param);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void q(CharSequence param) {
        TextUtils.writeToParcel(param, this.e, 0);
    }

    @Override
    public final void n(int fieldId) {
        this.w();
        this.i = fieldId;
        this.d.put(fieldId, this.e.dataPosition());
        // Zero is a placeholder size that w() overwrites when the next field opens.
        this.r(0);
        this.r(fieldId);
    }

    @Override
    public final void r(int value) {
        this.e.writeInt(value);
    }

    @Override
    public final void t(Parcelable param) {
        this.e.writeParcelable(param, 0);
    }

    @Override
    public final void u(String value) {
        this.e.writeString(value);
    }
}
