package b4j.example;

/**
 * The program's start: the folder of the page images and the page number come from the command
 * line, then the zoom form is shown on the JavaFX thread.
 */
public class main {
public static String _vv0 = "";
public static int _vv6 = 0;
public static void main(String[] args) {
// The folder is args[0] and the page number args[1]. Fewer than two arguments throw before any
// window opens.
_vv0 = args[0];
_vv6 = Integer.parseInt(args[1]);
// Platform.startup starts the JavaFX toolkit and may be called only once per JVM.
javafx.application.Platform.startup(() -> {
try {
zoomimg._process_globals();
zoomimg._showform();
 } 
       catch (Exception e) {
// Wrapped because the Runnable cannot throw checked exceptions.
throw new RuntimeException(e);
 };
});
}
}
