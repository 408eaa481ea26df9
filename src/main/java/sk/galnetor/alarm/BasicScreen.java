/*
 * Draws a background, a top bar, a Home button, three connection, tamper and alarm status
 * indicators and a row of five section labels, and changes section when the user flings
 * horizontally. The constructor sends input through a multiplexer: the stage sees each touch
 * first, and a gesture detector gets the touches the stage leaves unclaimed. After a fling, fling
 * stores a direction in Root; resize reads it, moves the camera centre off screen on that side and
 * clears it; render then slides the camera back to the virtual centre a step per frame. render
 * also reads TcpIp's state every frame to choose which button of each status pair to show, and
 * reads Root's screen ID to hide or colour the labels.
 */
package sk.galnetor.alarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class BasicScreen implements Screen {

    protected GL10 gl;
    protected Stage stage;
    protected Skin skin;
    protected Root myRoot;
    protected TcpIp myTcpIp;
    protected OrthographicCamera cam;
    protected SpriteBatch batch;
    protected TextureRegion bgr, pubLista;
    /**
     * PUBLY puts the top bar 85 units below the 800-unit virtual top, at y 715. Positions here are
     * in virtual units, because render's zoom maps the 480x800 area onto the window.
     */
    protected final int PUBLX = 0, PUBLY = Define.VIRTUAL_HEIGHT - 85, SITEX = 40, SITEY = Define.VIRTUAL_HEIGHT - 110;
    /**
     * Camera centre in virtual units. It starts at the virtual centre (240, 400); resize may move
     * it off screen so that render can slide it back.
     */
    protected float dx = Define.VIRTUAL_WIDTH / 2, dy = Define.VIRTUAL_HEIGHT / 2;
    /**
     * Both count down in seconds: render subtracts each frame's delta and floors them at zero.
     * fling ignores gestures while panTm is above zero.
     */
    protected float panTm = 0, msgBoxDelay = 0;
    protected Button btHome, btConnectedOFF, btConnectedON, btTampOFF, btTampON, btAlarmOFF, btAlarmON;
    protected Label lEvent, lSystem, lSetting, lOutput, lBypass;
    protected inGestureDetector igd;
    protected GestureDetector gdt;
    protected InputMultiplexer mpx;
    /**
     * Window size, read once in the constructor; resize and the zoom calculation use these values,
     * not resize's arguments.
     */
    protected float screenW, screenH;

    public BasicScreen(Root r) {
        screenW = Gdx.graphics.getWidth();
        screenH = Gdx.graphics.getHeight();
        stage = new Stage();
        skin = SkinBank.getSkin();

        myRoot = r;
        myTcpIp = TcpIp.instance();
        cam = new OrthographicCamera();
        cam.setToOrtho(false, screenW, screenH);
        batch = new SpriteBatch();
        igd = new inGestureDetector();
        gdt = new GestureDetector(igd);
        mpx = new InputMultiplexer();
        // The stage is added first, so a touch on a button is handled there; touches the stage
        // does not claim go on to the gesture detector, which reports flings.
        mpx.addProcessor(stage);
        mpx.addProcessor(gdt);
        // Every BasicScreen constructor sets the global input processor, so the screen built last
        // receives touches until another screen's resize takes input back.
        Gdx.input.setInputProcessor(mpx);
        // These need stage and skin, so they run after both are set.
        createRegions();
        createButtons();
        createLabels();
    }

    private void createRegions() {
        bgr = SkinBank.getRegion("bigPictures/pubPozadie");
        pubLista = SkinBank.getRegion("pubLista");
    }

    private void createLabels() {
        lEvent = new Label("Events", skin);
        lEvent.setColor(0, 0, 0, 1);
        // Labels sit 80 units apart at y 690, in the order Events, System, Settings, Outputs,
        // Zones, which is the same order fling steps through.
        lEvent.setPosition(50, Define.VIRTUAL_HEIGHT - 110);
        stage.addActor(lEvent);
        lSystem = new Label("System", skin);
        lSystem.setColor(0, 0, 0, 1);
        lSystem.setPosition(130, Define.VIRTUAL_HEIGHT - 110);
        stage.addActor(lSystem);
        lSetting = new Label("Settings", skin);
        lSetting.setColor(0, 0, 0, 1);
        lSetting.setPosition(210, Define.VIRTUAL_HEIGHT - 110);
        stage.addActor(lSetting);
        lOutput = new Label("Outputs", skin);
        lOutput.setColor(0, 0, 0, 1);
        lOutput.setPosition(290, Define.VIRTUAL_HEIGHT - 110);
        stage.addActor(lOutput);
        lBypass = new Label("Zones", skin);
        lBypass.setColor(0, 0, 0, 1);
        lBypass.setPosition(370, Define.VIRTUAL_HEIGHT - 110);
        stage.addActor(lBypass);
    }

    private void createButtons() {
        btHome = new Button(skin, "butHome");
        btHome.setPosition(10, Define.VIRTUAL_HEIGHT - 60);
        btHome.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                myRoot.selectScreen(Define.MAIN);
            }
        });
        stage.addActor(btHome);
        // Each status indicator is a pair of buttons at the same spot; render makes exactly one of
        // each pair visible, according to TcpIp.
        btConnectedOFF = new Button(skin, "butConnectedOff");
        btConnectedOFF.setPosition(305, Define.VIRTUAL_HEIGHT - 65);
        btConnectedOFF.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Acts only when the link is down. It disposes the TcpIp connection, waits two
                // seconds on the thread that delivered the click, which stalls rendering for that
                // time, and then asks the instance held since construction to open a new socket.
                if (!myTcpIp.isConnected()) {
                    TcpIp.dispose();
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                    }
                    myTcpIp.createSocket();
                }
            }
        });
        stage.addActor(btConnectedOFF);
        btConnectedON = new Button(skin, "butConnectedOn");
        btConnectedON.setPosition(305, Define.VIRTUAL_HEIGHT - 65);
        // Clicking while connected does nothing.
        btConnectedON.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
            }
        });
        stage.addActor(btConnectedON);

        // Both tamper buttons, and both alarm buttons below, open the BYPASS screen in either
        // state.
        btTampOFF = new Button(skin, "butTamOff");
        btTampOFF.setPosition(365, Define.VIRTUAL_HEIGHT - 65);
        btTampOFF.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                myRoot.selectScreen(Define.BYPASS);
            }
        });
        stage.addActor(btTampOFF);
        btTampON = new Button(skin, "butTamOn");
        btTampON.setPosition(365, Define.VIRTUAL_HEIGHT - 65);
        btTampON.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                myRoot.selectScreen(Define.BYPASS);
            }
        });
        stage.addActor(btTampON);

        btAlarmOFF = new Button(skin, "butAlarmOff");
        btAlarmOFF.setPosition(425, Define.VIRTUAL_HEIGHT - 65);
        btAlarmOFF.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                myRoot.selectScreen(Define.BYPASS);
            }
        });
        stage.addActor(btAlarmOFF);
        btAlarmON = new Button(skin, "butAlarmOn");
        btAlarmON.setPosition(425, Define.VIRTUAL_HEIGHT - 65);
        btAlarmON.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                myRoot.selectScreen(Define.BYPASS);
            }
        });
        stage.addActor(btAlarmON);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl = Gdx.graphics.getGL10();


        // Both countdowns are floored at zero, so a long frame never leaves a negative delay.
        msgBoxDelay -= delta;
        if (msgBoxDelay < 0) {
            msgBoxDelay = 0;
        }
        panTm -= delta;
        if (panTm < 0) {
            panTm = 0;
        }
        // slide the camera back towards the screen centre after a screen change
        if (dx < Define.VIRTUAL_WIDTH / 2) {
            // Steps 40 units (480/12) per frame, not per second, and is clamped at 240 so the
            // centre never overshoots. Starting from dx -240, the camera is centred after 12
            // frames.
            dx += Define.VIRTUAL_WIDTH / 12;
            if (dx > Define.VIRTUAL_WIDTH / 2) {
                dx = Define.VIRTUAL_WIDTH / 2;
            }
        }
        if (dx > Define.VIRTUAL_WIDTH / 2) {
            dx -= Define.VIRTUAL_WIDTH / 12;
            if (dx < Define.VIRTUAL_WIDTH / 2) {
                dx = Define.VIRTUAL_WIDTH / 2;
            }
        }
        // Vertical steps are 40 units (800/20). From dy -400 the camera reaches 400 in 20 frames;
        // from 800 it takes 10.
        if (dy < (Define.VIRTUAL_HEIGHT / 2)) {
            dy += Define.VIRTUAL_HEIGHT / 20;
            if (dy > (Define.VIRTUAL_HEIGHT / 2)) {
                dy = (Define.VIRTUAL_HEIGHT / 2);
            }
        }
        if (dy > (Define.VIRTUAL_HEIGHT / 2)) {
            dy -= Define.VIRTUAL_HEIGHT / 20;
            if (dy < (Define.VIRTUAL_HEIGHT / 2)) {
                dy = (Define.VIRTUAL_HEIGHT / 2);
            }
        }

        cam.position.set(dx, dy, 0);
        // Zoom takes the larger of the two virtual-to-window ratios, so the whole 480x800 area
        // fits. On a 720x1280 window the ratios are 0.667 and 0.625, so zoom is 0.667 and the view
        // covers 480x853 units.
        if ((Define.VIRTUAL_WIDTH / screenW) >= (Define.VIRTUAL_HEIGHT / screenH)) {
            cam.zoom = Define.VIRTUAL_WIDTH / screenW;
        } else {
            cam.zoom = Define.VIRTUAL_HEIGHT / screenH;
        }
        cam.update();

        cam.apply(gl);
        batch.setProjectionMatrix(cam.combined);

        batch.begin();
        // The background is drawn at the virtual origin and the bar at (PUBLX, PUBLY), below the
        // stage actors drawn afterwards.
        batch.draw(bgr, 0, 0);
        batch.draw(pubLista, PUBLX, PUBLY);
        batch.end();


        // State is read every frame, so each pair swaps visibility as soon as TcpIp's state
        // changes.
        if (myTcpIp.isConnected()) {
            btConnectedOFF.setVisible(false);
            btConnectedON.setVisible(true);
        } else {
            btConnectedOFF.setVisible(true);
            btConnectedON.setVisible(false);
        }
        if (myTcpIp.isAllTampers()) {
            btTampOFF.setVisible(false);
            btTampON.setVisible(true);
        } else {
            btTampOFF.setVisible(true);
            btTampON.setVisible(false);
        }
        if (myTcpIp.isAllAlarms()) {
            btAlarmOFF.setVisible(false);
            btAlarmON.setVisible(true);
        } else {
            btAlarmOFF.setVisible(true);
            btAlarmON.setVisible(false);
        }
        // On MAIN all five section labels are hidden; on a section screen, that section's label
        // turns red.
        switch (myRoot.getScreenID()) {
            case Define.MAIN:
                lEvent.setVisible(false);
                lSystem.setVisible(false);
                lSetting.setVisible(false);
                lOutput.setVisible(false);
                lBypass.setVisible(false);
                break;
            case Define.SYSTEM:
                lSystem.setColor(1, 0, 0, 1);
                break;
            case Define.EVENTS:
                lEvent.setColor(1, 0, 0, 1);
                break;
            case Define.SETTINGS:
                lSetting.setColor(1, 0, 0, 1);
                break;
            case Define.OUTPUTS:
                lOutput.setColor(1, 0, 0, 1);
                break;
            case Define.BYPASS:
                lBypass.setColor(1, 0, 0, 1);
                break;
            default:
                break;
        }

        // The stage gets this camera every frame, so its buttons and labels slide and zoom
        // together with the batch drawing.
        stage.setCamera(cam);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Takes input back from whichever screen's constructor ran last.
        Gdx.input.setInputProcessor(mpx);
        // Chooses the starting camera centre from the direction Root recorded in fling. Y is
        // checked last, so it wins when both are set. For example, with a 480-wide window a
        // negative X direction starts at dx -240.
        dx = screenW / 2;
        dy = screenH / 2;
        // Blocks further flings for about one second of frame time while the slide runs.
        panTm = 1f;
        if (myRoot.getDirectionX() < 0) {
            dx = -screenW / 2;
            dy = screenH / 2;
        }
        if (myRoot.getDirectionX() > 0) {
            dx = screenW;
            dy = screenH / 2;
        }
        if (myRoot.getDirectionY() > 0) {
            dx = screenW / 2;
            dy = -screenH / 2;
        }
        if (myRoot.getDirectionY() < 0) {
            dx = screenW / 2;
            dy = screenH;
        }
        // Cleared so that a later resize without a fling starts from (screenW/2, screenH/2).
        myRoot.setDirectionX(0);
        myRoot.setDirectionY(0);
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Releases the connection. The shared skin stays loaded, since every screen's widgets hold its
     * styles; Root releases it at dispose.
     */
    @Override
    public void pause() {
        TcpIp.dispose();
    }

    /**
     * Fetches the skin and the two regions again, then reopens the socket.
     */
    @Override
    public void resume() {
        skin = SkinBank.getSkin();
        createRegions();
        myTcpIp.createSocket();
    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
    }

    /**
     * Only fling acts. Every method returns false, so no gesture is marked as consumed.
     */
    class inGestureDetector implements GestureDetector.GestureListener {

        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button) {
            return false;
        }

        @Override
        public boolean longPress(float x, float y) {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button) {
            Gdx.app.log("pan x,y: ", Float.toString(velocityX) + " " + Float.toString(velocityY));
            // Ignores flings while the delay set by resize is running.
            if (!(panTm > 0)) {
                // A rightward fling faster than 900 pixels per second moves one section left in
                // the row Events, System, Settings, Outputs, Zones, and wraps from Events to
                // Zones. The direction is stored in Root even on screens with no case here, such
                // as MAIN.
                if (velocityX > Define.PANDELTA) {
                    myRoot.setDirectionX(velocityX);
                    switch (myRoot.getScreenID()) {
                        case Define.SYSTEM:
                            myRoot.selectScreen(Define.EVENTS);
                            break;
                        case Define.SETTINGS:
                            myRoot.selectScreen(Define.SYSTEM);
                            break;
                        case Define.OUTPUTS:
                            myRoot.selectScreen(Define.SETTINGS);
                            break;
                        case Define.BYPASS:
                            myRoot.selectScreen(Define.OUTPUTS);
                            Gdx.app.log("BYPASS: ", "EVENTS");
                            break;
                        case Define.EVENTS:
                            myRoot.selectScreen(Define.BYPASS);
                            break;
                        default:
                            break;
                    }
                }
                // A leftward fling moves one section right, and wraps from Zones back to Events.
                if (velocityX < -Define.PANDELTA) {
                    myRoot.setDirectionX(velocityX);
                    switch (myRoot.getScreenID()) {
                        case Define.SYSTEM:
                            myRoot.selectScreen(Define.SETTINGS);
                            break;
                        case Define.SETTINGS:
                            myRoot.selectScreen(Define.OUTPUTS);
                            break;
                        case Define.OUTPUTS:
                            myRoot.selectScreen(Define.BYPASS);
                            break;
                        case Define.BYPASS:
                            myRoot.selectScreen(Define.EVENTS);
                            break;
                        case Define.EVENTS:
                            myRoot.selectScreen(Define.SYSTEM);
                            break;
                        default:
                            break;
                    }
                }
                // Vertical flings only reselect BYPASS, storing the Y direction for resize to
                // read. A diagonal fling faster than 900 on both axes runs both an X branch and a
                // Y branch.
                if (velocityY < -Define.PANDELTA) {
                    myRoot.setDirectionY(velocityY);
                    switch (myRoot.getScreenID()) {
                        case Define.BYPASS:
                            myRoot.selectScreen(Define.BYPASS);
                            break;
                    }

                }
                if (velocityY > Define.PANDELTA) {
                    myRoot.setDirectionY(velocityY);
                    switch (myRoot.getScreenID()) {
                        case Define.BYPASS:
                            myRoot.selectScreen(Define.BYPASS);
                            break;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            return false;

        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button) {
            return false;

        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            return false;

        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            return false;

        }
    }
}
