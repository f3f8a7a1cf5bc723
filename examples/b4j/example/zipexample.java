package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import ir.mellalix.zip.MellalixZip;

/**
 * Example caller of MellalixZip. Arguments: the archive, the folder to extract it to, the password,
 * then the files and folders to put in it.
 */
public class zipexample {
public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.zipexample", null);
public static int _lastpercent = -1;
static {
ba.loadHtSubs(zipexample.class);
}
public static void main(String[] args) throws Exception {
MellalixZip _zip = new MellalixZip();
_zip.Initialize(ba, File.GetFileParent(args[0]), File.GetName(args[0]), "zip");
_zip.setPassWord(args[2]);
List _files = new List();
_files.Initialize();
// Arguments 0 to 2 are the archive, the destination and the password, so the items to add start at
// index 3.
for (int i = 3; i < args.length; i++) {
_files.Add(args[i]);
}
_zip.CreateZip(_files);
BA.Log("CreateZip: " + _zip.LastErrorMessage);
List _entries = _zip.GetFileHeaders();
for (int i = 0; i < _entries.getSize(); i++) {
BA.Log("entry " + _entries.Get(i));
}
// zip4j 1.3.3 can't decrypt through the ZipFile that wrote the archive, so it is opened anew.
_zip.Initialize(ba, File.GetFileParent(args[0]), File.GetName(args[0]), "zip");
_zip.ExtractAll(args[1]);
BA.Log("ExtractAll: " + _zip.LastErrorMessage + " result " + _zip.getResult());
}
/**
 * Found through loadHtSubs as the sub "zip_zipdone", the event name "zip" plus "_zipdone". Since
 * _lastpercent starts at -1, the first call always prints, even at 0%.
 */
public static String _zip_zipdone(String _filename, int _percent) {
// Prints a line only when the percent changes, not on every busy pass.
if (_percent != _lastpercent) {
BA.Log(_filename + " " + _percent + "%");
}
// Stored after the check, so the next call is compared with this one.
_lastpercent = _percent;
return "";
}
}
