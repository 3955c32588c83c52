/*
 * Gathers static helpers that share the class's static fields. The room queries all read the list
 * from getRooms, which casts dataStore, so dataStore must be set before any of them runs.
 * getOrCreateTempFile decodes an internal asset into a temp file and caches it in tempFiles.
 * escapeLiteral and appendIdentity build text, and attachHintText fills an editor hint from an
 * ancestor view. applyPatch checks a header, then reads control bytes one by one and hands each op
 * to copyRaw for literal bytes or to copyFromInput for ranges of the source, checking every op
 * against the output still allowed.
 */
package shared;

import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.source.DataSource;

import engine.AssetLoader;
import engine.BaseFragment;
import engine.TouchHandler;
import engine.ViewController;

import patch.FormatException;
import patch.PatchSource;
import patch.SourceSlice;

import app.storage.Holder;

import com.badlogic.gdx.files.FileHandle;

import androidx.appcompat.widget.WithHint;

import core.Codec;
import gfx.Texture;

import com.google.protobuf.ByteString;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.data.ProductConfig;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

public class PatchHelper
{
    /**
     * Cache from asset name to its decoded temp copy; getOrCreateTempFile calls containsKey on it
     * directly, so it must be assigned before the first call.
     */
    public static HashMap<String, FileHandle> tempFiles;
    public static DataSource dataStore;
    public static Texture tilesTexture;
    public static Texture spritesTexture;
    public static BaseFragment app;
    public static TouchHandler input;
    public static ViewController graphics;
    public static graphics.GL20 gl;
    public static graphics.GL20 gl20;
    public static FileHandle mapFile;
    public static FileHandle tilesFile;
    /**
     * Supplies the internal asset that getOrCreateTempFile reads by name.
     */
    public static AssetLoader files;
    
    /**
     * Sums cats over the leading run of unlocked rooms and stops at the first closed one. For
     * example, cats 5, 7, then a closed 9 gives 12. Each step narrows the sum to int.
     */
    public static int countCats() {
        int n = 0;
        final List<ProductConfig> rooms = getRooms();
        for (int i = 0; i < rooms.size(); ++i) {
            final ProductConfig room = rooms.get(i);
            if (!room.unlocked) {
                // Rooms after the first closed one add nothing, even if they are unlocked
                // themselves.
                break;
            }
            n = (int)(n + room.cats);
        }
        return n;
    }

    /**
     * Scans from the end, so it returns the unlocked room with the highest index even when a
     * closed room sits before it; null on an empty list or when nothing is unlocked.
     */
    public static ProductConfig findLastUnlocked() {
        final List<ProductConfig> rooms = getRooms();
        for (int i = rooms.size() - 1; i >= 0; --i) {
            final ProductConfig room = rooms.get(i);
            if (room.unlocked) {
                return room;
            }
        }
        return null;
    }

    /**
     * Returns number + 1 of the last built room, or -1 when none is built.
     */
    public static int nextAfterLastBuilt() {
        final List<ProductConfig> rooms = getRooms();
        for (int i = rooms.size() - 1; i >= 0; --i) {
            final ProductConfig room = rooms.get(i);
            if (room.built) {
                // The result comes from the room's number field, not its index: if the last built
                // room has number 3, this returns 4.
                return room.number + 1;
            }
        }
        return -1;
    }

    /**
     * First room in list order that is not unlocked; null when the list is empty or every room is
     * unlocked, which canUnlockNext relies on.
     */
    public static ProductConfig findNextToUnlock() {
        for (ProductConfig room: getRooms()) {
            if (!room.unlocked) {
                return room;
            }
        }
        return null;
    }

    /**
     * Returns the first room that is built and has avatarId -1, or null when there is none.
     */
    public static ProductConfig findRoomAwaitingAvatar() {
        for (ProductConfig room: getRooms()) {
            if (room.built && room.avatarId == -1) {
                return room;
            }
        }
        return null;
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list, as hasFirstCat does.
     */
    public static boolean isLastUnlocked() {
        final List<ProductConfig> rooms = getRooms();
        // Checks the final room alone: three rooms with the last one unlocked give true even if
        // the middle one is closed.
        return rooms.get(rooms.size() - 1).unlocked;
    }

    public static boolean hasFirstCat() {
        // Looks at the first room alone; cats is compared as a long, so any positive count gives
        // true.
        return getRooms().get(0).cats > 0L;
    }

    /**
     * Returns false both when every room is unlocked and when the first closed room is not unlockable.
     */
    public static boolean canUnlockNext() {
        final ProductConfig next = findNextToUnlock();
        return next != null && next.canUnlock;
    }

    /**
     * Results are cached per key, so a second call with the same key returns the same handle
     * without resolving again. A handle whose content could not be resolved or decoded is returned
     * uncached, so the next call for that key tries again.
     */
    public static FileHandle getOrCreateTempFile(final String name) {
        if (PatchHelper.tempFiles.containsKey(name)) {
            return PatchHelper.tempFiles.get(name);
        }
        final String prefix = FrameKeys.concat("sys_", name);
        try {

            // createTempFile with a null suffix uses ".tmp", per java.io.File. The file exists
            // empty on disk before any content is written, so a failed decode below still leaves
            // that empty file and returns its handle.
            FileHandle handle = new FileHandle(File.createTempFile(prefix, null));
            try {
                // Reads the raw internal asset, passes the bytes through Codec.decode and writes
                // the result; false means the file is overwritten, not appended to.
                handle.writeBytes(Codec.decode(files.internal(name).readBytes()),false);
            } catch (Exception exception) {
                exception.printStackTrace();
                return handle;
            }
            PatchHelper.tempFiles.put(name, handle);

            return handle;
        }
        catch (IOException ex) {
            // Only a failure to create the file escapes, and it surfaces as GdxRuntimeException.
            throw new GdxRuntimeException("Unable to create temp file.", ex);
        }
    }

    /**
     * Builds a quoted-literal form of the bytes: named escapes for the listed control characters,
     * both quotes and backslash, printable bytes 32 to 126 as themselves, and everything else in
     * octal. The builder is sized to the byte count, but escapes make the output longer.
     */
    public static String escapeLiteral(final ByteString byteString) {
        final StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < byteString.size(); ++i) {
            // byteAt gives a signed byte, so bytes from 128 up arrive negative and reach the octal
            // branch through the b < 32 test.
            final int b = byteString.byteAt(i);
            final String escape;
            switch (b) {
                case 10: {
                    escape = "\\n";
                    break;
                }
                case 13: {
                    escape = "\\r";
                    break;
                }
                case 34: {
                    escape = "\\\"";
                    break;
                }
                case 39: {
                    escape = "\\'";
                    break;
                }
                case 9: {
                    escape = "\\t";
                    break;
                }
                case 8: {
                    escape = "\\b";
                    break;
                }
                case 11: {
                    escape = "\\v";
                    break;
                }
                case 12: {
                    escape = "\\f";
                    break;
                }
                case 7: {
                    escape = "\\a";
                    break;
                }
                case 92: {
                    escape = "\\\\";
                    break;
                }
                default: {
                    if (b < 32 || b > 126) {
                        // Non-printable bytes become a three-digit octal escape.
                        sb.append('\\');
                        // Worked example: byte 0x80 arrives as -128; the unsigned shifts of its
                        // sign-extended bits give digits 2, 0 and 0, so it prints \200, while byte
                        // 1 prints \001. Masking the top digit with 0x3 keeps it within 0 to 3.
                        sb.append((char)((b >>> 6 & 0x3) + 48));
                        sb.append((char)((b >>> 3 & 0x7) + 48));
                        sb.append((char)((b & 0x7) + 48));
                    } else {
                        sb.append((char)b);
                    }
                    // continue skips the shared append below, since this branch has already
                    // written its own output.
                    continue;
                }
            }
            sb.append(escape);
        }
        return sb.toString();
    }

    /**
     * Appends the simple class name, an open brace and the identity hash in hex, or "null" for a
     * null object. The brace is left open; nothing here appends a closing one.
     */
    public static void appendIdentity(final Object obj, final StringBuilder sb) {
        if (obj == null) {
            sb.append("null");
            return;
        }
        String name = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so it falls back to the full name and keeps
        // only what follows the last occurrence of character 46.
        if (name.length() <= 0) {
            name = obj.getClass().getName();
            final int lastIndex = name.lastIndexOf(46);
            if (lastIndex > 0) {
                name = name.substring(lastIndex + 1);
            }
        }
        sb.append(name);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static boolean hasRoomAwaitingAvatar() {
        return findRoomAwaitingAvatar() != null;
    }

    /**
     * dataStore must be a Holder; any other DataSource fails with ClassCastException.
     */
    public static List<ProductConfig> getRooms() {
        return ((Holder) dataStore).getState().rooms;
    }

    /**
     * Sets hintText from the nearest ancestor that is a WithHint, but only when a connection
     * exists and no hint is already set. Returns the connection unchanged.
     */
    public static InputConnection attachHintText(final InputConnection inputConnection, final EditorInfo editorInfo, final View view) {
        // editorInfo is read only when the connection is non-null, so a null connection returns at
        // once even with a null editorInfo.
        if (inputConnection != null && editorInfo.hintText == null) {
            // The walk ends at the first parent that is not a View, and only the nearest WithHint
            // ancestor is used.
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint)parent).getHint();
                    break;
                }
            }
        }
        return inputConnection;
    }


    /**
     * Returns the total bytes written. patchSize is the output budget: each op's length is checked
     * against what remains, so output never passes patchSize. A zero control byte ends the patch;
     * reaching end of stream before it is an error.
     */
    public static long applyPatch(PatchSource decoder, InputStream input, OutputStream output, long patchSize) {
        try {
            byte[] buffer = new byte[16 * 1024];
            DataInputStream patchIn = new DataInputStream(new BufferedInputStream(input, 4096));
            // 1. Read and validate format header.
            int magic = patchIn.readInt();
            if (magic != 0xd1ffd1ff) {
                throw new FormatException("Unexpected magic=" + String.format("%x", magic));
            }
            // read returns -1 at end of stream, which fails this check and reports version=-1.
            int version = patchIn.read();
            if (version != 4) {
                throw new FormatException("Unexpected version=" + version);
            }
            long patchOut = 0; // output data length written
            // 2. Patch the source.
            try {
                while (true) {
                    // Output still allowed before 'patchSize' is reached
                    long patchLength = patchSize - patchOut;
                    int controlByte = patchIn.read();
                    if (controlByte == -1) {
                        throw new IOException("Patch file overrun");
                    }

                    // Returning here still runs the finally block, so output is flushed before the
                    // count is handed back.
                    if (controlByte == 0) return patchOut;

                    switch (controlByte) {
                        // Ops 0xf7 and 0xf8 copy literal bytes from the patch itself, with a
                        // 2-byte unsigned or 4-byte signed length; copyRaw rejects a negative
                        // 4-byte length.
                        case 0xf7: {
                            int copyLength = patchIn.readUnsignedShort();
                            copyRaw(buffer, patchIn, output, copyLength, patchLength);
                            // patchOut grows only after the copy returns, so a failed op adds
                            // nothing to it.
                            patchOut += copyLength;
                            break;
                        }
                        case 0xf8: {
                            int copyLength = patchIn.readInt();
                            copyRaw(buffer, patchIn, output, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        // Ops 0xf9 to 0xff copy a range of the source and differ only in field
                        // widths: an offset of 2, 4 or 8 bytes and a length of 1, 2 or 4 bytes.
                        // Example: 0xfa with offset 0x0010 and length 0x0020 copies 32 source
                        // bytes starting at offset 16.
                        case 0xf9: {
                            long inputOffset = patchIn.readUnsignedShort();
                            int shortCopyLength = patchIn.read();
                            if (shortCopyLength == -1) {
                                throw new IOException("Unexpected end of patch");
                            }
                            copyFromInput(buffer, decoder, output, inputOffset, shortCopyLength, patchLength);
                            patchOut += shortCopyLength;
                            break;
                        }
                        case 0xfa: {
                            long inputOffset = patchIn.readUnsignedShort();
                            int copyLength = patchIn.readUnsignedShort();
                            copyFromInput(buffer, decoder, output, inputOffset, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        case 0xfb: {
                            long inputOffset = patchIn.readUnsignedShort();
                            int copyLength = patchIn.readInt();
                            copyFromInput(buffer, decoder, output, inputOffset, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        case 0xfc: {
                            // readInt is signed, so offsets from 2^31 up arrive negative and
                            // copyFromInput rejects them.
                            long inputOffset = patchIn.readInt();
                            int shortCopyLength = patchIn.read();
                            if (shortCopyLength == -1) {
                                throw new IOException("Unexpected end of patch");
                            }
                            copyFromInput(buffer, decoder, output, inputOffset, shortCopyLength, patchLength);
                            patchOut += shortCopyLength;
                            break;
                        }
                        case 0xfd: {
                            long inputOffset = patchIn.readInt();
                            int copyLength = patchIn.readUnsignedShort();
                            copyFromInput(buffer, decoder, output, inputOffset, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        case 0xfe: {
                            long inputOffset = patchIn.readInt();
                            int copyLength = patchIn.readInt();
                            copyFromInput(buffer, decoder, output, inputOffset, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        case 0xff: {
                            long inputOffset = patchIn.readLong();
                            int copyLength = patchIn.readInt();
                            copyFromInput(buffer, decoder, output, inputOffset, copyLength, patchLength);
                            patchOut += copyLength;
                            break;
                        }
                        default: {
                            // Any other control byte, 1 through 0xf6, is itself the length of a
                            // literal run; for example 5 copies the next five patch bytes to
                            // output.
                            copyRaw(buffer, patchIn, output, controlByte, patchLength);
                            patchOut += controlByte;
                            break;
                        }
                    }
                }
            } finally {
                // Flushes on every exit, whether the terminator was reached or an op failed.
                output.flush();
            }
        } catch (Throwable e) {
            // Checked exceptions such as IOException leave without being declared; writing throw
            // here satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies copyLength bytes from the patch stream in chunks of at most 16384, so buffer must
     * hold that many; applyPatch passes a 16 KiB buffer. A length of zero writes nothing.
     */
    public static void copyRaw(byte[] buffer, DataInputStream input, OutputStream output, int copyLength, long patchLength) throws IOException {
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (copyLength > patchLength) {
            throw new IOException("Output length overrun");
        }
        while (copyLength > 0) {
            try {
                final int amount = Math.min(copyLength, 16384);
                // readFully waits until the whole chunk is read; an early end raises EOFException,
                // which is reported as "patch underrun".
                input.readFully(buffer, 0, amount);
                output.write(buffer, 0, amount);
                copyLength -= amount;
            } catch (EOFException e) {
                throw new IOException("patch underrun");
            }
        }
    }

    /**
     * Streams copyLength bytes of the source starting at inputOffset, in chunks the same size as
     * copyRaw's, with the same buffer rule. Length, offset and budget are all checked before any
     * stream is opened.
     */
    public static void copyFromInput(byte[] buffer, PatchSource source, OutputStream output, long inputOffset, int copyLength, long patchLength) throws IOException {
        if (copyLength < 0) {
            throw new IOException("copyLength negative");
        }
        if (inputOffset < 0) {
            throw new IOException("inputOffset negative");
        }
        if (copyLength > patchLength) {
            throw new IOException("Output length overrun");
        }
        try {
            // The slice covers inputOffset up to inputOffset + copyLength of the source, and
            // openStream is asked for the whole slice from position 0.
            SourceSlice subsetOfDecode = new SourceSlice(source, inputOffset, copyLength);

            InputStream in;
            synchronized (subsetOfDecode) {
                in = subsetOfDecode.openStream(0, subsetOfDecode.length());
            }
            try {
                while (copyLength > 0) {
                    final int amount = Math.min(copyLength, 16384);
                    // A single read may return fewer bytes than asked for, so this loop keeps
                    // reading until the chunk is full.
                    for (int n = 0; n < amount; ) {
                        int read = in.read(buffer, n, amount - n);
                        if (read == -1) {
                            throw new IOException("truncated input stream");
                        }
                        n += read;
                    }
                    output.write(buffer, 0, amount);
                    copyLength -= amount;
                }
            } catch (Throwable t) {
                // Close quietly so the original failure is the one reported.
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
                throw t;
            }
            // On the success path the stream is closed only after every byte has been written.
            in.close();
        } catch (EOFException e) {
            throw new IOException("patch underrun", e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased at run time,
        // so the original throwable is thrown unchanged, whatever its type.
        throw (T) thrown;
    }
}
