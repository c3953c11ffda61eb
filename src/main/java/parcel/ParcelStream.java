/*
 * Reads and writes tagged records in an Android Parcel, where each record starts with an int
 * length and an int tag. writeTag first fills in the previous record's length through patchSize,
 * then notes where the new header sits. skipToTag walks headers forward from currentPosition,
 * jumping by each length, until it finds the tag or passes it. Sub-streams share the parent's
 * method and class maps.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import support.collection.KeyValueMap;

import java.lang.reflect.Method;

public class ParcelStream extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public final String prefix;

    public ParcelStream(final Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
                new KeyValueMap<String, Method>(), new KeyValueMap<String, Method>(), new KeyValueMap<String, Class>());
    }

    public ParcelStream(Parcel parcel, final int readWriteStart, int readWriteEnd,
                         String prefix, KeyValueMap<String, Method> methods,
                         KeyValueMap<String, Method> getterMethods, KeyValueMap<String, Class> classes) {
        super(methods, getterMethods, classes);
        this.parcel = parcel;
        this.startPosition = readWriteStart;
        this.endPosition = readWriteEnd;
        this.currentPosition = startPosition;
        this.prefix = prefix;
    }

    @Override
    public ParcelBase createSubParcel() {
        // The child starts at the parcel's current data position and ends at currentPosition, the
        // end of the record last reached by skipToTag; if no record has been stepped over yet, the
        // parent's end is used.
        return new ParcelStream(
                parcel, parcel.dataPosition(), currentPosition == startPosition ? endPosition : currentPosition,
                prefix + "", methods, getterMethods, classes);
    }

    public final SparseIntArray offsets = new SparseIntArray();
    public int pendingTag = -1;
    public int currentPosition = 0;
    public int currentTag = -1;

    @Override
    public boolean skipToTag(int tag) {
        // tags are compared as numbers, so reading stops at the first tag past this one
        while (currentPosition < endPosition && currentTag != tag
                && currentTag < tag) {
            parcel.setDataPosition(currentPosition);
            int length = parcel.readInt();
            currentTag = parcel.readInt();
            currentPosition += length;
        }
        return currentTag == tag;
    }

    @Override
    public void writeTag(int tag) {
        patchSize();
        pendingTag = tag;
        offsets.put(tag, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void patchSize() {
        if (pendingTag >= 0) {
            int offset = offsets.get(pendingTag);
            int position = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The length counts from the start of the header, so the 8-byte header is included: a
            // header at 100 followed by 12 bytes of data gives 20.
            parcel.writeInt(position - offset);
            parcel.setDataPosition(position);
        }
    }
}
