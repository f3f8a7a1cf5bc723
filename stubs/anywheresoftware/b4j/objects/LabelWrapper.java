// Stand-in for the runtime's LabelWrapper (no registry serves its jar): a JavaFX Label.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Label;

public class LabelWrapper extends AbsObjectWrapper<Label> {
    public void setText(String Text) {
        getObject().setText(Text);
    }
}
