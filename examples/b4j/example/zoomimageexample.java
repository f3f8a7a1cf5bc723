/*
 * Builds the zoomimage custom view the way a loaded layout would, with no form: it gets this
 * class's BA and an event name, then a fresh JavaFX Pane as its base, and the log shows whether it
 * keeps that same pane.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;

/** Example of the custom view zoomimage, created as the layout designer would create it. */
public class zoomimageexample {
public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.zoomimageexample", null);
public static void main(String[] args) throws Exception {
zoomimage _view = new zoomimage();
_view._initialize(ba, zoomimageexample.class, "zoomview");
PaneWrapper.ConcretePaneWrapper _base = new PaneWrapper.ConcretePaneWrapper();
_base.setObject(new javafx.scene.layout.Pane());
// A bare LabelWrapper and Map fill the label and property arguments; only the base pane is checked
// afterwards.
_view._designercreateview(_base, new LabelWrapper(), new anywheresoftware.b4a.objects.collections.Map());
BA.Log("GetPane gives back the designer's base pane: " + (_view._getpane() == _base));
}
}
