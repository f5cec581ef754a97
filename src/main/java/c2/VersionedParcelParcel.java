/*
 * Reads and writes typed values on an Android Parcel in numbered fields. When writing, n() opens a
 * field by recording its start position and writing a zero size and the field id, and closeField()
 * later goes back and fills in the byte length. When reading, h() walks field headers from
 * nextRead, jumping by each stored size, until it reaches the wanted id or sorts past it. a()
 * makes a child over the current field that shares the parcel and the base class's a, b and c.
 */
package c2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public final class VersionedParcelParcel extends a_2 {
    /**
     * Maps each field id opened by n() to the parcel position where its header starts.
     */
    public final SparseIntArray positionLookup;
    public final Parcel parcel;
    public final int start;
    public final int end;
    public final String prefix;
    /**
     * Parcel position of the next field header that h() will read.
     */
    public int nextRead;
    public int openFieldId;
    public int currentFieldId;

    public VersionedParcelParcel(Parcel parcel) {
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

    public VersionedParcelParcel(
            Parcel parcel,
            int start,
            int end,
            String prefix,
            androidx.collection.ArrayMap<String, Method> readCache,
            androidx.collection.ArrayMap<String, Method> writeCache,
            androidx.collection.ArrayMap<String, Class> parcelizerCache
    ) {
        super(readCache, writeCache, parcelizerCache);
        this.positionLookup = new SparseIntArray();
        // -1 means no field is open, so closeField() writes nothing before the first n().
        this.openFieldId = -1;
        this.currentFieldId = -1;

        this.parcel = parcel;
        this.start = start;
        this.end = end;

        this.nextRead = start;
        this.prefix = prefix;
    }

    @Override
    public final VersionedParcelParcel a() {
        // The child ends at nextRead, the start of the field after the current one; if nothing has
        // been read yet, nextRead still equals start, so the child runs to this object's end.
        int offset = this.nextRead;
        if(offset == this.start) {
            offset = this.end;
        }

        return new VersionedParcelParcel(
                this.parcel,
                this.parcel.dataPosition(),
                offset,
                this.prefix + "  ",
                this.a,
                this.b,
                this.c
        );
    }

    @Override
    public final boolean e() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final <T extends Parcelable> T k() {
        // Uses this class's class loader to create the Parcelable.
        return this.parcel.readParcelable(VersionedParcelParcel.class.getClassLoader());
    }

    @Override
    public final byte[] f() {
        Parcel parcel = this.parcel;
        int length = parcel.readInt();
        // A negative length reads back as null, matching the -1 that p() writes for null; 0 gives
        // an empty array.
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
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final int i() {
        return this.parcel.readInt();
    }

    @Override
    public final String l() {
        return this.parcel.readString();
    }

    // Writes the size of the field opened last at its start position
    public final void closeField() {
        int openFieldId = this.openFieldId;
        if (openFieldId >= 0) {
            // Example: a field opened at position 100 and closed at 140 has 40 written at 100; the
            // size counts its own 4-byte size and 4-byte id.
            int offsetField = this.positionLookup.get(openFieldId);
            Parcel parcel = this.parcel;
            int position = parcel.dataPosition();

            parcel.setDataPosition(offsetField);

            parcel.writeInt(position - offsetField);
            // Restores the write position so writing continues after the field.
            parcel.setDataPosition(position);
        }
    }

    @Override
    public final boolean h(int fieldId) {
        int nextField;

        while (this.nextRead < this.end) {
            if (this.currentFieldId == fieldId) {
                return true;
            }

            int currentField = this.currentFieldId;
            // Ids are compared as decimal strings; while the current id sorts at or before the
            // wanted one, the next header is read. The initial -1 sorts before any non-negative
            // id.
            if (String.valueOf(currentField).compareTo(String.valueOf(fieldId)) <= 0) {
                Parcel parcel = this.parcel;
                parcel.setDataPosition(this.nextRead);
                int size = parcel.readInt();
                // After size and id are read, the parcel position is just past the header, where
                // the field's value starts.
                nextField = parcel.readInt();
                this.currentFieldId = nextField;
                // nextRead skips the whole field by its stored size.
                this.nextRead += size;
            } else {
                return false;
            }
        }

        // Reached when nextRead hits end; the last header read may still be the wanted field.
        return this.currentFieldId == fieldId;
    }

    @Override
    public final void o(boolean value) {
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void p(byte[] param) {
        Parcel parcel = this.parcel;
        if (param != null) {
            parcel.writeInt(param.length);
            parcel.writeByteArray(param);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public final void q(CharSequence param) {
        TextUtils.writeToParcel(param, this.parcel, 0);
    }

    @Override
    public final void n(int fieldId) {
        this.closeField();
        this.openFieldId = fieldId;
        this.positionLookup.put(fieldId, this.parcel.dataPosition());
        // Zero is a placeholder size that closeField() overwrites when the next field opens.
        this.r(0);
        this.r(fieldId);
    }

    @Override
    public final void r(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public final void t(Parcelable param) {
        this.parcel.writeParcelable(param, 0);
    }

    @Override
    public final void u(String value) {
        this.parcel.writeString(value);
    }
}
