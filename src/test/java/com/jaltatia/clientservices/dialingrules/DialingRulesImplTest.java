/*
 * Replaces DialingRulesImpl's native apply call with a Robolectric shadow, so apply runs without
 * the engine library. The test checks that the rules set through the Java setters reach that
 * native call as plain strings and arrays. The shadow keeps what it was given in a static field,
 * so the test can inspect it after apply returns.
 */
package com.jaltatia.clientservices.dialingrules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;

/** Dialing rules: the rules set in Java are what the engine applies to a dial string. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialingRulesImplTest.EngineProbe.class)
public class DialingRulesImplTest {

    /** Records what the engine is given and answers with the outside-line code prefixed. */
    @Implements(value = DialingRulesImpl.class, isInAndroidSdk = false)
    public static class EngineProbe {
        /**
         * Holds the country code, area codes, national number lengths and extension lengths, in
         * that order. It is static so the test can read it without reaching the shadow instance.
         */
        static Object[] given;

        @Implementation
        protected String nativeApply(String input, String countryCode, String[] areaCodes, boolean removeAreaCode,
                                     String international, String longDistance, String outsideLine,
                                     int[] nationalLengths, int[] extensionLengths, String extensionPrefix) {
            given = new Object[]{countryCode, areaCodes, nationalLengths, extensionLengths};
            // Prefixing the outside-line code makes the returned string show that this code also
            // reached the engine.
            return outsideLine + input;
        }
    }

    @Test
    public void rulesSetInJavaAreHandedToTheEngine() {
        DialingRulesImpl rules = new DialingRulesImpl();
        rules.setCountryCode("86");
        rules.setAreaCodes(Collections.singleton("10"));
        rules.setOutsideLineAccessCode("9");
        // A LinkedHashSet keeps insertion order, so the array handed to the engine can be checked
        // as exactly {11, 8}.
        rules.setNationalNumberLengths(new LinkedHashSet<>(Arrays.asList(11, 8)));
        rules.setExtensionLengths(Collections.singleton(4));

        // Outside-line code 9 plus input 13912345678 gives 913912345678.
        assertEquals("913912345678", rules.apply("13912345678"));
        assertEquals("86", EngineProbe.given[0]);
        assertArrayEquals(new String[]{"10"}, (String[]) EngineProbe.given[1]);
        assertArrayEquals(new int[]{11, 8}, (int[]) EngineProbe.given[2]);
        assertArrayEquals(new int[]{4}, (int[]) EngineProbe.given[3]);
    }
}
