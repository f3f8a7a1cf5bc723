// Stand-in for the runtime's SliderWrapper (no registry serves its jar): a JavaFX Slider.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.Slider;

public class SliderWrapper extends AbsObjectWrapper<Slider> {
}
