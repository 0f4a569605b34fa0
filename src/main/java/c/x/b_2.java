/*
 * Stores and looks up numbered fields in an Android Parcel, each laid out as an int length, an int
 * id, then the payload. Writing keeps one field open, with setOutputField closing the previous one
 * and closeField backpatching its length; reading walks headers from offset to end.
 */
package c.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class b_2 extends VersionedParcel {

    public final int offset, end;
    public int nextRead;
    /**
     * Maps field id to the position of its length slot, which closeField rewrites.
     */
    public final SparseIntArray positionLookup = new SparseIntArray();
    public final Parcel parcel;
    public final String prefix;
    /**
     * -1 means no field is open, so closeField does nothing.
     */
    public int currentField;

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.currentField = -1;
        this.nextRead = 0;
        this.readFieldId = -1;
        this.parcel = parcel;
        this.offset = start;
        this.end = end;
        this.nextRead = this.offset;
        this.prefix = prefix;
    }

    // Starts a new field: writes a length placeholder followed by the field id.
    @Override
    public void setOutputField(int fieldId) {
        closeField();
        this.currentField = fieldId;
        this.positionLookup.put(this.currentField, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(fieldId);
    }

    // Closes the current field by filling in its length.
    @Override
    public void closeField() {
        if (this.currentField >= 0) {
            int fieldStart = this.positionLookup.get(this.currentField);
            int dataPosition = this.parcel.dataPosition();
            this.parcel.setDataPosition(fieldStart);
            // The length counts from the length slot, so an int payload started at position 100
            // ends at 112 and stores 12.
            this.parcel.writeInt(dataPosition - fieldStart);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    public int readFieldId = -1;

    // Skips forward through the fields until the one with the given id is reached.
    @Override
    public boolean readField(int fieldId) {
        while (this.nextRead < this.end) {
            if (this.readFieldId == fieldId) {
                return true;
            }
            // A larger id already read means the requested one is absent.
            if (this.readFieldId > fieldId) {
                return false;
            }
            // After the two reads the parcel sits at this field's payload, while nextRead moves to
            // the next header.
            this.parcel.setDataPosition(this.nextRead);
            int fieldSize = this.parcel.readInt();
            this.readFieldId = this.parcel.readInt();
            this.nextRead += fieldSize;
        }
        return this.readFieldId == fieldId;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child is bounded by the field just found, or by this reader's end if none has been
        // read yet.
        return new b_2(this.parcel, this.parcel.dataPosition(), this.nextRead == this.offset ? this.end : this.nextRead, this.prefix + "  ", this.readCache, this.writeCache, this.parcelizerCache);
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }
}
