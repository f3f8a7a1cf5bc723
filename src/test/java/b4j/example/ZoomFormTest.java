/*
 * Starts the real program once, then works its zoom form as a user would: pressing buttons by id,
 * moving the slider and dragging the image. Every UI step goes through fx, which waits until the
 * step has run on the JavaFX thread. Platform.startup, which main calls, may run only once per
 * JVM, so later tests open a new form with show. That replaces zoomimg's static fields, so
 * startedForm and startedView keep the first form for startShowsPageOverScreen.
 */
package b4j.example;

import static org.junit.Assert.*;

import anywheresoftware.b4j.objects.LabelWrapper;
import anywheresoftware.b4j.objects.PaneWrapper;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javax.imageio.ImageIO;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The zoom form as the program starts and joins it, worked as a user would. Needs a display. */
public class ZoomFormTest {
    @ClassRule
    public static TemporaryFolder pages = new TemporaryFolder();
    static Stage startedForm;
    static ImageView startedView;

    interface Step {
        void run() throws Exception;
    }

    /**
     * Queues the step on the JavaFX thread and waits at most 20 seconds; a failure inside the step
     * comes back wrapped in ExecutionException. Called from the JavaFX thread itself it could only
     * time out.
     */
    static void fx(Step step) throws Exception {
        FutureTask<Void> task = new FutureTask<Void>(() -> {
            step.run();
            return null;
        });
        Platform.runLater(task);
        task.get(20, TimeUnit.SECONDS);
    }

    @BeforeClass
    public static void startProgram() throws Exception {
        // A blank 60 by 40 PNG named p1.db serves as page 1; page 9 has no file, which
        // missingPageLogsErrorAndFormStays relies on.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", pages.newFile("p1.db"));
        main.main(new String[]{pages.getRoot().getPath(), "1"});
        fx(() -> {
            startedForm = zoomimg._mainform.getObject();
            startedView = zoomimg._zoomimg1.getObject();
        });
    }

    /** Opens a new zoom form on the page, as the program does. */
    static ImageView show(int page) throws Exception {
        // main stored the page number from its second argument in _vv6, so setting it here picks
        // the page the new form loads.
        main._vv6 = page;
        fx(() -> {
            zoomimg._process_globals();
            zoomimg._showform();
        });
        return zoomimg._zoomimg1.getObject();
    }

    static void fire(String id) throws Exception {
        // The id is looked up as a CSS id in the current form's root pane; an id that isn't there
        // gives null, so fire throws inside the step.
        fx(() -> ((Button) zoomimg._mainform.getRootPane().getObject().lookup("#" + id)).fire());
    }

    @Test
    public void startShowsPageOverScreen() {
        assertTrue(startedForm.isShowing());
        assertEquals("WiseMan Zoom view", startedForm.getTitle());
        assertEquals(Screen.getPrimary().getVisualBounds().getWidth(), startedForm.getWidth(), 0);
        assertEquals(60, startedView.getImage().getWidth(), 0);
    }

    @Test
    public void missingPageLogsErrorAndFormStays() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // BA.Log prints to System.out, so the form's log is caught here; the finally restores the
        // stream even when show throws.
        System.setOut(new PrintStream(log, true));
        try {
            show(9);
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("error"));
        assertTrue(zoomimg._mainform.getObject().isShowing());
        assertNull(zoomimg._zoomimg1.getObject().getImage());
    }

    @Test
    public void zoomButtonsAndReset() throws Exception {
        ImageView view = show(1);
        fire("button1");
        assertEquals(390, view.getFitWidth(), 0);
        assertEquals(290, view.getFitHeight(), 0);
        // Two presses take the fit size from 390 by 290 to 410 by 310, so each press adds 10 to
        // both sides.
        fire("button2");
        fire("button2");
        assertEquals(410, view.getFitWidth(), 0);
        assertEquals(310, view.getFitHeight(), 0);
        // After moves by button4 and button6, button3 sets the fit size to pane1's size, which
        // must be larger than 410, and the position back to 0,0.
        fire("button4");
        fire("button6");
        fire("button3");
        assertEquals(zoomimg._pane1.getWidth(), view.getFitWidth(), 0);
        assertEquals(zoomimg._pane1.getHeight(), view.getFitHeight(), 0);
        assertTrue(zoomimg._pane1.getWidth() > 410);
        assertEquals(0, view.getLayoutX(), 0);
        assertEquals(0, view.getLayoutY(), 0);
    }

    @Test
    public void moveButtons() throws Exception {
        ImageView view = show(1);
        fire("button4");
        assertEquals(-20, view.getLayoutY(), 0);
        // Two presses of button5 go from -20 to 20, and two of button7 from 20 to -20, so each
        // step is 20.
        fire("button5");
        fire("button5");
        assertEquals(20, view.getLayoutY(), 0);
        fire("button6");
        assertEquals(20, view.getLayoutX(), 0);
        fire("button7");
        fire("button7");
        assertEquals(-20, view.getLayoutX(), 0);
    }

    @Test
    public void sliderZoomsByItsStep() throws Exception {
        ImageView view = show(1);
        // Setting the value fires the listener that the layout join added, which raises
        // slider1_valuechange with the new value.
        fx(() -> ((Slider) zoomimg._mainform.getRootPane().getObject().lookup("#slider1")).setValue(2.5));
        assertEquals("100", zoomimg._label1.getObject().getText());
        assertEquals(zoomimg._pane1.getWidth() + 100, view.getFitWidth(), 0);
        assertEquals(zoomimg._pane1.getHeight() + 100, view.getFitHeight(), 0);
    }

    @Test
    public void dragMovesImageToEvent() throws Exception {
        ImageView view = show(1);
        // The local and screen coordinates are both 30,40; the view's mouse-dragged handler raises
        // zoomimg1_mousedragged, and its layout position must become those coordinates.
        fx(() -> Event.fireEvent(view, new MouseEvent(MouseEvent.MOUSE_DRAGGED, 30, 40, 30, 40, MouseButton.PRIMARY,
                1, false, false, false, false, true, false, false, false, false, false, null)));
        assertEquals(30, view.getLayoutX(), 0);
        assertEquals(40, view.getLayoutY(), 0);
    }

    @Test
    public void customViewKeepsDesignerPane() throws Exception {
        // Runs off the JavaFX thread: _initialize alone must create _pane, and _getpane must give
        // back the very base pane passed in.
        zoomimage view = new zoomimage();
        view._initialize(zoomimg.ba, zoomimg.getObject(), "zoom");
        assertNotNull(view._pane);
        PaneWrapper.ConcretePaneWrapper base = new PaneWrapper.ConcretePaneWrapper();
        view._designercreateview(base, new LabelWrapper(), new anywheresoftware.b4a.objects.collections.Map());
        assertSame(base, view._getpane());
    }
}
