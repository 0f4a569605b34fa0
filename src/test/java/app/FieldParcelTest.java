/*
 * Checks b_2's field-by-id format. It writes three strings under ids 1, 2 and 10, then reads them
 * after rewinding. Moving to field 2 succeeds, asking for 1 afterwards returns false because that
 * field lies behind the current position, and 10 is still found further on.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import c.x.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FieldParcelTest {

    @Test
    public void fieldsAreReadBackByIdAndOneBeforeTheFieldReachedAnswersFalse() {
        Parcel parcel = Parcel.obtain();
        b_2 writer = new b_2(parcel);
        writer.setOutputField(1);
        parcel.writeString("one");
        writer.setOutputField(2);
        parcel.writeString("two");
        writer.setOutputField(10);
        parcel.writeString("ten");
        // closeField ends the last field, 10, after its string, so the reader can find it.
        writer.closeField();

        // The parcel is rewound to 0 so the new reader starts at the first field header and not at
        // the end of the data.
        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.readField(2));
        assertEquals("two", reader.readString());
        assertFalse(reader.readField(1));
        assertTrue(reader.readField(10));
        assertEquals("ten", reader.readString());
        parcel.recycle();
    }
}
