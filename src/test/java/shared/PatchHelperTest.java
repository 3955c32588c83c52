/*
 * Tests PatchHelper's static helpers: room queries over a store snapshot, per-key temporary copies
 * of assets, a binary patch applier, and C-style escaping of bytes. The tests set PatchHelper's
 * static fields (dataStore, tempFiles, files) directly, and tearDown clears them so one test's
 * store or loader does not reach the next. useRooms installs a Holder over a map-backed
 * PreferenceStore whose getState returns the given rooms. The patch tests build a patch in memory
 * with patch() and apply it with apply(). apply() reads the source file through a PatchSource and
 * writes the target file.
 */
package shared;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.data.PriceRange;
import app.data.ProductConfig;
import app.prefs.PreferenceStore;
import app.storage.Holder;
import patch.FormatException;
import patch.PatchSource;
import engine.AssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatchHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        PatchHelper.dataStore = null;
        PatchHelper.tempFiles = null;
        PatchHelper.files = null;
    }

    /**
     * Maps the parameters onto ProductConfig: bought to unlocked, open to built, buyable to
     * canUnlock; rooms with avatar -1 are the ones the avatar queries below pick.
     */
    private static ProductConfig room(int index, boolean bought, boolean open, int cats, int avatar, boolean buyable) {
        ProductConfig room = new ProductConfig();
        room.number = index;
        room.unlocked = bought;
        room.built = open;
        room.cats = cats;
        room.avatarId = avatar;
        room.canUnlock = buyable;
        return room;
    }

    /** A store whose snapshot lists the given rooms. */
    private static void useRooms(ProductConfig... rooms) {
        Map<String, String> saved = new HashMap<>();
        // The anonymous PreferenceStore keeps its values in the local map, so nothing is written
        // to disk.
        PatchHelper.dataStore = new Holder(new PreferenceStore() {
            public void put(String key, String value) { saved.put(key, value); }
            public void remove(String key) { saved.remove(key); }
            public String getString(String key) { return saved.get(key); }
            public Map<String, ?> getAll() { return saved; }
        }) {
            @Override
            public PriceRange getState() {
                PriceRange state = new PriceRange();
                state.rooms = new ArrayList<>(List.of(rooms));
                return state;
            }
        };
    }

    @Test
    public void gameStateQueriesReadTheRoomsOfTheStore() {
        useRooms(room(0, true, true, 5, 3, false), room(1, true, true, 7, -1, false),
                room(2, true, false, 0, -1, false), room(3, false, false, 9, -1, true),
                room(4, false, false, 0, -1, false));
        // 5 + 7 + 0 + 9 + 0 = 12: cats are summed over every room, bought or not.
        assertEquals(12, PatchHelper.countCats());
        // Room 2 is the highest bought room, even though it is not built.
        assertEquals(2, PatchHelper.findLastUnlocked().number);
        // Room 3 follows the last bought room and is the one marked buyable.
        assertEquals(3, PatchHelper.findNextToUnlock().number);
        assertTrue(PatchHelper.canUnlockNext());
        // Room 1 is the last built room, so the next index is 2.
        assertEquals(2, PatchHelper.nextAfterLastBuilt());
        // Room 1 is built with avatar -1; room 2 also has -1 but is not built.
        assertEquals(1, PatchHelper.findRoomAwaitingAvatar().number);
        assertTrue(PatchHelper.hasRoomAwaitingAvatar());
        assertTrue(PatchHelper.hasFirstCat());
        // Rooms 3 and 4 are still locked.
        assertFalse(PatchHelper.isLastUnlocked());
    }

    @Test
    public void queriesOverAFreshOrFinishedStore() {
        useRooms(room(0, false, false, 0, -1, false), room(1, false, false, 0, -1, true));
        assertEquals(0, PatchHelper.countCats());
        assertNull(PatchHelper.findLastUnlocked());
        // Room 1 is marked buyable, yet nothing can be unlocked while no room is bought.
        assertFalse(PatchHelper.canUnlockNext());
        // With no room built, the answer is -1.
        assertEquals(-1, PatchHelper.nextAfterLastBuilt());
        assertFalse(PatchHelper.hasRoomAwaitingAvatar());
        assertFalse(PatchHelper.hasFirstCat());

        useRooms(room(0, true, true, 2, 1, false), room(1, true, true, 3, 4, false));
        assertEquals(5, PatchHelper.countCats());
        // Every room is bought, so nothing is left to unlock.
        assertNull(PatchHelper.findNextToUnlock());
        assertFalse(PatchHelper.canUnlockNext());
        assertTrue(PatchHelper.isLastUnlocked());
        // Both rooms have an avatar set, so none is waiting for one.
        assertNull(PatchHelper.findRoomAwaitingAvatar());
    }

    @Test
    public void tempFilesHoldTheAssetAndAreMadeOncePerKey() throws Exception {
        // A new map, so the per-key cache starts empty.
        PatchHelper.tempFiles = new HashMap<>();
        // A request whose asset cannot be resolved keeps no handle, so the next one makes it again.
        assertEquals(0, PatchHelper.getOrCreateTempFile("s_m").file().length());
        // An AssetLoader over Robolectric's asset manager lets the asset be resolved and copied.
        PatchHelper.files = new AssetLoader(RuntimeEnvironment.getApplication().getAssets(), null, true);
        FileHandle handle = PatchHelper.getOrCreateTempFile("s_m");
        // The temp file is named from the key with a sys_ prefix.
        assertTrue(handle.file().getName().startsWith("sys_s_m"));
        assertArrayEquals(Files.readAllBytes(new File("src/main/assets/s_m").toPath()), Files.readAllBytes(handle.file().toPath()));

        // With the loader removed, the same handle comes back, which shows the second call is
        // served from the cache.
        PatchHelper.files = null;
        assertSame(handle, PatchHelper.getOrCreateTempFile("s_m"));
        // The temp file lies outside the TemporaryFolder, so the test deletes it itself.
        handle.file().delete();
    }

    /** A source reading byte ranges of a real file. */
    private static PatchSource fileSource(File file) {
        return new PatchSource() {
            public long length() {
                return file.length();
            }

            public InputStream openStream(long offset, long length) throws IOException {
                InputStream in = new FileInputStream(file);
                in.skip(offset);
                return in;
            }
        };
    }

    /**
     * Header: the magic as a 4-byte big-endian int and one byte 4, followed by the raw command
     * bytes.
     */
    private static byte[] patch(int magic, byte[] commands) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(magic);
        out.write(4);
        out.write(commands);
        return bytes.toByteArray();
    }

    /**
     * The output is closed on return or failure, so the target file keeps whatever was written
     * before an exception.
     */
    private long apply(byte[] patch, File source, File target, long limit) throws IOException {
        try (FileOutputStream out = new FileOutputStream(target)) {
            return PatchHelper.applyPatch(fileSource(source), new java.io.ByteArrayInputStream(patch), out, limit);
        }
    }

    @Test
    public void aPatchMixesLiteralBytesAndCopiesFromTheSourceFile() throws Exception {
        File source = folder.newFile();
        Files.write(source.toPath(), "0123456789".getBytes());
        File target = folder.newFile();
        // Literal "ab", copy 3 bytes from offset 4 (0xf9: 2-byte offset, 1-byte length), literal
        // "z" as 0xf7 with a 2-byte length, copy 2 bytes from offset 8 (0xfa), then the end.
        byte[] p = patch(0xd1ffd1ff, new byte[] {2, 'a', 'b', (byte) 0xf9, 0, 4, 3, (byte) 0xf7, 0, 1, 'z',
                (byte) 0xfa, 0, 8, 0, 2, 0});
        // 8 bytes out: 2 + 3 + 1 + 2.
        assertEquals(8, apply(p, source, target, 100));
        // "ab", then "456" from offset 4, then "z", then "89" from offset 8.
        assertEquals("ab456z89", new String(Files.readAllBytes(target.toPath())));
    }

    @Test
    public void overrunsAndBadHeadersFail() throws Exception {
        File source = folder.newFile();
        Files.write(source.toPath(), "0123456789".getBytes());
        File target = folder.newFile();
        try {
            // With limit 6, the 3-byte literal fits, but the 5-byte copy would end at 8.
            apply(patch(0xd1ffd1ff, new byte[] {3, 'a', 'b', 'c', (byte) 0xf9, 0, 0, 5, 0}), source, target, 6);
            fail();
        } catch (IOException e) {
            assertEquals("Output length overrun", e.getMessage());
            // The literal that fitted was written before the failure.
            assertEquals("abc", new String(Files.readAllBytes(target.toPath())));
        }
        try {
            // The commands stop after the literal with no end byte 0, so reading the next command
            // runs past the patch.
            apply(patch(0xd1ffd1ff, new byte[] {2, 'a', 'b'}), source, target, 100);
            fail();
        } catch (IOException e) {
            assertEquals("Patch file overrun", e.getMessage());
        }
        try {
            // A wrong magic raises a FormatException whose message shows the value in hex.
            apply(patch(0x12345678, new byte[] {0}), source, target, 100);
            fail();
        } catch (FormatException e) {
            assertEquals("Unexpected magic=12345678", e.getMessage());
        }
    }

    @Test
    public void escapeLiteralWritesCEscapes() {
        byte[] bytes = {'a', '\n', '"', '\'', '\\', 7, 0, (byte) 200, 127, ' '};
        // Newline, quotes, backslash and byte 7 get named escapes. 0, 200 and 127 become
        // three-digit octal, with 200 read unsigned: 200 = 3*64 + 1*8 + 0 gives 310, and 127 gives
        // 177. The letter and the space stay as they are.
        assertEquals("a\\n\\\"\\'\\\\\\a\\000\\310\\177 ", PatchHelper.escapeLiteral(ByteString.copyFrom(bytes)));
    }
}
