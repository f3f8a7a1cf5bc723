// Stand-in for the runtime's JFX (no registry serves its jar): screen and image loading over JavaFX.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.image.Image;
import javafx.stage.Screen;

public class JFX {
    public ScreenWrapper getPrimaryScreen() {
        ScreenWrapper screen = new ScreenWrapper();
        screen.setObject(Screen.getPrimary());
        return screen;
    }

    /** Throws when the file can't be read as an image. */
    public ImageViewWrapper.ImageWrapper LoadImage(String Dir, String FileName) throws Exception {
        Image image = new Image(new java.io.File(Dir, FileName).toURI().toString());
        if (image.isError())
            throw image.getException();
        ImageViewWrapper.ImageWrapper wrapper = new ImageViewWrapper.ImageWrapper();
        wrapper.setObject(image);
        return wrapper;
    }

    public static class ScreenWrapper extends AbsObjectWrapper<Screen> {
        public double getMinX() {
            return getObject().getVisualBounds().getMinX();
        }

        public double getMaxX() {
            return getObject().getVisualBounds().getMaxX();
        }

        public double getMinY() {
            return getObject().getVisualBounds().getMinY();
        }

        public double getMaxY() {
            return getObject().getVisualBounds().getMaxY();
        }
    }
}
