/*
 * Checks on one example that NotificationResp.getUri takes the URI of the android entry from an
 * extra made of "platform||uri" pairs separated by commas.
 */
package com.elveza.pushlib;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NotificationRespTest {

    private static String uriOf(String extra) {
        NotificationResp resp = new NotificationResp();
        resp.setExtra(extra);
        return resp.getUri();
    }

    @Test
    public void uriIsTheAndroidEntryOfExtra() {
        assertEquals("crmapp://msgcenter", uriOf("ios||crmapp://ios,android||crmapp://msgcenter"));
    }

}
