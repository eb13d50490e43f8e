/*
 * Exercises the app's two stores on the Robolectric app from RoundTestBase: the reactive Cupboard
 * database behind db() and the typed preference store behind prefs(). Database rows are keyed by
 * the hash of their identifier, so a later put under the same identifier overwrites the earlier
 * row instead of adding one. The preference test checks typed defaults, writes to registered keys,
 * and that re-registering a key swaps its type.
 */
package com.prisara.roundcorners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class Andro_StorageTest extends RoundTestBase {

    /**
     * Builds an unsaved row whose _id is the identifier's hash, the same key storeEntry uses, so a
     * get or delete by id can find it as "a".hashCode().
     */
    private static Andro_IsCornerInfo entry(String identifier, int radius) {
        Andro_IsCornerInfo info = new Andro_IsCornerInfo();
        info.identifier = identifier;
        info._id = identifier.hashCode();
        info.topLeftCornerRadius = radius;
        return info;
    }

    @Test
    public void putGetCountAndDeleteThroughCupboard() {
        // Each call returns a lazy Single that does nothing until subscribed, so every write must
        // block before the next line reads.
        db().put(entry("a", 1)).blockingGet();
        db().putAll(Arrays.asList(entry("b", 2), entry("c", 3))).blockingGet();
        // A second put with the same id replaces the row.
        db().put(entry("a", 9)).blockingGet();

        // Three rows remain, a, b and c, because the second put of a replaced the first.
        assertEquals(3L, (long) db().getCount(Andro_IsCornerInfo.class).blockingGet());
        assertEquals(9, db().get(Andro_IsCornerInfo.class, "a".hashCode()).blockingFirst().topLeftCornerRadius);
        // Radii are now 9, 2 and 3, so the selection "topLeftCornerRadius > ?" with "2" matches a
        // and c and gives two rows.
        assertEquals(2, db().get(Andro_IsCornerInfo.class, "topLeftCornerRadius > ?", "2").toList().blockingGet().size());
        assertEquals(3, db().getAll(Andro_IsCornerInfo.class).blockingGet().size());

        // A missing id emits nothing.
        assertTrue(db().get(Andro_IsCornerInfo.class, 12345L).toList().blockingGet().isEmpty());

        // Deleting by id emits true because row a existed; the where-clause delete then counts one
        // row for b, and deleting the object c goes by its _id.
        assertTrue(db().delete(Andro_IsCornerInfo.class, "a".hashCode()).blockingGet());
        assertEquals(1L, (long) db().delete(Andro_IsCornerInfo.class, "identifier = ?", "b").blockingGet());
        db().delete(entry("c", 3)).blockingGet();
        assertEquals(0L, (long) db().getCount(Andro_IsCornerInfo.class).blockingGet());

        // The same list is put, deleted and put again, so deleteAll(list) must remove just those
        // rows and deleteAll(class) then reports the two it removed.
        List<Andro_IsCornerInfo> two = Arrays.asList(entry("d", 4), entry("e", 5));
        db().putAll(two).blockingGet();
        db().deleteAll(two).blockingGet();
        assertEquals(0L, (long) db().getCount(Andro_IsCornerInfo.class).blockingGet());
        db().putAll(two).blockingGet();
        assertEquals(2L, (long) db().deleteAll(Andro_IsCornerInfo.class).blockingGet());
    }

    @Test
    public void preferencesHaveTypedDefaultsAndOnlyRegisteredKeys() {
        PreferencesHelper prefs = prefs();
        assertEquals(true, prefs.getValue("CONTROL_NOTIFICATION_ENABLED"));
        assertEquals(false, prefs.getValue("ONBOARDING_INTRO_SHOWN"));
        prefs.setValue("ONBOARDING_INTRO_SHOWN", true);
        assertEquals(true, prefs.getValue("ONBOARDING_INTRO_SHOWN"));

        // An unregistered key reads null and ignores writes.
        prefs.setValue("UNKNOWN", 3);
        assertNull(prefs.getValue("UNKNOWN"));

        // Re-adding a key replaces it, with its new type and default.
        prefs.addPreference("RATIO", 0.5f);
        prefs.addPreference("RATIO", 7L);
        // The Long default replaced the Float one, so the value read back is the Long 7, not 0.5f.
        assertEquals(Long.valueOf(7L), prefs.getValue("RATIO"));
        // A String key behaves like the Boolean ones: setValue replaces the default "none".
        prefs.addPreference("NAME", "none");
        prefs.setValue("NAME", "x");
        assertEquals("x", prefs.getValue("NAME"));
    }
}
