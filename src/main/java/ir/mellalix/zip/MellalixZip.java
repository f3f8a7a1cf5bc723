/*
 * Wraps a zip4j ZipFile so a caller can build, extend, read and unpack an archive. Initialize must
 * run first: it stores ba, the folder and the lower-cased event name, and opens the ZipFile from a
 * resolved path. The setters only store the password, thread mode and compression options, which
 * the operations read when they run. Each extract, add, remove and create operation polls the
 * ZipFile's ProgressMonitor while it is busy, raising the event name plus _zipdone with the
 * current file name and percent. Operations catch zip4j errors and store their text in
 * LastErrorMessage.
 */
package ir.mellalix.zip;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.progress.ProgressMonitor;
import net.lingala.zip4j.util.Zip4jConstants;

@BA.ShortName("MellalixZIP")
@BA.Version(2.10f)
@BA.Author("Example Author")
public class MellalixZip extends AbsObjectWrapper<ZipFile> {
    /**
     * These are option values a caller passes to the Set... setters. CreateZip hands the stored
     * numbers to ZipParameters exactly as they are.
     */
    public int AES_STRENGTH_128 = 1;
    public int AES_STRENGTH_192 = 2;
    public int AES_STRENGTH_256 = 3;
    public int COMP_AES_ENC = 99;
    public int COMP_DEFLATE = 8;
    public int COMP_STORE = 0;
    public int ENC_METHOD_AES = 99;
    public int ENC_METHOD_STANDARD = 0;
    public int ENC_NO_ENCRYPTION = -1;
    public int DEFLATE_LEVEL_FASTEST = 1;
    public int DEFLATE_LEVEL_MAXIMUM = 7;
    public int DEFLATE_LEVEL_NORMAL = 5;
    public int DEFLATE_LEVEL_FAST = 3;
    public int DEFLATE_LEVEL_ULTRA = 9;
    /**
     * These stay 0 until getResult runs, which copies the monitor's result codes into them for
     * comparison with its return value.
     */
    public int RESULT_ERROR, RESULT_SUCCESS, RESULT_CANCELLED, RESULT_WORKING;
    /**
     * The extract, add, remove and create methods clear this before they run. setComment,
     * GetComment and GetFileHeaders only write it on failure, so it may still hold an older
     * message.
     */
    public String LastErrorMessage;
    /**
     * Zero means unset: CreateZip applies each of these only when it is non-zero and otherwise
     * keeps its own defaults.
     */
    private int CompressionMethod1, CompressionLevel1, EncryptionMethod1, AesKeyStrength1;
    private anywheresoftware.b4a.BA ba;
    private String EventName;
    private String Dir;
    private Boolean IsFirstTime = true;
    private Boolean RunInThread = true;
    /**
     * CreateZip turns on encryption only when PassWord is no longer this same "null" literal. The
     * extract and remove methods hand it to zip4j whenever the archive is encrypted.
     */
    private String PassWord = "null";

    //----------------------------------------------
//This Method used to initialize class globals.

    public void Initialize(BA Ba, String Folder, String FileName, String pEventName) throws ZipException, IOException {
        // The archive methods all go through getObject(), which stays unset until this runs.
        // Folder is kept in Dir for the assets check in AddFolder and AddFiles. The event name is
        // lower-cased so that EventName + "_zipdone" is all lower case.
        ba = Ba;
        Dir = Folder;
        EventName = pEventName.toLowerCase(BA.cul);
        setObject(new ZipFile(getRealPath(Folder, FileName)));
    }

    private String getRealPath(String Folder, String FileName) throws IOException {
        String realPath = "";
        // A path under the assets folder maps to the unpacked virtual asset file when a virtual
        // assets folder exists, and to an android_asset URL when it does not. Any other folder is
        // simply joined with the file name.
        if (Folder.equals(File.getDirAssets())) {
            if (File.virtualAssetsFolder != null) {
                realPath = File.Combine(File.virtualAssetsFolder,
                        File.getUnpackedVirtualAssetFile(FileName));
            } else {
                realPath = "file:///android_asset/" + FileName;
            }
        } else {
            realPath = File.Combine(Folder, FileName);
        }
        return realPath;
    }

    //----------------------------------------------
//Sets whether zip operations run in a background thread
    public void setRunInThread(Boolean RunInThreadBoolean) {
        RunInThread = RunInThreadBoolean;
    }

    //----------------------------------------------
//This Method sets encrypt pass word .
    public void setPassWord(String EncPassWord) {
        PassWord = EncPassWord;
    }

    //----------------------------------------------
//This Method Extract Files from Zip files and set Files to Folder given.
    public void ExtractAll(String DestPath) {
        LastErrorMessage = "";
        try {
            getObject().setRunInThread(RunInThread);
            if (getObject().isEncrypted()) {
                getObject().setPassword(PassWord);
            }
            // Every entry name is checked against DestPath before anything is written. A single
            // entry outside it raises a ZipException, which the catch records, so extractAll never
            // runs and nothing is unpacked.
            java.util.List<?> headers = getObject().getFileHeaders();
            if (headers != null) {
                for (Object header : headers) {
                    checkEntryPath(DestPath, ((FileHeader) header).getFileName());
                }
            }
            getObject().extractAll(DestPath);
            ProgressMonitor progressMonitor = getObject().getProgressMonitor();
            // Calls raiseEventFromDifferentThread on each pass, with no pause, until the monitor
            // leaves STATE_BUSY.
            while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
                ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                        new Object[]{
                                progressMonitor.getFileName(),
                                progressMonitor.getPercentDone()
                        });
            }
        } catch (ZipException e) {
            // The text keeps what follows the last colon of e.toString(). For example,
            // "...ZipException: bad password" becomes "ExtractAll Error : bad password".
            BA.Log("ExtractAll Error " + e.toString().substring(e.toString().lastIndexOf(":")));
            LastErrorMessage = "ExtractAll Error " + e.toString().substring(e.toString().lastIndexOf(":"));
        }
    }

    //----------------------------------------------
//Set Comment for zip archive
    public void setComment(String InNote) {
        try {
            getObject().setComment(InNote);
        } catch (ZipException e) {
            // Failure is only stored. LastErrorMessage is not cleared first, so after a success an
            // older message remains.
            LastErrorMessage = e.getMessage();
        }
    }

    //----------------------------------------------
//Get Archive Comment
    public String GetComment(String CharsetName) {
        try {
            // With a null CharsetName the comment is read with zip4j's default charset.
            if (CharsetName != null) {
                return getObject().getComment(CharsetName);
            } else {
                return getObject().getComment();
            }
        } catch (ZipException e) {
            LastErrorMessage = e.getMessage();
            return null;
        }
    }

    //----------------------------------------------
//Add folder to Zip archive
    public void AddFolder(String FolderPath) {

        // Dir is the folder given to Initialize. An archive opened from the assets folder is
        // refused here with a thrown exception instead of a LastErrorMessage entry.
        if (Dir.equals(File.getDirAssets())) {
            throw new IllegalStateException("Assets folder not supports this type of operation ! \n move or copy your zip file to another location and try again .");
        }

        LastErrorMessage = "";
        getObject().setRunInThread(RunInThread);
        ZipParameters zipParameters = new ZipParameters();
        // These parameters are fixed: the Set... options and the password are not applied by
        // AddFolder or AddFiles.
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);

        try {
            getObject().addFolder(FolderPath, zipParameters);
        } catch (ZipException e) {
            LastErrorMessage = e.getMessage();
        }
        // The progress loop runs whether or not addFolder threw.
        ProgressMonitor progressMonitor = getObject().getProgressMonitor();
        while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
            ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                    new Object[]{
                            progressMonitor.getFileName(),
                            progressMonitor.getPercentDone()
                    });
        }
    }

    //----------------------------------------------
//Add files to Zip archive
    public void AddFiles(anywheresoftware.b4a.objects.collections.List FilesFullPath) {
        if (Dir.equals(File.getDirAssets())) {
            throw new IllegalStateException("Assets folder not supports this type of operation ! \n move or copy your zip file to another location and try again .");
        }
        LastErrorMessage = "";
        getObject().setRunInThread(RunInThread);
        ZipParameters zipParameters = new ZipParameters();
        zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        ArrayList<java.io.File> files = new ArrayList<java.io.File>();
        // Each element of the wrapped list is cast to String and used as a full path. An element
        // that is not a String fails here with ClassCastException, before anything is added.
        for (String s : (java.util.List<String>) FilesFullPath.getObject()) {
            files.add(new java.io.File(s));
            BA.Log(s);
        }
        try {
            getObject().addFiles(files, zipParameters);
        } catch (ZipException e) {
            LastErrorMessage = e.getMessage();
        }
        ProgressMonitor progressMonitor = getObject().getProgressMonitor();
        while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
            ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                    new Object[]{
                            progressMonitor.getFileName(),
                            progressMonitor.getPercentDone()
                    });
        }
    }

    //----------------------------------------------
//Get Result value while running zip file .
    public int getResult() {
        // Reads the zip file's monitor, which holds the result of the last operation.
        RESULT_ERROR = ProgressMonitor.RESULT_ERROR;
        RESULT_SUCCESS = ProgressMonitor.RESULT_SUCCESS;
        RESULT_WORKING = ProgressMonitor.RESULT_WORKING;
        RESULT_CANCELLED = ProgressMonitor.RESULT_CANCELLED;

        // Compare the returned code with RESULT_ERROR, RESULT_SUCCESS, RESULT_WORKING or
        // RESULT_CANCELLED only after this call, since those fields are filled just above.
        return getObject().getProgressMonitor().getResult();
    }

    //----------------------------------------------
//Removes a file from the zip archive.
    public void RemoveFiles(String FileName) {
        LastErrorMessage = "";
        try {
            getObject().setRunInThread(RunInThread);
            if (getObject().isEncrypted()) {
                getObject().setPassword(PassWord);
            }
            // FileName names an entry inside the archive, not a file on disk.
            getObject().removeFile(FileName);
            ProgressMonitor progressMonitor = getObject().getProgressMonitor();
            while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
                ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                        new Object[]{
                                progressMonitor.getFileName(),
                                progressMonitor.getPercentDone()
                        });
            }
        } catch (ZipException e) {
            e.printStackTrace();
            LastErrorMessage = "RemoveFiles Error " + e.toString().substring(e.toString().lastIndexOf(":"));
        }
    }

    //----------------------------------------------
//This Method Extract Files from Zip files and set Files to Folder given.
    public void ExtractFiles(String FileName, String FileNameDest) {
        LastErrorMessage = "";
        try {
            getObject().setRunInThread(RunInThread);
            if (getObject().isEncrypted()) {
                getObject().setPassword(PassWord);
            }
            // FileNameDest is treated as the destination folder. The entry's resolved path must
            // stay inside it, or the ZipException goes to the catch and nothing is extracted.
            checkEntryPath(FileNameDest, FileName);
            getObject().extractFile(FileName, FileNameDest);
            ProgressMonitor progressMonitor = getObject().getProgressMonitor();
            while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY) {
                ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                        new Object[]{
                                progressMonitor.getFileName(),
                                progressMonitor.getPercentDone()
                        });
            }
        } catch (ZipException e) {
            e.printStackTrace();
            LastErrorMessage = "ExtractFiles Error " + e.toString().substring(e.toString().lastIndexOf(":"));
        }
    }

    //----------------------------------------------
//Get Encrypted property from zip .
    public Boolean getIsEncrypted() {
        try {
            return getObject().isEncrypted();
        } catch (ZipException e) {
            BA.LogError(e.getMessage());
        }
        // false also comes back when isEncrypted fails, so this value alone does not tell an
        // unreadable archive from an unencrypted one.
        return false;
    }

    //----------------------------------------------
//Get Is zip file is valid .
    public Boolean getIsValidZipFile() {
        return getObject().isValidZipFile();
    }

    //----------------------------------------------
//Convert long int to String .
    public String LongConvertor(long bytes, boolean si) {
        // si picks decimal units of 1000 with a lower-case k, or binary units of 1024 with an i
        // suffix. exp is the floor of the log to that base. For example, 1536 bytes in binary
        // gives exp 1, the prefix "Ki" and "1.5 KiB", while 1500 in decimal gives "1.5 kB".
        // Anything under one unit, such as 512, prints as "512 B".
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // String.format uses the default locale, so the decimal mark may be a comma.
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    //----------------------------------------------
//Set Files method compression
    public void setSetCompressionMethod(int CompressionMethodValue) {
        // The value is only stored and read by the next CreateZip. Zero keeps DEFLATE.
        CompressionMethod1 = CompressionMethodValue;
    }

    //----------------------------------------------
//Set Files compression level
    public void setSetCompressionLevel(int CompressionLevelValue) {
        // The value is only stored. Zero keeps DEFLATE_LEVEL_NORMAL in CreateZip.
        CompressionLevel1 = CompressionLevelValue;
    }

    //----------------------------------------------
//Set Files Encryption Method
    public void setSetEncryptionMethod(int EncryptionMethodValue) {
        // CreateZip uses this only when a password is set. Zero there means standard encryption.
        EncryptionMethod1 = EncryptionMethodValue;
    }

    //----------------------------------------------
//Set AES key strength
    public void setSetAesKeyStrength(int AesKeyStrengthValue) {
        // The value is only stored. Zero leaves zip4j's own AES strength untouched in CreateZip.
        AesKeyStrength1 = AesKeyStrengthValue;
    }

    //----------------------------------------------
//This Method returns File name and Path in Zip file
    public anywheresoftware.b4a.objects.collections.List GetFileHeaders() throws ZipException {
        anywheresoftware.b4a.objects.collections.List fileNames = new anywheresoftware.b4a.objects.collections.List();
        fileNames.Initialize();
        // Returns entry names in archive order. A ZipException here is printed and stored in
        // LastErrorMessage, and the list comes back empty.
        java.util.List<?> fileHeaders = null;
        try {
            fileHeaders = getObject().getFileHeaders();
        } catch (ZipException e) {
            e.printStackTrace();
            LastErrorMessage = e.getMessage();
            return fileNames;
        }
        assert fileHeaders != null;
        for (int i = 0; i <= fileHeaders.size() - 1; i++) {
            FileHeader fileHeader = (FileHeader) fileHeaders.get(i);
            fileNames.Add(fileHeader.getFileName());
        }
        return fileNames;
    }

    private Boolean isDirectory(String PathDir) {
        java.io.File d = new java.io.File(PathDir);
        // A missing path gives false, so CreateZip treats it as a plain file.
        return d.isDirectory();
    }

    private void checkEntryPath(String DestPath, String EntryName) throws ZipException {
        try {
            // Both paths are made canonical, so "..", "." and links are resolved before comparing.
            // With DestPath /out, the entry a/b.txt gives /out/a/b.txt and passes, while ../etc/x
            // gives /etc/x and throws. The separator is added to the prefix so that /outside does
            // not count as inside /out. A target equal to the base itself is allowed.
            java.io.File base = new java.io.File(DestPath).getCanonicalFile();
            String target = new java.io.File(base, EntryName).getCanonicalPath();
            String basePath = base.getPath();
            if (!target.equals(basePath) && !target.startsWith(basePath.endsWith(java.io.File.separator) ? basePath : basePath + java.io.File.separator)) {
                throw new ZipException("entry is outside of the destination folder " + EntryName);
            }
        } catch (IOException e) {
            // An IOException from making the paths canonical is rethrown as ZipException, so each
            // caller's single ZipException catch records it.
            throw new ZipException(e.getMessage());
        }
    }

    // Raises _zipdone for as long as zip4j is busy with the current operation. A failed add is
    // recorded in LastErrorMessage, so an add after it that succeeds doesn't hide it. zip4j marks
    // the monitor ready a moment before it sets the result and then the error, so the loop waits
    // for those too.
    private void raiseZipDoneWhileBusy() {
        ProgressMonitor progressMonitor = getObject().getProgressMonitor();
        while (progressMonitor.getState() == ProgressMonitor.STATE_BUSY
                || progressMonitor.getResult() == ProgressMonitor.RESULT_WORKING
                || progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR && progressMonitor.getException() == null) {
            ba.raiseEventFromDifferentThread(getObject(), null, 0, EventName + "_zipdone", false,
                    new Object[]{
                            progressMonitor.getFileName(),
                            progressMonitor.getPercentDone()
                    });
        }
        // The loop only ends on RESULT_ERROR once an exception is present, so getMessage is never
        // called on a null exception here.
        if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
            LastErrorMessage = "CreateZip Error " + progressMonitor.getException().getMessage();
        }
    }

    //----------------------------------------------
//Creates the zip archive from the given files and folders.
    public void CreateZip(anywheresoftware.b4a.objects.collections.List FilesToZip) {
        IsFirstTime = true;
        LastErrorMessage = "";
        try {
            getObject().setRunInThread(RunInThread);
            // An error left on the monitor by an earlier operation is cleared first.
            getObject().getProgressMonitor().fullReset();
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
            zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
            if (CompressionLevel1 != 0) {
                zipParameters.setCompressionLevel(CompressionLevel1);
            }
            if (CompressionMethod1 != 0) {
                zipParameters.setCompressionMethod(CompressionMethod1);
            }
            if (AesKeyStrength1 != 0) {
                zipParameters.setAesKeyStrength(AesKeyStrength1);
            }
            // Encryption uses the stored method, or standard zip encryption when no method is
            // stored.
            if (PassWord != "null") {
                zipParameters.setEncryptFiles(true);
                if (EncryptionMethod1 != 0) {
                    zipParameters.setEncryptionMethod(EncryptionMethod1);
                } else {
                    zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
                }
                zipParameters.setPassword(PassWord);
            }

            // An existing archive is deleted first, so the new archive is built only from
            // FilesToZip.
            if (getObject().getFile().exists()) {
                getObject().getFile().delete();
            }

            ArrayList<java.io.File> listOfFileFiles = new ArrayList<java.io.File>();
            for (int i = 0; i <= FilesToZip.getSize() - 1; i++) {
                // Each folder is added on its own call, while plain files are collected and added
                // together in one call after the loop. Each add ends before the next one starts. An
                // empty list still reaches addFiles, which reports that there is nothing to add.
                if (isDirectory(FilesToZip.Get(i).toString())) {
                    getObject().addFolder(FilesToZip.Get(i).toString(), zipParameters);
                    raiseZipDoneWhileBusy();
                } else {
                    listOfFileFiles.add(new java.io.File((String) FilesToZip.Get(i)));
                }
                BA.Log(FilesToZip.Get(i).toString());
            }
            // A list that holds only folders skips addFiles, since each folder was already added
            // inside the loop.
            if (!listOfFileFiles.isEmpty() || FilesToZip.getSize() == 0) {
                getObject().addFiles(listOfFileFiles, zipParameters);
                raiseZipDoneWhileBusy();
            }
            ProgressMonitor progressMonitor = getObject().getProgressMonitor();
            System.out.println("Result: " + progressMonitor.getResult());
            // Errors from the background work are printed here. raiseZipDoneWhileBusy has already
            // copied each one into LastErrorMessage.
            if (progressMonitor.getResult() == ProgressMonitor.RESULT_ERROR) {
                if (progressMonitor.getException() != null) {
                    progressMonitor.getException().printStackTrace();
                } else {
                    System.err.println("An error occurred without any exception");
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
            // This is reached for errors thrown directly by the zip4j calls in the try. Errors
            // from background work were already recorded by raiseZipDoneWhileBusy.
            LastErrorMessage = "CreateZip Error " + e.toString().substring(e.toString().lastIndexOf(":"));
        }
    }
}
