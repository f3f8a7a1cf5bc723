// Stand-in for the runtime's NodeWrapper (no registry serves its jar): its mouse event wrapper.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.input.MouseEvent;

public class NodeWrapper {
    public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
        public double getX() {
            return getObject().getX();
        }

        public double getY() {
            return getObject().getY();
        }
    }
}
