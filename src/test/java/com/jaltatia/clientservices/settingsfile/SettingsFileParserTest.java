/*
 * Replaces SettingsFileParser's native parse with a shadow that understands two kinds of line,
 * "SET name value" and "INCLUDE file". The shadow calls back into the real parser through the same
 * methods the engine would use. An anonymous parser subclass records each callback in order. The
 * test checks that parseStream hands the stream's bytes to the native parse and that both a
 * variable and an included file name come back.
 */
package com.jaltatia.clientservices.settingsfile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Settings file: the file's bytes go to the engine, whose findings come back to the parser. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsFileParserTest.EngineProbe.class)
public class SettingsFileParserTest {

    /** Reads "SET name value" lines as the engine would, and waits for an INCLUDEd file. */
    @Implements(value = SettingsFileParser.class, isInAndroidSdk = false)
    public static class EngineProbe {
        /**
         * The parser instance being shadowed, so the probe can call that instance's callbacks.
         */
        @RealObject
        SettingsFileParser parser;

        @Implementation
        protected boolean nativeParse(byte[] bytes, int size) {
            // Only the first size bytes are decoded as UTF-8. Splitting on newline drops the
            // trailing empty line, so a final newline adds no extra line.
            for (String line : new String(bytes, 0, size, StandardCharsets.UTF_8).split("\n")) {
                // Words are split on single spaces, so words 1 and 2 of a SET line are its name
                // and value.
                String[] words = line.split(" ");
                if (words[0].equals("SET")) {
                    ReflectionHelpers.callInstanceMethod(parser, "setVariable",
                            ClassParameter.from(String.class, words[1]), ClassParameter.from(String.class, words[2]));
                } else if (words[0].equals("INCLUDE")) {
                    // An INCLUDE line asks the parser for another file, then returns false, so any
                    // lines after it are not read.
                    ReflectionHelpers.callInstanceMethod(parser, "onAdditionalFileRequested",
                            ClassParameter.from(String.class, words[1]));
                    return false;
                }
            }
            // Reaching the end without an INCLUDE reports a complete parse.
            return true;
        }
    }

    @Test
    public void fileIsParsedAndAdditionalFilesAreRequested() throws IOException {
        List<String> found = new ArrayList<>();
        SettingsFileParser parser = new SettingsFileParser() {
            @Override
            protected void setVariable(String name, String value) {
                found.add(name + "=" + value);
            }

            @Override
            protected String getVariable(String name) {
                return null;
            }

            @Override
            protected void onAdditionalFileRequested(String fileName) {
                found.add("file " + fileName);
            }
        };
        parser.parseStream(new ByteArrayInputStream("SET SIP_SERVER 10.0.0.1\nINCLUDE extra.txt\n"
                .getBytes(StandardCharsets.UTF_8)));

        // The SET callback comes before the INCLUDE request, matching their order in the file.
        assertEquals("[SIP_SERVER=10.0.0.1, file extra.txt]", found.toString());
    }
}
