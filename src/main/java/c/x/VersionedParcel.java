package c.x;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes an object's fields by id; b_2 does it over a Parcel. The three maps are caches
 * that a parent hands on to the readers and writers it creates.
 */
public abstract class VersionedParcel {
    public final ArrayMap<String, Method> readCache;
    public final ArrayMap<String, Method> writeCache;
    public final ArrayMap<String, Class> parcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    // Closes the field being written.
    public abstract void closeField();

    // Moves to the field with the given id; false when it is not there.
    public abstract boolean readField(int fieldId);

    // Starts writing the field with the given id.
    public abstract void setOutputField(int fieldId);

    // A reader or writer for a nested object, from the current position.
    public abstract VersionedParcel createSubParcel();

    // Reads a string at the current position.
    public abstract String readString();
}
