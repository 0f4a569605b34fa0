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
        writer.b(1);
        parcel.writeString("one");
        writer.b(2);
        parcel.writeString("two");
        writer.b(10);
        parcel.writeString("ten");
        writer.a();

        parcel.setDataPosition(0);
        b_2 reader = new b_2(parcel);
        assertTrue(reader.a(2));
        assertEquals("two", reader.c());
        assertFalse(reader.a(1));
        assertTrue(reader.a(10));
        assertEquals("ten", reader.c());
        parcel.recycle();
    }
}
