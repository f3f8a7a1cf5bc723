// Stand-in for the runtime's File (no registry serves its jar): path helpers this project calls.
// Paths may use either separator, since the modules build some of them with a backslash.
package anywheresoftware.b4a.objects.streams;

public class File {
    /** Set by a packager that unpacks the assets to a folder; this project's programs leave it null. */
    public static String virtualAssetsFolder;

    public static String getDirAssets() {
        return "AssetsDir";
    }

    public static String getUnpackedVirtualAssetFile(String FileName) {
        return FileName;
    }

    public static String Combine(String Dir, String FileName) {
        return new java.io.File(Dir, FileName).toString();
    }

    public static String GetName(String FilePath) {
        return FilePath.substring(lastSeparator(FilePath) + 1);
    }

    public static String GetFileParent(String FilePath) {
        int i = lastSeparator(FilePath);
        return i < 0 ? "" : FilePath.substring(0, i);
    }

    private static int lastSeparator(String FilePath) {
        return Math.max(FilePath.lastIndexOf('/'), FilePath.lastIndexOf('\\'));
    }
}
