/*
 * Tests two JSON adapters. One reads a thread with its frames, and the other reads a binary image.
 * An unknown key with a nested value is skipped, and a missing uuid is left null. A thread missing
 * its required fields throws IllegalStateException naming each missing property.
 */
package app.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.util.JsonReader;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.BinaryImage;
import model.Frame;
import model.ThreadInfo;

@RunWith(RobolectricTestRunner.class)
public class ReportJsonParsersTest {
    private static JsonReader json(String text) {
        return new JsonReader(new StringReader(text));
    }

    @Test
    public void threadsAndBinaryImagesAreReadAndMissingFieldsAreNamed() throws Exception {
        // The "skip" key holds an object with an array, and the adapter must step over it to reach
        // frames and importance.
        ThreadInfo thread = (ThreadInfo) InstallerAdapter.JSON_FRAMES.parse(json("{\"name\":\"main\",\"skip\":{\"a\":[1]},"
                + "\"frames\":[{\"pc\":16,\"symbol\":\"run\",\"file\":\"A.java\",\"offset\":2,\"importance\":4}],\"importance\":4}"));
        BinaryImage image = (BinaryImage) RecordAdapter.JSON_ADAPTER.parse(json(
                "{\"baseAddress\":4096,\"size\":100,\"name\":\"libc.so\",\"uuid\":\"YWJj\"}"));

        assertEquals("main", thread.name);
        assertEquals(4, thread.importance);
        Frame frame = (Frame) thread.frames.get(0);
        assertEquals(16L, frame.pc);
        assertEquals("run", frame.symbol);
        assertEquals(1, thread.frames.size());
        assertEquals(4096L, image.baseAddress);
        // The uuid read back differs from the JSON text, so this adapter converts it rather than
        // copying it.
        assertEquals("abc", image.uuid);
        // uuid is optional: an image without it parses, with uuid null.
        assertNull(((BinaryImage) RecordAdapter.JSON_ADAPTER.parse(json("{\"baseAddress\":1,\"size\":2,\"name\":\"x\"}"))).uuid);
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> InstallerAdapter.JSON_FRAMES.parse(json("{\"frames\":[]}")));
        // Both name and importance are absent, and the message lists them in that order.
        assertEquals("Missing required properties: name importance", missing.getMessage());
    }
}
