// Stand-in for the runtime's ImageViewWrapper (no registry serves its jar): a JavaFX ImageView
// whose width and height are its fit size and whose left and top are its layout position.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends AbsObjectWrapper<ImageView> {
    public void SetImage(Image Image) {
        getObject().setImage(Image);
    }

    public double getWidth() {
        return getObject().getFitWidth();
    }

    public void setWidth(double Width) {
        getObject().setFitWidth(Width);
    }

    public double getHeight() {
        return getObject().getFitHeight();
    }

    public void setHeight(double Height) {
        getObject().setFitHeight(Height);
    }

    public double getLeft() {
        return getObject().getLayoutX();
    }

    public void setLeft(double Left) {
        getObject().setLayoutX(Left);
    }

    public double getTop() {
        return getObject().getLayoutY();
    }

    public void setTop(double Top) {
        getObject().setLayoutY(Top);
    }

    public static class ImageWrapper extends AbsObjectWrapper<Image> {
    }
}
