package kotlinx.coroutines.a;

import static org.junit.Assert.*;

import org.junit.Test;

public class SystemPropertyTest {

    @Test
    public void readsSetPropertyAndNullForUnset() {
        System.setProperty("puzzleCollage.test.property", "on");
        assertEquals("on", a_2.a("puzzleCollage.test.property"));
        assertNull(a_2.a("puzzleCollage.test.unset"));
    }
}
