package jp.co.telvezo.unlimitedcontents.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SerialKeyHttpClientTest {

    private static SerialKeyResult parse(String xml) {
        return new SerialKeyHttpClient().parseSerialKey(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void statusZeroGivesEachSerialWithItsTerm() {
        SerialKeyResult result = parse("<response><status>0</status><messages>ok</messages>"
                + "<serial><serial_key>AAA-1</serial_key><serial_term>2027-01-31</serial_term></serial>"
                + "</response>");
        assertTrue(result.getSuccess());
        assertEquals("ok", result.getMessage());
        assertEquals(1, result.getSerials().size());
        assertEquals("AAA-1", result.getSerials().get(0).getKey());
        assertEquals("2027-01-31", result.getSerials().get(0).getValue());
    }

    @Test
    public void otherStatusIsFailure() {
        SerialKeyResult result = parse("<response><status>1</status><messages>empty</messages></response>");
        assertFalse(result.getSuccess());
        assertTrue(result.getSerials().isEmpty());
    }
}
