/*
 * Puts a name field, a password field and a button on a scene2d stage and draws everything through
 * one camera scaled from the virtual space to the device screen. The constructor builds the
 * widgets and their listeners. Each render counts down two timers, slides the camera, draws the
 * background and text box images, then the stage, then the error image. resize restarts the slide
 * from one side. The button's click listener either switches to the main screen through Root or
 * starts the two-second error display.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;
import sk.galnetor.alarm.TcpIp;

/**
 * Login screen: matches the typed name and password against the ones held by TcpIp and opens
 * the main screen on success. All positions are in a 480x800 virtual space.
 */
public class Login implements Screen {
	// Zakladne atributy

	protected float aspectRatio;
	protected TextureRegion bgr;
	protected Vector2[] cMarks;
	/**
	 * Camera x in virtual units: resize puts it off to one side, and render moves it back to 240,
	 * the centre of the 480-wide space.
	 */
	protected float dx;

	protected TextureRegion err1;
	float fw;

	protected Sprite sprite;
	protected ShapeRenderer sr;

	protected TextureRegion textname;
	protected TextureRegion textpass;
	protected Rectangle viewport;

	protected final int CONNECTMARKS = 16;
	protected final int WAITENDSPLASH = 5;
	protected final int NAMEX = 50;
	protected final int NAMEY = 630;
	protected final int PASSX = 50;
	protected final int PASSY = 530;
	protected final int BUT1X = 30;
	protected final int BUT1Y = 400;
	protected final int MSGX = 80;
	protected final int MSGY = 500;

	protected float scale = 1.0f;
	protected Vector2 crop = new Vector2(0, 0);

	protected float panTm = 0;
	/**
	 * Seconds the error image stays up: a failed login sets it to 2, and render counts it down to
	 * 0.
	 */
	protected float msgBoxDelay = 0;

	/**
	 * Seconds left before the login button is shown: render counts it down from 2 and clamps it at
	 * 0, so the button appears about two seconds after creation.
	 */
	protected float startDelay = 2f;
	protected float timeConnect = 0;
	protected float timeEndSplash = 0;
	protected int connectMarks = 0;
	protected int waitEnd = 0;
	protected int cx = 180;
	protected int cy = 170;

	protected float screenW = Gdx.graphics.getWidth();
	protected float screenH = Gdx.graphics.getHeight();

	protected float dy = 400;

	/**
	 * The initializer runs before the constructor body, so the stage takes input as soon as the
	 * screen exists; resize installs it again.
	 */
	protected Stage stage = new Stage();
	{
		Gdx.input.setInputProcessor(stage);
	}

	protected Root myRoot;

	protected TcpIp myTcpIp;

	protected Skin skin;

	protected OrthographicCamera cam;

	private TextField namefield;
	private TextField passfield;

	// Atributy tlacidiel
	private Button bt1;

	// dalsie atributy

	protected SpriteBatch batch;

	public Login(final Root root) {

		myRoot = root;
		myTcpIp = TcpIp.instance();
		skin = SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
		cam.setToOrtho(false);
		createRegions();

		namefield = new TextField("", skin);
		namefield.setMessageText("name");
		// The field sits 20 units right of the text box image that render draws at NAMEX, NAMEY.
		namefield.setPosition(70, 630);
		stage.addActor(namefield);
		// on android next moves forward onto "passfield"
		namefield.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				// Enter, carriage return or tab closes the keyboard, moves focus to the password
				// field and opens the keyboard again for it.
				if ((key == '\r') | (key == '\t') | (key == '\n')) {
					namefield.getOnscreenKeyboard().show(false);
					stage.setKeyboardFocus(passfield);
					passfield.getOnscreenKeyboard().show(true);
				}
			}
		});

		passfield = new TextField("", skin);
		passfield.setPasswordCharacter('*');
		passfield.setPasswordMode(true);
		passfield.setMessageText("password");
		passfield.setPosition(70, 530);
		stage.addActor(passfield);
		// on android next hides the keyboard if pressed "enter"
		passfield.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				if ((key == '\r') | (key == '\t') | (key == '\n'))
					passfield.getOnscreenKeyboard().show(false);
			}
		});
		namefield.getOnscreenKeyboard().show(true);
		// pridat o ten bottom

		bt1 = new Button(skin, "but8");
		bt1.setPosition(BUT1X, BUT1Y);
		stage.addActor(bt1);
		bt1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// prove if have true name and password
				if ((passfield.getText().equals(myTcpIp.getPassword())
						& namefield.getText().equals(myTcpIp.getName()))) {
					// On a match the main screen is selected and the keyboard hidden; on a
					// mismatch the error image shows for two seconds.
					myRoot.selectScreen(Define.MAIN);
					Gdx.input.setOnscreenKeyboardVisible(false);
				} else
					msgBoxDelay = 2;
			}
		});
		Gdx.input.setOnscreenKeyboardVisible(true);

		// Konfigurovanie

		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		GL10 gl = Gdx.graphics.getGL10();

		// Samotne vykreslovanie

		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		// Both timers lose the frame time and are clamped at zero, so they never go negative and
		// the checks below treat zero as expired.
		msgBoxDelay = msgBoxDelay - delta;
		startDelay = startDelay - delta;
		if (msgBoxDelay < 0) {
			msgBoxDelay = 0;
		}
		if (startDelay < 0) {
			startDelay = 0;
		}
		if (startDelay > 0)
			bt1.setVisible(false);
		else
			bt1.setVisible(true);
		
		panTm = panTm - delta;
		if (panTm < 0)
			panTm = 0;

		// The camera moves 40 units per frame toward x = 240, whatever delta is. For example,
		// after resize sets dx to a screen width of 720 it goes 680, 640 and so on, reaching 240
		// on the twelfth frame; the clamps stop any overshoot.
		if (dx < 240) {
			dx = dx + 40;
			if (dx > 240)
				dx = 240;
		}

		if (dx > 240) {
			dx = dx - 40;
			if (dx < 240)
				dx = 240;
		}
		cam.position.set(dx, dy, 0);

		// Zoom takes the larger of the width and height ratios so the whole virtual area fits. On
		// a 720x1280 screen the ratios are 480/720 = 0.667 and 800/1280 = 0.625, so zoom is 0.667
		// and the view is 480 units wide and about 853 tall.
		if ((Define.VIRTUAL_WIDTH / screenW) >= (Define.VIRTUAL_HEIGHT/screenH))
			cam.zoom = Define.VIRTUAL_WIDTH / screenW;
		else
			cam.zoom = Define.VIRTUAL_HEIGHT/screenH;
			
		cam.update();
		cam.apply(gl);

		batch.setProjectionMatrix(cam.combined);

		batch.begin();

		batch.draw(bgr, 0, 0);

		batch.draw(textname, NAMEX, NAMEY);
		batch.draw(textpass, PASSX, PASSY);

		batch.end();

		// Sharing the camera puts the widgets in virtual coordinates over the background; the
		// error image gets its own batch after stage.draw so it lies on top of the fields.
		stage.setCamera(cam);
		stage.act();
		stage.draw();
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		if (msgBoxDelay > 0)
			batch.draw(err1, MSGX, MSGY);

		batch.end();
	}

	@Override
	public void resize(int width, int height) {
		
		Gdx.input.setInputProcessor(stage);

		dx = screenW / 2;
		panTm = 1;
		// A negative direction from Root starts the slide half a screen to the left, otherwise a
		// full screen to the right; resetting the direction to 0 keeps a later resize from reusing
		// it.
		if (myRoot.getDirectionX() < 0)
			dx = -screenW / 2;
		else
			dx = screenW;

		myRoot.setDirectionX(0);
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// The shared skin stays loaded over a pause, so this fetches the same skin and regions.
		skin = SkinBank.getSkin();
		createRegions();
	}

	@Override
	public void dispose() {
		// Only the stage and batch built here are released; the skin and regions come from
		// SkinBank.
		stage.dispose();
		batch.dispose();
	}

	/**
	 * Both text box images use the same region.
	 */
	private void createRegions() {

		bgr = SkinBank.getRegion("bigPictures/pubPozadie");
		textname = SkinBank.getRegion("obr2LoginTextbox");
		textpass = SkinBank.getRegion("obr2LoginTextbox");
		err1 = SkinBank.getRegion("obr2Loginerror");

	}

}
