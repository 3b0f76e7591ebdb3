/*
 * Builds a card from a server byte through j5Card.suitOf and rankOf, sends it through a Parcel and
 * reads it back, and checks its text is the rank letter then the suit letter; a card built with no
 * arguments prints "?c".
 */
package ie.beldalix.Table.Renderer;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class j5CardTest {
    @Test
    public void serverCardByteBecomesCardAndSurvivesParcel() {
        byte value = 43; // rank 10 (Q) << 2 | suit 3 (s)
        j5Card card = new j5Card(j5Card.suitOf(value), j5Card.rankOf(value), false);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(card, 0);
        // Reading starts where the position points, so it is reset to zero after the write.
        parcel.setDataPosition(0);
        j5Card back = parcel.readParcelable(j5Card.class.getClassLoader());
        assertEquals("Qs", back.toString());
        assertEquals("?c", new j5Card().toString());
    }
}
