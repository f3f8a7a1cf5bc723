// Stand-in for the runtime's Form (no registry serves its jar): a real JavaFX Stage whose scene
// root is an AnchorPane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

public class Form extends AbsObjectWrapper<Stage> {
    private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

    /**
     * EventName is ignored, so this stub raises no form events, unlike B4J's Form, which raises
     * events such as Closed under that name.
     */
    public void Initialize(BA ba, String EventName, double Width, double Height) {
        rootPane.setObject(new AnchorPane());
        setObject(new Stage());
        getObject().setScene(new Scene(rootPane.getObject(), Width, Height));
    }

    public boolean IsInitialized() {
        return getObject() != null;
    }

    public PaneWrapper.ConcretePaneWrapper getRootPane() {
        return rootPane;
    }

    public void setWindowLeft(double Left) {
        getObject().setX(Left);
    }

    public void setWindowTop(double Top) {
        getObject().setY(Top);
    }

    public void setWindowWidth(double Width) {
        getObject().setWidth(Width);
    }

    public void setWindowHeight(double Height) {
        getObject().setHeight(Height);
    }

    public void setTitle(String Title) {
        getObject().setTitle(Title);
    }

    public void Show() {
        getObject().show();
    }
}
