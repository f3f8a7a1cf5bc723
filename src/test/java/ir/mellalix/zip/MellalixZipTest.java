/*
 * Each test gets fresh input in a temporary folder: a.bin of random bytes, d/b.txt and
 * e/sub/c.txt. It builds or reads archives in that folder's root through MellalixZip. It then
 * checks LastErrorMessage, getResult and the entry names from GetFileHeaders, since failed calls
 * return normally. events counts calls to _zip_zipdone, so a test can see that progress was
 * raised.
 */
package ir.mellalix.zip;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** MellalixZip used as a caller module does: its BA, an event name and the sub zip_zipdone. */
public class MellalixZipTest {
    /**
     * eventsTarget is null, so the stub BA invokes this class's static subs.
     */
    static final BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", MellalixZipTest.class.getName(), null);
    static int events;

    static {
        // The sub is keyed as zip_zipdone in lower case, and raised names are lowercased too, so
        // the event name "Zip" used by zip still reaches it.
        ba.loadHtSubs(MellalixZipTest.class);
    }

    public static String _zip_zipdone(String fileName, int percent) {
        events++;
        return "";
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Path in, a, d, e;

    @Before
    public void makeInput() throws Exception {
        in = tmp.newFolder("in").toPath();
        // 1 << 20 is 1,048,576 bytes; seed 1 gives the same bytes every run, and extracted copies
        // are compared byte for byte.
        byte[] big = new byte[1 << 20];
        new Random(1).nextBytes(big);
        a = Files.write(in.resolve("a.bin"), big);
        d = Files.createDirectories(in.resolve("d"));
        Files.writeString(d.resolve("b.txt"), "bee");
        e = Files.createDirectories(in.resolve("e/sub"));
        Files.writeString(e.resolve("c.txt"), "sea");
        // e goes back from e/sub to e, so adding e gives e/, e/sub/ and e/sub/c.txt; the static
        // events is reset for each test.
        e = e.getParent();
        events = 0;
    }

    MellalixZip zip(String folder, String name) throws Exception {
        MellalixZip zip = new MellalixZip();
        zip.Initialize(ba, folder, name, "Zip");
        return zip;
    }

    static List list(Object... items) {
        List list = new List();
        list.Initialize();
        for (Object item : items)
            list.Add(item.toString());
        return list;
    }

    /**
     * A set, so the order of the headers doesn't matter.
     */
    static Set<?> entries(MellalixZip zip) throws Exception {
        return new HashSet<Object>(zip.GetFileHeaders().getObject());
    }

    @Test
    public void createFromFilesAndFoldersListsEntriesAndRaisesProgress() throws Exception {
        MellalixZip zip = zip(tmp.getRoot().getPath(), "out.zip");
        zip.CreateZip(list(d, a, e));
        assertEquals("", zip.LastErrorMessage);
        assertEquals(zip.RESULT_SUCCESS, zip.getResult());
        assertTrue(events > 0);
        // A folder enters under its own name, with a slash-ended entry for itself and each
        // subfolder; a file enters at the root under its name alone.
        assertEquals(Set.of("d/", "d/b.txt", "a.bin", "e/", "e/sub/", "e/sub/c.txt"), entries(zip));
        assertTrue(zip.getIsValidZipFile());
        assertFalse(zip.getIsEncrypted());
        zip.setComment("pages");
        assertEquals("pages", zip.GetComment(null));
    }

    @Test
    public void createFailingSetsErrorAndResult() throws Exception {
        // A link inside d to a file that doesn't exist makes adding d fail, reported in
        // LastErrorMessage.
        Files.createSymbolicLink(d.resolve("gone"), in.resolve("nothing"));
        MellalixZip zip = zip(tmp.getRoot().getPath(), "bad.zip");
        zip.CreateZip(list(d, a));
        assertTrue(zip.LastErrorMessage, zip.LastErrorMessage.startsWith("CreateZip Error"));
        // The AES encryption constant given as a compression method is refused with a fixed
        // message, and getResult then reads RESULT_ERROR.
        zip.setSetCompressionMethod(zip.COMP_AES_ENC);
        zip.CreateZip(list(a));
        assertEquals("CreateZip Error unsupported compression type", zip.LastErrorMessage);
        int result = zip.getResult();
        assertEquals(zip.RESULT_ERROR, result);
        zip.CreateZip(list());
        assertEquals("CreateZip Error : no files to add", zip.LastErrorMessage);
    }

    @Test
    public void encryptedArchivesExtractWithPassword() throws Exception {
        // These instances only supply the two constants; each pass writes with one instance and
        // reads through a second one opened on the same file.
        for (int method : new int[]{new MellalixZip().ENC_METHOD_STANDARD, new MellalixZip().ENC_METHOD_AES}) {
            MellalixZip zip = zip(tmp.getRoot().getPath(), "enc" + method + ".zip");
            zip.setPassWord("secret");
            zip.setSetEncryptionMethod(method);
            zip.setSetAesKeyStrength(zip.AES_STRENGTH_256);
            zip.setSetCompressionMethod(zip.COMP_DEFLATE);
            zip.setSetCompressionLevel(zip.DEFLATE_LEVEL_ULTRA);
            zip.CreateZip(list(a, d));
            assertTrue(zip.getIsEncrypted());

            Path all = tmp.newFolder("all" + method).toPath();
            MellalixZip reader = zip(tmp.getRoot().getPath(), "enc" + method + ".zip");
            reader.setPassWord("secret");
            reader.ExtractAll(all.toString());
            assertEquals("", reader.LastErrorMessage);
            assertEquals(reader.RESULT_SUCCESS, reader.getResult());
            assertArrayEquals(Files.readAllBytes(a), Files.readAllBytes(all.resolve("a.bin")));
            assertEquals("bee", Files.readString(all.resolve("d/b.txt")));

            Path one = tmp.newFolder("one" + method).toPath();
            // Only the named entry comes out, under its folder path d/.
            reader.ExtractFiles("d/b.txt", one.toString());
            assertEquals("", reader.LastErrorMessage);
            assertEquals("bee", Files.readString(one.resolve("d/b.txt")));
            assertFalse(Files.exists(one.resolve("a.bin")));
        }
    }

    @Test
    public void extractRefusesEntryOutsideDestinationAndMissingArchive() throws Exception {
        // java.util.zip keeps the name ../x as given; from dest/inner it would land at dest/x,
        // which resolveSibling checks.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp.getRoot().toPath().resolve("evil.zip")))) {
            out.putNextEntry(new ZipEntry("ok.txt"));
            out.putNextEntry(new ZipEntry("../x"));
            out.write(1);
        }
        Path dest = tmp.newFolder("dest", "inner").toPath();
        MellalixZip zip = zip(tmp.getRoot().getPath(), "evil.zip");
        zip.ExtractAll(dest.toString());
        assertTrue(zip.LastErrorMessage, zip.LastErrorMessage.contains("outside of the destination folder ../x"));
        // The folder stays empty, ok.txt included, so no entry may be written before the bad name
        // stops extraction.
        assertEquals(0, dest.toFile().list().length);
        assertFalse(Files.exists(dest.resolveSibling("x")));

        MellalixZip missing = zip(tmp.getRoot().getPath(), "missing.zip");
        missing.ExtractAll(dest.toString());
        assertTrue(missing.LastErrorMessage.startsWith("ExtractAll Error"));
        // GetFileHeaders on the missing archive gives an empty list and replaces the ExtractAll
        // message with its own.
        assertEquals(0, missing.GetFileHeaders().getSize());
        assertEquals("zip file does not exist", missing.LastErrorMessage);
    }

    @Test
    public void addFilesFolderAndRemoveEntry() throws Exception {
        MellalixZip zip = zip(tmp.getRoot().getPath(), "edit.zip");
        zip.CreateZip(list(d));
        assertEquals("", zip.LastErrorMessage);
        zip.AddFiles(list(a));
        zip.AddFolder(e.toString());
        // RemoveFiles takes an entry name; the folder entry d/ stays behind, and a name not in the
        // archive sets a RemoveFiles error.
        zip.RemoveFiles("d/b.txt");
        assertEquals("", zip.LastErrorMessage);
        assertEquals(Set.of("d/", "a.bin", "e/", "e/sub/", "e/sub/c.txt"), entries(zip));
        zip.RemoveFiles("nothing.txt");
        assertTrue(zip.LastErrorMessage, zip.LastErrorMessage.startsWith("RemoveFiles Error"));
    }

    @Test
    public void assetsArchiveRefusesAdds() throws Exception {
        MellalixZip zip = zip(File.getDirAssets(), "assets.zip");
        // Adds to an archive in the assets folder throw instead of setting LastErrorMessage.
        assertThrows(IllegalStateException.class, () -> zip.AddFolder(d.toString()));
        assertThrows(IllegalStateException.class, () -> zip.AddFiles(list(a)));
    }

    @Test
    public void longConvertor() {
        MellalixZip zip = new MellalixZip();
        // With false the unit is 1024, so 1536 gives 1.5 KiB; with true it is 1000, so 1500 gives
        // 1.5 kB; 512 stays in bytes.
        assertEquals("512 B", zip.LongConvertor(512, false));
        assertEquals("1.5 KiB", zip.LongConvertor(1536, false));
        assertEquals("1.5 kB", zip.LongConvertor(1500, true));
    }
}
