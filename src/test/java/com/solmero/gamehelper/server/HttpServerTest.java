/*
 * Checks that HttpServer.start serves the current 24-hour local time at /time, and that a second
 * start on another port opens no listener.
 */
package com.solmero.gamehelper.server;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpServerTest {
    @Test
    public void startServesTimeOnFirstPortOnly() throws Exception {
        // A zone where it is 15:xx now: a 12-hour clock would answer 03:xx.
        int utcHour = LocalTime.now(ZoneOffset.UTC).getHour();
        // Offset (51 - h) % 24 - 12 stays within -12..+11; at 03 UTC it gives -12, making local
        // time 15:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((51 - utcHour) % 24 - 12)));
        HttpServer.start(18080);
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss");
        String before = clock.format(new Date());
        String time = new String(new URL("http://127.0.0.1:18080/time").openStream().readAllBytes());
        // Zero-padded HH:mm:ss strings sort like times, and 15:xx never crosses midnight.
        assertTrue(time, before.compareTo(time) <= 0 && time.compareTo(clock.format(new Date())) <= 0);

        HttpServer.start(18081);
        // A refused connection means the second start left 18081 unbound.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", 18081));
    }
}
