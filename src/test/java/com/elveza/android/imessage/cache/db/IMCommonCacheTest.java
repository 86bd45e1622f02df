/*
 * Checks IMCommonCache, a value store addressed by a chain of up to four keys. The first test
 * puts, replaces, reads, fuzzily lists and removes plain strings. The second writes an object
 * through EmIMCacheKeyWrapper and reads it back as the same type, then shows an entry with a cache
 * time being dropped once that time has passed.
 */
package com.elveza.android.imessage.cache.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.elveza.android.imessage.chatui.bean.EmIMCacheKeyWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMCommonCacheTest {

    /**
     * Robolectric gives each test a fresh application, so the cache is bound to it again before
     * any key call.
     */
    @Before
    public void setUp() {
        // as ImApi.of starts it
        IMCommonCache.init(RuntimeEnvironment.getApplication());
    }

    /** Values are put, got and removed by up to four keys; a missing key is a key of its own. */
    @Test
    public void putGetRemoveByKeys() {
        // Three distinct entries come from these puts: "user" alone, "user"+"P1", and all four
        // keys. The fourth put uses the same two keys as the second, so it overwrites that entry
        // rather than adding a fourth.
        IMCommonCache.key("user").put("no second key");
        IMCommonCache.key("user").key2("P1").put("first");
        IMCommonCache.key("user").key2("P1").key3("x").key4("y").put("four keys");
        IMCommonCache.key("user").key2("P1").put("replaced");

        assertEquals("no second key", IMCommonCache.key("user").get());
        assertEquals("replaced", IMCommonCache.key("user").key2("P1").get());
        assertEquals("four keys", IMCommonCache.key("user").key2("P1").key3("x").key4("y").get());
        // Fuzzy lookup matches entries whose leading keys equal those given: "user" alone matches
        // all 3 entries. "user"+"P1" matches 2, the two-key entry and the four-key one.
        assertEquals(3, IMCommonCache.key("user").isFuzzy(true).getCacheObjectList(10).size());
        assertEquals(2, IMCommonCache.key("user").key2("P1").isFuzzy(true).getCacheObjectList(10).size());

        // After the two-key entry is removed, the entry keyed by "user" alone is still there, so
        // remove did not take everything under the same first key.
        IMCommonCache.key("user").key2("P1").remove();
        assertNull(IMCommonCache.key("user").key2("P1").get());
        assertEquals("no second key", IMCommonCache.key("user").get());
    }

    /** Objects are kept as JSON (the chat rooms are cached through this), and expire. */
    @Test
    public void keepsObjectsUntilTheyExpire() throws InterruptedException {
        new EmIMCacheKeyWrapper().setKey1("room").setKey2("P1").doCache(new Member("U1", 3));
        Member member = new EmIMCacheKeyWrapper().setKey1("room").setKey2("P1").getCache(Member.class);
        assertEquals("U1", member.uid);
        assertEquals(3, member.unread);

        // A cache time of 300 expires within the 400 ms sleep below, while a read straight after
        // the write still finds the value.
        new EmIMCacheKeyWrapper().setKey1("short").setCacheTime(300).doCache("soon gone");
        assertEquals("soon gone", IMCommonCache.key("short").get());
        Thread.sleep(400);
        assertNull(IMCommonCache.key("short").get());
    }

    /**
     * Holds plain fields with no accessors. It is written as JSON and rebuilt by
     * getCache(Member.class) even though it has no no-argument constructor.
     */
    static class Member {
        String uid;
        int unread;

        Member(String uid, int unread) {
            this.uid = uid;
            this.unread = unread;
        }
    }
}
