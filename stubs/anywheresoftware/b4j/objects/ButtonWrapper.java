// Stand-in for the runtime's ButtonWrapper (no registry serves its jar): a JavaFX Button.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Button;

public class ButtonWrapper extends AbsObjectWrapper<Button> {
}
