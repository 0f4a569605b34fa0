package c.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

public class b_2 extends a {

    public final int f, g;
    public int j;
    public final SparseIntArray d_4 = new SparseIntArray();
    public final Parcel e;
    public final String h;
    public int i;

    public b_2(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public b_2(Parcel parcel, int start, int end, String prefix, ArrayMap<String, Method> methodMap, ArrayMap<String, Method> otherMethodMap, ArrayMap<String, Class> classMap) {
        super(methodMap, otherMethodMap, classMap);
        this.i = -1;
        this.j = 0;
        this.k = -1;
        this.e = parcel;
        this.f = start;
        this.g = end;
        this.j = this.f;
        this.h = prefix;
    }

    // Starts a new field: writes a length placeholder followed by the field id.
    @Override
    public void b(int fieldId) {
        a();
        this.i = fieldId;
        this.d_4.put(this.i, this.e.dataPosition());
        this.e.writeInt(0);
        this.e.writeInt(fieldId);
    }

    // Closes the current field by filling in its length.
    @Override
    public void a() {
        if (this.i >= 0) {
            int i = this.d_4.get(this.i);
            int dataPosition = this.e.dataPosition();
            this.e.setDataPosition(i);
            this.e.writeInt(dataPosition - i);
            this.e.setDataPosition(dataPosition);
        }
    }

    public int k = -1;

    // Skips forward through the fields until the one with the given id is reached.
    @Override
    public boolean a(int i) {
        while (this.j < this.g) {
            if (this.k == i) {
                return true;
            }
            if (this.k > i) {
                return false;
            }
            this.e.setDataPosition(this.j);
            int readInt = this.e.readInt();
            this.k = this.e.readInt();
            this.j += readInt;
        }
        return this.k == i;
    }

    @Override
    public a b() {
        Parcel parcel = this.e;
        int dataPosition = parcel.dataPosition();
        int i = this.j;
        return new b_2(parcel, dataPosition, i == this.f ? this.g : i, this.h + "  ", this.a_4, this.b, this.c);
    }

    @Override
    public String c() {
        return this.e.readString();
    }
}
