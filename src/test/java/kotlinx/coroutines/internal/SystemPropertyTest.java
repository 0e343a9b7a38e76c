/*
 * Checks that systemProp returns a set system property's value and null for a name that is not
 * set.
 */
package kotlinx.coroutines.internal;

import static org.junit.Assert.*;

import org.junit.Test;

public class SystemPropertyTest {

    @Test
    public void readsSetPropertyAndNullForUnset() {
        System.setProperty("puzzleCollage.test.property", "on");
        assertEquals("on", SystemPropsKt.systemProp("puzzleCollage.test.property"));
        assertNull(SystemPropsKt.systemProp("puzzleCollage.test.unset"));
    }
}
