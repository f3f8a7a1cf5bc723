/*
 * Shows a form that holds an image view and lets the user resize and move that view.
 * _process_globals creates the static wrappers. _showform builds the form once and loads a picture
 * from a path taken from fields of main. The click, slider and drag handlers then change the
 * view's size and position. All state lives in static fields that every handler shares.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class zoomimg {
	public static zoomimg mostCurrent = new zoomimg();
	public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.zoomimg", null);

	// Loads the sub table; in shell mode raises the SHELL and CREATE events.
	static {
		ba.loadHtSubs(zoomimg.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.zoomimg", ba);
		}
	}

	public static Class<?> getObject() {
		return zoomimg.class;
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4j.objects.JFX _fx = null;
public static anywheresoftware.b4j.objects.Form _mainform = null;
public static anywheresoftware.b4j.objects.ImageViewWrapper _zoomimg1 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button2 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button1 = null;
public static anywheresoftware.b4j.objects.SliderWrapper _slider1 = null;
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pane1 = null;
public static anywheresoftware.b4j.objects.LabelWrapper _label1 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button4 = null;
public static anywheresoftware.b4j.objects.ButtonWrapper _button5 = null;
public static b4j.example.main _main = null;
public static b4j.example.httputils2service _httputils2service = null;
/**
 * Shrinks both sides by 10 on each click, and button2 grows them by 10. Both work from the current
 * size, so they add to whatever the slider or earlier clicks set.
 */
public static String  _button1_click() throws Exception{
_zoomimg1.setWidth(_zoomimg1.getWidth()-10);
_zoomimg1.setHeight(_zoomimg1.getHeight()-10);
return "";
}
public static String  _button2_click() throws Exception{
_zoomimg1.setWidth(_zoomimg1.getWidth()+10);
_zoomimg1.setHeight(_zoomimg1.getHeight()+10);
return "";
}
public static String  _button3_click() throws Exception{
// Fits the view exactly to pane1's size and puts it at left 0, top 0, which undoes every earlier
// size and move change.
_zoomimg1.setWidth(_pane1.getWidth());
_zoomimg1.setHeight(_pane1.getHeight());
_zoomimg1.setLeft(0);
_zoomimg1.setTop(0);
return "";
}
/**
 * Buttons 4 to 7 move the view by 20 per click: 4 moves it up, 5 down, 6 right and 7 left.
 */
public static String  _button4_click() throws Exception{
_zoomimg1.setTop(_zoomimg1.getTop()-20);
return "";
}
public static String  _button5_click() throws Exception{
_zoomimg1.setTop(_zoomimg1.getTop()+20);
return "";
}
public static String  _button6_click() throws Exception{
_zoomimg1.setLeft(_zoomimg1.getLeft()+20);
return "";
}
public static String  _button7_click() throws Exception{
_zoomimg1.setLeft(_zoomimg1.getLeft()-20);
return "";
}
/**
 * The handlers dereference these fields, so this must run before any of them is raised.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_mainform = new anywheresoftware.b4j.objects.Form();
_zoomimg1 = new anywheresoftware.b4j.objects.ImageViewWrapper();
_button2 = new anywheresoftware.b4j.objects.ButtonWrapper();
_button1 = new anywheresoftware.b4j.objects.ButtonWrapper();
_slider1 = new anywheresoftware.b4j.objects.SliderWrapper();
_pane1 = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_label1 = new anywheresoftware.b4j.objects.LabelWrapper();
_button4 = new anywheresoftware.b4j.objects.ButtonWrapper();
_button5 = new anywheresoftware.b4j.objects.ButtonWrapper();
return "";
}
public static String  _showform() throws Exception{
// The form is built and sized only on the first call. Later calls just show it again, retitle it
// and reload the image.
if (__c.Not(_mainform.IsInitialized())) { 
_mainform.Initialize(ba,"frm",400,400);
_mainform.getRootPane().LoadLayout(ba,"zommimg");
// Stretch the form over the whole primary screen.
_mainform.setWindowWidth(_fx.getPrimaryScreen().getMaxX()-_fx.getPrimaryScreen().getMinX());
_mainform.setWindowLeft(_fx.getPrimaryScreen().getMinX());
_mainform.setWindowHeight(_fx.getPrimaryScreen().getMaxY()-_fx.getPrimaryScreen().getMinY());
_mainform.setWindowTop(_fx.getPrimaryScreen().getMinY());
 };
_mainform.Show();
_mainform.setTitle("WiseMan Zoom view");
try {
// The path is _main._vv0 + "\p" + _main._vv6 + ".db", split into parent folder and file name. With
// _vv0 = "D:\img" and _vv6 = 3, it loads p3.db from D:\img. Any failure is recorded and logged as
// "error", and SetImage is then skipped, so the previous image stays.
_zoomimg1.SetImage(_fx.LoadImage(__c.File.GetFileParent(_main._vv0+"\\p"+BA.NumberToString(_main._vv6)+".db"),__c.File.GetName(_main._vv0+"\\p"+BA.NumberToString(_main._vv6)+".db")).getObject());
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.Log("error");
 };
return "";
}
public static String  _slider1_valuechange(double _val) throws Exception{
int _df = 0;
// The size is absolute, not relative. A val of 2.5 gives df = 100 and the label "100", and the
// view becomes pane1's width and height plus 100 each. A val of 0 gives exactly pane1's size.
_df = (int) (__c.Round(_val*40));
_label1.setText(BA.NumberToString(_df));
_zoomimg1.setWidth(_df+_pane1.getWidth());
_zoomimg1.setHeight(_df+_pane1.getHeight());
return "";
}
public static String  _zoomimg1_mousedragged(anywheresoftware.b4j.objects.NodeWrapper.MouseEventWrapper _event) throws Exception{
_zoomimg1.setLeft(_event.getX());
_zoomimg1.setTop(_event.getY());
return "";
}
}
