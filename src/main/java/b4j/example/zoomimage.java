/*
 * Keeps a pane together with a callback object and an event name. _initialize first runs
 * innerInitialize, which prepares the shared sub table and then the class globals, and only then
 * stores the callback and event name. _designercreateview later replaces the pane, and _getpane
 * returns whichever pane is current.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class zoomimage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * ba is created only on the first call, and the static htSubs table is loaded once per class,
     * so later instances share that table. The globals step below runs on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.zoomimage", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        // In shell mode the globals are initialized through reflection instead of an event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", zoomimage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _jfx = null;
public String _eventname = "";
public Object _module = null;
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _pane = null;
public b4j.example.main _main = null;
public b4j.example.zoomimg _zoomimg = null;
public b4j.example.httputils2service _httputils2service = null;
public String  _base_resize(double _width,double _height) throws Exception{
return "";
}
public String  _class_globals() throws Exception{
_jfx = new anywheresoftware.b4j.objects.JFX();
_eventname = "";
_module = new Object();
_pane = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
return "";
}
public String  _designercreateview(anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _base,anywheresoftware.b4j.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
// _lbl and _props are ignored. Until this runs, _getpane returns the empty pane built in
// _class_globals.
_pane = _base;
return "";
}
public anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper  _getpane() throws Exception{
return _pane;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,String _event) throws Exception{
innerInitialize(_ba);
// These two fields are set after innerInitialize because _class_globals resets both of them and
// would otherwise wipe them.
_eventname = _event;
_module = _callback;
return "";
}
/**
 * Stores the sender and then returns SubNotFound for every sub name.
 */
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
	}
}
