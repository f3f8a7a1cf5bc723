// Stand-in for the runtime's keywords (no registry serves its jar): the ones this project calls.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

public class Common {
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void Log(String message) {
        BA.Log(message);
    }

    public static long Round(double value) {
        return Math.round(value);
    }
}
