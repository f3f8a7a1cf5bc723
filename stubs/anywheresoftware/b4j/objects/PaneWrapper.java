// Stand-in for the runtime's PaneWrapper (no registry serves its jar): a JavaFX Pane that loads a
// layout, an FXML file on the class path, and joins its nodes to the module that loads it.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Slider;
import javafx.scene.layout.Pane;

public class PaneWrapper extends AbsObjectWrapper<Pane> {
    public double getWidth() {
        return getObject().getWidth();
    }

    public double getHeight() {
        return getObject().getHeight();
    }

    public void LoadLayout(BA ba, String LayoutFile) throws Exception {
        // This stub reads an FXML file from the class path, while the B4J runtime loads designer
        // layout files.
        Parent layout = FXMLLoader.load(PaneWrapper.class.getResource("/" + LayoutFile + ".fxml"));
        getObject().getChildren().add(layout);
        join(ba, layout);
    }

    /**
     * Sets each node with an id on the module's field "_id", and raises its events through the
     * module's BA: id_click, id_valuechange(value) and id_mousedragged(event).
     */
    @SuppressWarnings("unchecked")
    private static void join(BA ba, Node node) throws Exception {
        String id = node.getId();
        if (id != null) {
            for (Field f : Class.forName(ba.className).getFields()) {
                if (f.getName().equals("_" + id))
                    ((AbsObjectWrapper<Node>) f.get(ba.eventsTarget)).setObject(node);
            }
            if (node instanceof ButtonBase)
                ((ButtonBase) node).setOnAction(e -> ba.raiseEvent2(node, false, id + "_click", false));
            if (node instanceof Slider)
                ((Slider) node).valueProperty().addListener((v, old, value) -> ba.raiseEvent2(node, false, id + "_valuechange", false, value.doubleValue()));
            node.setOnMouseDragged(e -> {
                NodeWrapper.MouseEventWrapper event = new NodeWrapper.MouseEventWrapper();
                event.setObject(e);
                ba.raiseEvent2(node, false, id + "_mousedragged", false, event);
            });
        }
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable())
                join(ba, child);
        }
    }

    public static class ConcretePaneWrapper extends PaneWrapper {
    }
}
