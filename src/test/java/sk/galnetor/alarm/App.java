/*
 * Starts one shared application for the UI tests and gives them helpers to drive it. start writes
 * actIP so that Root connects to a PanelStandIn thread on a free loopback port, and it pipes
 * System.in so that panel can feed that class lines. Every helper that touches widgets, input or
 * GL goes through gl. gl posts the job to the render thread and blocks until it has run, so checks
 * on the JUnit thread see settled state. select, click and type build on gl. shows reads labels or
 * rendered pixels. waitFor polls conditions that depend on the poll thread or the network.
 */
package sk.galnetor.alarm;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.BeforeClass;

/**
 * One application for all tests that extend this class: the panel stand-in from stubs/ on a free
 * loopback port, actIP pointing at it, then Root in the LWJGL backend as the launcher starts it.
 * Coordinates are the 480x800 layout's.
 */
public class App {

    public static Root root;
    /**
     * Found by binding a socket to port 0 and closing it again, then passed to PanelStandIn as its
     * only argument.
     */
    public static int port;
    /**
     * The write end of the pipe that start installs as System.in; panel writes its lines here.
     */
    private static PipedOutputStream panelInput;

    /**
     * Lets waitFor poll checks that throw, such as ones that call gl.
     */
    public interface Condition {
        boolean holds() throws Exception;
    }

    @BeforeClass
    public static synchronized void start() throws Exception {
        String arch = System.getProperty("os.arch");
        // On any other architecture every test is skipped rather than failed. The check comes
        // before the root guard, so it runs for each test class.
        Assume.assumeTrue("libGDX 0.9.9 has desktop natives for x86_64 only, not " + arch,
                arch.equals("amd64") || arch.equals("x86_64"));
        if (root != null) {
            return;
        }
        // Port 0 asks the system for a free port on the loopback address. try-with-resources
        // closes the socket before PanelStandIn binds the same number.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        panelInput = new PipedOutputStream();
        // The pipe becomes standard input before PanelStandIn.main runs, so that class reads this
        // pipe from its first line.
        System.setIn(new PipedInputStream(panelInput));
        // Loaded by name, so this class has no compile-time dependency on it. Its main is invoked
        // reflectively with the port as a one-element argument array.
        final Class<?> panel = Class.forName("PanelStandIn");
        Thread t = new Thread() {
            public void run() {
                try {
                    panel.getMethod("main", String[].class).invoke(null, (Object) new String[] {"" + port});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // A daemon thread, so the server loop cannot keep the JVM alive once the suite ends.
        t.setDaemon(true);
        t.start();
        // Written before Root is created, so the first connection goes to the port chosen above.
        try (FileWriter w = new FileWriter("actIP")) {
            w.write("127.0.0.1:" + port);
        }
        // Deleting the saved account and alias files gives each run the defaults that LoginTest
        // (an empty name and password) and SetOutputsTest (the default output aliases) expect.
        new File("actAcc").delete();
        new File("aliasOut").delete();
        new File("aliasZone").delete();
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = Define.VIRTUAL_WIDTH;
        config.height = Define.VIRTUAL_HEIGHT;
        config.useGL20 = false;
        // With forceExit false, closing the window in ExitTest does not end the JVM, so JUnit can
        // still report.
        config.forceExit = false;
        LwjglApplicationConfiguration.disableAudio = true;
        Root r = new Root();
        // The constructor starts the render thread and returns. root is published only after that,
        // and waitFor then blocks until create has set a first screen.
        new LwjglApplication(r, config);
        root = r;
        waitFor(() -> root.getScreen() != null, 20);
    }

    /** The connection that the screens share. */
    public static TcpIp tcpIp() {
        return ((BasicScreen) root.mainScreen).myTcpIp;
    }

    /** A line on the stand-in's standard input, where its sensors are. */
    public static void panel(String line) throws Exception {
        // The newline ends the line for the reader, and flush pushes it through the pipe at once.
        panelInput.write((line + "\n").getBytes("US-ASCII"));
        panelInput.flush();
    }

    /**
     * Runs job on the render thread through postRunnable and waits up to 10 s. Slot 0 of result
     * holds the return value and slot 1 any Throwable, which is rethrown on the test thread
     * wrapped in an AssertionError, so a failing assertion inside a job fails the test. Calling
     * this from the render thread would wait for a frame that cannot run.
     */
    public static <T> T gl(final Callable<T> job) throws Exception {
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            public void run() {
                try {
                    result[0] = job.call();
                } catch (Throwable e) {
                    result[1] = e;
                }
                // Counted down after either outcome, so the waiter is released even when the job
                // threw.
                done.countDown();
            }
        });
        // Failing here means no runnable was processed for 10 s.
        assertTrue("the GL thread stopped", done.await(10, TimeUnit.SECONDS));
        if (result[1] != null) {
            throw new AssertionError(result[1]);
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /**
     * For jobs without a result: the lambda returns null and the Callable overload does the work.
     */
    public static void gl(final Runnable job) throws Exception {
        gl(() -> {
            job.run();
            return null;
        });
    }

    /** Lets the slide-in after a screen change end. */
    public static void frames(int n) throws Exception {
        // Each empty job waits for one pass through the render thread's runnable queue, so n calls
        // wait out about n frames.
        for (int i = 0; i < n; i++) {
            gl(() -> { });
        }
    }

    public static void select(int screen) throws Exception {
        gl(() -> root.selectScreen(screen));
        // The 15 frames let the new screen's slide-in settle, so later clicks hit widgets at their
        // final positions.
        frames(15);
    }

    /**
     * c is checked before any sleep, so a condition that already holds returns at once. Otherwise
     * it is checked every 50 ms; 10 seconds allows about 200 checks before fail.
     */
    public static void waitFor(Condition c, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out after " + seconds + " s");
            }
            Thread.sleep(50);
        }
    }

    public static InputProcessor input() {
        // Read afresh on each call, because a screen change installs a different processor.
        return Gdx.input.getInputProcessor();
    }

    public static Stage stage() {
        InputProcessor p = input();
        // When a screen installs a multiplexer, its first processor is taken to be the stage; any
        // other processor type makes the cast fail.
        return (Stage) (p instanceof InputMultiplexer ? ((InputMultiplexer) p).getProcessors().get(0) : p);
    }

    /** A press and release at a layout point, through the processor that the screen installed. */
    public static void click(float x, float y) throws Exception {
        // Layout y grows upward and touch y downward, so y is flipped against the 800-pixel
        // height: (35, 765) becomes touch (35, 35). The window is as large as the layout, so x
        // needs no scaling.
        final int px = (int) x, py = Define.VIRTUAL_HEIGHT - (int) y;
        gl(() -> {
            // Down and up run in the same job, so no frame comes between them.
            input().touchDown(px, py, 0, 0);
            input().touchUp(px, py, 0, 0);
        });
    }

    /** Focuses the text field at (x, y), clears it and types text. */
    public static void type(float x, float y, String text) throws Exception {
        // The click lands 145 right of and 10 above the given point to focus the field. The 40
        // backspaces then clear up to 40 existing characters before the new text is typed.
        click(x + 145, y + 10);
        gl(() -> {
            for (int i = 0; i < 40; i++) {
                input().keyTyped('\b');
            }
            for (char c : text.toCharArray()) {
                input().keyTyped(c);
            }
        });
    }

    public static boolean shows(String text) throws Exception {
        return gl(() -> {
            // Only direct children of the stage are searched, and only visible Labels with exactly
            // this text count; a label nested inside a group is not found.
            for (Actor a : stage().getActors()) {
                if (a instanceof Label && a.isVisible() && ((Label) a).getText().toString().equals(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether a frame rendered for it shows 0xRRGGBB at a layout point, give or take dithering. */
    public static boolean shows(int x, int y, int rgb) throws Exception {
        byte[] p = gl(() -> {
            // A frame is rendered first so the buffer holds the current screen. GL's origin is at
            // the bottom left like the layout's, so x and y need no flip here, unlike in click.
            root.render();
            return ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
        });
        // Bytes 0 to 2 are R, G and B, and the shifts of 16, 8 and 0 pick the same channels from
        // rgb. Each channel may be off by up to 4: for 0x30d040, a read of 2e d3 40 still matches.
        for (int i = 0; i < 3; i++) {
            if (Math.abs((p[i] & 0xff) - (rgb >> (16 - 8 * i) & 0xff)) > 4) {
                return false;
            }
        }
        return true;
    }

    public static String read(String file) throws Exception {
        // Reads the whole file as UTF-8 and throws if it is missing.
        return new String(java.nio.file.Files.readAllBytes(new File(file).toPath()), "UTF-8");
    }
}
