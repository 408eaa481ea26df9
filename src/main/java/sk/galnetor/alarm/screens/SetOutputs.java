/*
 * Lets the user assign an alias to each of eight outputs, storing them through the shared TcpIp
 * instance. The constructor builds a Stage with an output-name field, an alias field prefilled for
 * output index 0, and Next and Accept buttons, and routes input to that stage. outIndex is the
 * state both buttons share: Next saves the alias for the current index, advances the index with
 * wrap-around and reloads both fields, while Accept saves the current alias and switches to
 * Settings. render slides the camera from a start offset chosen in resize toward its rest
 * position.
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
 * Screen for naming the eight outputs one at a time; Next cycles through them and Accept returns
 * to Settings.
 */
public class SetOutputs implements Screen {

	protected SpriteBatch batch;
	protected float aspectRatio;
	protected TextureRegion bgr, textname;
	protected ShapeRenderer sr;
	protected Sprite sprite;
	protected Vector2[] cMarks;
	protected Rectangle viewport;
	float fw;
	
	protected final int CONNECTMARKS=16;
	protected final int WAITENDSPLASH=5;
	/**
	 * Virtual-space positions; the text-box image is drawn at OUTX/OUTY and ALIASX/ALIASY, and
	 * each field sits 20 units right of its image.
	 */
	protected final int LOUTX=55, LOUTY=735, 
						OUTX=50, OUTY=685, LALIASX=55, LALIASY=640,
						ALIASX=50, ALIASY=588, BUT1X=30, BUT1Y=475,
						BUT2X=30, BUT2Y=380; 
		
	protected float scale=1.0f;
	protected Vector2 crop = new Vector2(0,0);
	
	protected float panTm=0,			// Pan timer
					dx;
	/**
	 * Index 0..7 of the output being edited; the name shown to the user is outIndex+1.
	 */
	protected int outIndex=0;
	protected float timeConnect=0, timeEndSplash=0;
	protected int connectMarks=0, waitEnd=0;
	protected int cx=180, cy=170;
	
	protected float screenW = Gdx.graphics.getWidth();
	protected float screenH = Gdx.graphics.getHeight();
	protected float dy = 400;

	
	protected Stage stage = new Stage();
	protected Root myRoot;
	protected TcpIp myTcpIp;
	protected Skin skin;
	protected OrthographicCamera cam;
	
	protected Label lbl1;
	private TextField outfield;
	protected Label lbl2;
	private TextField aliasfield;
	private Button bt1, bt2, bt3;

	public SetOutputs(Root root) {
		Gdx.input.setInputProcessor(stage);
		myRoot = root;
		myTcpIp = TcpIp.instance();
		
		skin = SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
		cam.setToOrtho(false);
		
		createRegions();
		lbl1 = new Label("output",skin,"title");
		lbl1.setColor(1,1,1,1);
		lbl1.setPosition(LOUTX, LOUTY);
		stage.addActor(lbl1);

		
		outfield = new TextField("", skin);
		// This field only displays the current output name; no handler in this class reads its
		// text back.
		outfield.setText("output 1");
		outfield.setPosition(OUTX+20, OUTY);
		stage.addActor(outfield); 
		
		outfield.setTextFieldListener(new TextField.TextFieldListener() { 
			@Override
			public void keyTyped(TextField textField, char key) {
				if (key == '\r'||key == '\t'||key == '\n') {
					// Enter, Tab or newline moves focus to the alias field, and the alias field's
					// listener moves it back, so these keys toggle between the two fields.
					stage.setKeyboardFocus(aliasfield);
					aliasfield.getOnscreenKeyboard().show(true);
				}
			} 
		});
		
		lbl2 = new Label("alias",skin,"title");
		lbl2.setColor(1,1,1,1);
		lbl2.setPosition(LALIASX, LALIASY);
		stage.addActor(lbl2);
		
		aliasfield = new TextField("", skin); 
		aliasfield.setText(myTcpIp.getAliasOut(outIndex));
		aliasfield.setPosition(ALIASX+20, ALIASY);
		stage.addActor(aliasfield); 
		
		
		aliasfield.setTextFieldListener(new TextField.TextFieldListener() { 
			@Override
			public void keyTyped(TextField textField, char key) {
				if (key == '\r'||key == '\t'||key == '\n') {
					stage.setKeyboardFocus(outfield);
					outfield.getOnscreenKeyboard().show(true);
				}
			} 
		});

		outfield.getOnscreenKeyboard().show(true);
		
		bt1 = new Button(skin,"butNext");
		bt1.setPosition(BUT1X, BUT1Y);
		stage.addActor(bt1);
		bt1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Saves before advancing, so the edited alias belongs to the output being shown;
				// e.g. at outIndex 7 the alias is stored for index 7, then the index wraps to 0
				// and the field shows output 1.
				myTcpIp.setAliasOut(outIndex, aliasfield.getText());
				if (++outIndex>7) outIndex=0;
				outfield.setText("output " + Integer.toString(outIndex+1));
				aliasfield.setText(myTcpIp.getAliasOut(outIndex));
			
			}
			
		});
		
		bt2 = new Button(skin,"butAccept");
		bt2.setPosition(BUT2X, BUT2Y);
		stage.addActor(bt2);
		bt2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Stores only the alias on screen; aliases for the other outputs were already
				// stored by Next.
				myTcpIp.setAliasOut(outIndex, aliasfield.getText());
				myRoot.selectScreen(Define.SETTINGS);
				outfield.getOnscreenKeyboard().show(false);
				
			
			}
			
		});

		
		Gdx.input.setOnscreenKeyboardVisible(true);
		
		batch = new SpriteBatch();
		
	}

	@Override
	public void render(float delta) {
		
		GL10 gl = Gdx.graphics.getGL10();
		Gdx.gl.glClearColor(0.1f, 0.0f, 0.0f, 0);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		panTm-=delta;
		if (panTm<0) panTm=0;
		
		// Moves the camera 40 units per frame toward x=240 and clamps there; e.g. starting from
		// 480 it arrives in 6 frames.
		if (dx < 240) {
			dx+=40;
			if (dx>240) dx=240;
		}
		if (dx > 240) {
			dx-=40;
			if (dx<240) dx=240;
		}
					
		cam.position.set(dx,dy,0);
		
		// The larger virtual-to-screen ratio becomes the zoom, so the whole virtual area stays
		// visible whichever screen dimension is tighter.
		if (Define.VIRTUAL_WIDTH/screenW >= (Define.VIRTUAL_HEIGHT/screenH))
			cam.zoom = Define.VIRTUAL_WIDTH/screenW;
		else
			cam.zoom = Define.VIRTUAL_HEIGHT/screenH;
				
		cam.update();
		
		cam.apply(gl);
		
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		batch.draw(bgr, 0.0f, 0.0f);
		batch.draw(textname,OUTX,OUTY);
		batch.draw(textname,ALIASX,ALIASY);
		batch.end();
		
		stage.setCamera(cam);
		stage.act();
		stage.draw();
		
	}

	@Override
	public void resize(int width, int height) {
		// Claims input for this stage again and sets the pan start from Root's direction: negative
		// starts at -screenW/2, otherwise at screenW. The direction is then cleared, so only this
		// one resize uses it.
		Gdx.input.setInputProcessor(stage);
		dx = screenW/2;
		
		panTm=1;
		if(myRoot.getDirectionX()<0) {
			dx=-screenW/2;

		} else {
			dx=screenW;

		}
		myRoot.setDirectionX(0);

	}

	@Override
	public void show() { }

	@Override
	public void hide() {  }

	@Override
	public void pause() {
		// The skin is shared and stays loaded; Root releases it at dispose.
	}

	@Override
	public void resume() {
		// Fetches the skin and image regions again after the app resumes.
		skin = SkinBank.getSkin();
		createRegions();
	}

	@Override
	public void dispose() {
		stage.dispose();
		batch.dispose();
	}

	private void createRegions() {
		bgr = SkinBank.getRegion("bigPictures/pubPozadie");
		textname = SkinBank.getRegion("obr2LoginTextbox");
		
	}
}
