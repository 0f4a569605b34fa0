package c.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes an object's fields by id; b_2 does it over a Parcel. The three maps are caches
 * that a parent hands on to the readers and writers it creates.
 */
public abstract class a {
    public final ArrayMap<String, Method> a_4;
    public final ArrayMap<String, Method> b;
    public final ArrayMap<String, Class> c;

    public a(ArrayMap<String, Method> methodMap, ArrayMap<String, Method> otherMethodMap, ArrayMap<String, Class> classMap) {
        this.a_4 = methodMap;
        this.b = otherMethodMap;
        this.c = classMap;
    }

    // Closes the field being written.
    public abstract void a();

    // Moves to the field with the given id; false when it is not there.
    public abstract boolean a(int fieldId);

    // Starts writing the field with the given id.
    public abstract void b(int fieldId);

    // A reader or writer for a nested object, from the current position.
    public abstract a b();

    // Reads a string at the current position.
    public abstract String c();
}
