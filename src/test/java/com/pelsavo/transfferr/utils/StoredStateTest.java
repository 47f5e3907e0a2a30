/*
 * Checks that ObjectSerializer round-trips a list of maps, including an empty map and a non-ASCII
 * character, and that it also round-trips null. Also checks that an empty store gives an empty
 * quiz list rather than null.
 */
package com.pelsavo.transfferr.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored state: the serializer behind the stored lists, and an empty store. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateTest {

    @Test
    public void serializerRoundTripsListOfMapsAndNull() throws Exception {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put(Constants.url, "http://img/ä.png");
        map.put(Constants.img_show_flag, "1");
        list.add(map);
        list.add(new HashMap<String, String>());

        String stored = ObjectSerializer.serialize(list);
        // The serialized form uses only the sixteen letters a to p.
        assertTrue(stored.matches("[a-p]+"));
        assertEquals(list, ObjectSerializer.deserialize(stored));
        // null goes in and comes back out as null.
        assertNull(ObjectSerializer.deserialize(ObjectSerializer.serialize(null)));
    }

    @Test
    public void nothingStoredGivesEmptyList() {
        // With nothing stored, the getter gives an empty list, not null.
        assertTrue(Preferences.getArrayQuiz1().isEmpty());
    }
}
