/*
 * Shows three labelled text fields for name, password and repeated password, plus accept and
 * cancel buttons, on a scene2d stage drawn through a camera scaled to the virtual space. The
 * constructor builds the widgets and listeners. render slides and zooms the camera, draws the
 * background and text box images, then the stage, and resize restarts the slide. The accept
 * listener writes to the shared TcpIp instance and calls writeAcc before switching screens through
 * Root.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;
import sk.galnetor.alarm.TcpIp;

/**
 * Account form: edits the name and password held by TcpIp. Accept stores them and opens Settings
 * when both password fields match; Cancel opens Settings without storing anything.
 */
public class SetAccount implements Screen {
	// Zakladne atributy

	protected float aspectRatio;
	protected TextureRegion bgr;
	protected Vector2[] cMarks;
	protected float dx;

	float fw;

	protected Sprite sprite;
	protected ShapeRenderer sr;

	protected TextureRegion textname;
	protected Rectangle viewport;
	/**
	 * Each label sits 50 units above its text box, and the three label-and-box groups are 95 units
	 * apart, with boxes at y = 690, 595 and 500.
	 */
	protected final int LNAMEX = 55, LNAMEY = 740, NAMEX = 50, NAMEY = 690;
	protected final int LPASS1X = 55, LPASS1Y = 645, PASS1X = 50, PASS1Y = 595;
	protected final int LPASS2X = 55, LPASS2Y = 550, PASS2X = 50, PASS2Y = 500;
	protected final int BUT1X = 30;
	protected final int BUT1Y = 405;
	protected final int BUT2X = 30;
	protected final int BUT2Y = 325;

	protected float scale = 1.0f;
	protected Vector2 crop = new Vector2(0, 0);
	protected float panTm = 0;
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
	 * The initializer gives input to the stage as soon as the screen is created; resize installs
	 * it again.
	 */
	protected Stage stage = new Stage();
	{
		Gdx.input.setInputProcessor(stage);
	}
	protected Root myRoot;
	protected TcpIp myTcpIp;
	protected Skin skin;
	protected OrthographicCamera cam;

	protected Label lbl1;
	private TextField namefield;
	protected Label lbl2;
	private TextField pass1field;

	protected Label lbl3;
	private TextField pass2field;
	private Button bt1, bt2;
	// dalsie atributy

	protected SpriteBatch batch;

	public SetAccount(final Root root) {

		myRoot = root;
		myTcpIp = TcpIp.instance();
		skin = SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
		cam.setToOrtho(false);
		createRegions();

		lbl1 = new Label("name", skin, "title");
		lbl1.setColor(1, 1, 1, 1);
		lbl1.setPosition(LNAMEX, LNAMEY);
		stage.addActor(lbl1);

		namefield = new TextField("", skin);
		// The name field starts with the current name from TcpIp, while both password fields start
		// empty.
		namefield.setText(myTcpIp.getName());
		// The field sits 20 units right of the text box image drawn at NAMEX; the password fields
		// follow the same offset.
		namefield.setPosition(70, NAMEY);
		stage.addActor(namefield);

		namefield.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				// Enter, carriage return or tab moves focus from name to the first password field.
				// The other two listeners move it on to the repeat field and back to name, so
				// focus cycles through all three.
				if ((key == '\r') | (key == '\t') | (key == '\n')) {
					stage.setKeyboardFocus(pass1field);
					namefield.getOnscreenKeyboard().show(true);
				}
			}
		});

		lbl2 = new Label("password", skin, "title");
		lbl2.setColor(1, 1, 1, 1);
		lbl2.setPosition(LPASS1X, LPASS1Y);
		stage.addActor(lbl2);

		pass1field = new TextField("", skin);
		pass1field.setText("");
		pass1field.setPosition(70, PASS1Y);
		stage.addActor(pass1field);

		pass1field.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				if ((key == '\r') | (key == '\t') | (key == '\n')) {
					stage.setKeyboardFocus(pass2field);
					pass1field.getOnscreenKeyboard().show(true);
				}
			}
		});

		lbl3 = new Label("repeat password", skin, "title");
		lbl3.setColor(1, 1, 1, 1);
		lbl3.setPosition(LPASS2X, LPASS2Y);
		stage.addActor(lbl3);

		pass2field = new TextField("", skin);
		pass2field.setText("");
		pass2field.setPosition(70, PASS2Y);
		stage.addActor(pass2field);

		pass2field.setTextFieldListener(new TextField.TextFieldListener() {
			public void keyTyped(TextField textField, char key) {
				if ((key == '\r') | (key == '\t') | (key == '\n')) {
					stage.setKeyboardFocus(namefield);
					pass1field.getOnscreenKeyboard().show(true);
				}
			}
		});
		// The on-screen keyboard is opened as the screen is built.
		pass2field.getOnscreenKeyboard().show(true);

		bt1 = new Button(skin, "butAccept");
		bt1.setPosition(BUT1X, BUT1Y);
		stage.addActor(bt1);
		bt1.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Nothing is stored while the two password fields differ.
				if (!pass1field.getText().equals(pass2field.getText()))
					return;
				// Two empty password fields are equal, so accept with no password typed stores an
				// empty password; the name is not checked. writeAcc runs only after both setters.
				namefield.getOnscreenKeyboard().show(false);
				myTcpIp.setName(namefield.getText());
				myTcpIp.setPassword(pass2field.getText());
				myTcpIp.writeAcc();
				myRoot.selectScreen(Define.SETTINGS);
			}
		});

		bt2 = new Button(skin, "butCancel");
		bt2.setPosition(BUT2X, BUT2Y);
		stage.addActor(bt2);
		bt2.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Cancel leaves TcpIp untouched; the typed text stays in this screen object's
				// fields.
				myRoot.selectScreen(Define.SETTINGS);
				pass1field.getOnscreenKeyboard().show(false);
			}
		});

		Gdx.input.setOnscreenKeyboardVisible(true);

		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
		GL10 gl = Gdx.graphics.getGL10();

		// The clear colour has a slight red tint, seen only where the background image does not
		// cover the view.
		Gdx.gl.glClearColor(0.1f, 0, 0, 0);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		panTm = panTm - delta;
		if (panTm < 0)
			panTm = 0;

		// The camera x moves 40 units per frame toward 240, whatever delta is. From dx = -360 (a
		// 720-wide screen entered from the left) it takes 15 frames.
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

		// The larger ratio wins so all of the virtual space fits. On a 1080x1920 screen the ratios
		// are 480/1080 = 0.444 and 800/1920 = 0.417, so zoom is 0.444.
		if ((Define.VIRTUAL_WIDTH / screenW) >= (Define.VIRTUAL_HEIGHT / screenH))
			cam.zoom = Define.VIRTUAL_WIDTH / screenW;
		else
			cam.zoom = Define.VIRTUAL_HEIGHT / screenH;
		
		cam.update();
		cam.apply(gl);

		batch.setProjectionMatrix(cam.combined);

		batch.begin();
		batch.draw(bgr, 0, 0);

		// One text box region is drawn under all three fields; the stage is drawn after the batch
		// ends, so the fields appear on top.
		batch.draw(textname, NAMEX, NAMEY);
		batch.draw(textname, PASS1X, PASS1Y);
		batch.draw(textname, PASS2X, PASS2Y);
		batch.end();

		stage.setCamera(cam);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

		Gdx.input.setInputProcessor(stage);

		dx = screenW / 2;
		panTm = 1;
		// A negative direction from Root starts the slide half a screen to the left, otherwise a
		// full screen to the right; resetting it to 0 keeps a later resize from reusing it.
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
		// Only the stage and batch built here are released; the skin and regions belong to
		// SkinBank.
		stage.dispose();
		batch.dispose();
	}

	/**
	 * Only the background and one text box region are needed; the same text box image serves all
	 * three fields.
	 */
	private void createRegions() {

		bgr = SkinBank.getRegion("bigPictures/pubPozadie");
		textname = SkinBank.getRegion("obr2LoginTextbox");

	}
}
