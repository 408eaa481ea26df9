/*
 * Lets the user edit the server address and port held by the shared TcpIp instance. The
 * constructor builds a Stage with two labelled text fields prefilled from TcpIp, plus Accept and
 * Cancel buttons, and routes input to that stage. resize picks a horizontal start offset from
 * Root's direction, and render slides the camera from there toward its rest position each frame.
 * Accept runs ipOK first. Only if both fields pass does it write the values back, call TcpIp's
 * writeIP and dispose, and switch to Settings; otherwise it arms a timer that makes render overlay
 * an error image.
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
 * Screen for editing the server IP and port; Accept validates both, saves them through TcpIp and
 * returns to Settings, while Cancel returns without saving.
 */
public class SetIP implements Screen {

	protected SpriteBatch batch;
	protected float aspectRatio;
	protected TextureRegion bgr, textname, err1;
	protected ShapeRenderer sr;
	protected Sprite sprite;
	protected Vector2[] cMarks;
	protected Rectangle viewport;
	float fw;
	
	protected final int CONNECTMARKS=16;
	protected final int WAITENDSPLASH=5;
	/**
	 * Virtual-space positions for labels, fields, buttons and the error image; the text-box image
	 * is drawn at IPX/IPY and PORTX/PORTY, while each text field sits 20 units right of IPX.
	 */
	protected final int LIPX=55, LIPY=735, 
						IPX=50, IPY=685, LPORTX=55, LPORTY=640,
						PORTX=50, PORTY=588, BUT1X=30, BUT1Y=480,
						BUT2X=30, BUT2Y=380, MSGX=80, MSGY=600;
		
	protected float scale=1.0f;
	protected Vector2 crop = new Vector2(0,0);
	
	protected float panTm=0,			// Pan timer
					dx, msgBoxDelay=0;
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
	private TextField ipfield;
	protected Label lbl2;
	private TextField portfield;
	private Button bt1, bt2;
	

	public SetIP(Root root) {
		Gdx.input.setInputProcessor(stage);
		myRoot = root;
		myTcpIp = TcpIp.instance();
		
		skin = SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
		cam.setToOrtho(false);
		
		createRegions();
		lbl1 = new Label("IP address",skin,"title");
		lbl1.setColor(1,1,1,1);
		lbl1.setPosition(LIPX, LIPY);
		stage.addActor(lbl1);

		
		ipfield = new TextField("", skin);
		ipfield.setText(myTcpIp.getIP());
		ipfield.setPosition(IPX+20, IPY);
		stage.addActor(ipfield); 
		
		ipfield.setTextFieldListener(new TextField.TextFieldListener() { 
			@Override
			public void keyTyped(TextField textField, char key) {
				// Enter, Tab or newline moves keyboard focus to the port field and keeps the
				// on-screen keyboard up; the port field's listener does the reverse, so these keys
				// toggle between the two fields.
				if (key == '\r'||key == '\t'||key == '\n') {
					stage.setKeyboardFocus(portfield);
					ipfield.getOnscreenKeyboard().show(true);
				}
			} 
		});
		
		lbl2 = new Label("port",skin,"title");
		lbl2.setColor(1,1,1,1);
		lbl2.setPosition(LPORTX, LPORTY);
		stage.addActor(lbl2);
		
		portfield = new TextField("", skin);
		portfield.setText(Integer.toString(myTcpIp.getPort()));
		// IPY-97 works out to 588, the same height as PORTY, so this field lands on the second
		// text-box image drawn in render.
		portfield.setPosition(IPX+20, IPY-97);
		stage.addActor(portfield); 
		
		portfield.setTextFieldListener(new TextField.TextFieldListener() { 
			@Override
			public void keyTyped(TextField textField, char key) {
				if (key == '\r'||key == '\t'||key == '\n') {
					stage.setKeyboardFocus(ipfield);
					portfield.getOnscreenKeyboard().show(true);
				}
			} 
		});

		ipfield.getOnscreenKeyboard().show(true);
		
		bt1 = new Button(skin,"butAccept");
		bt1.setPosition(BUT1X, BUT1Y);
		stage.addActor(bt1);
		bt1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("text",ipfield.getText());
				if (ipOK()) {
					ipfield.getOnscreenKeyboard().show(false);
					myTcpIp.setIP(ipfield.getText());
					// parseInt cannot throw here, because ipOK has already parsed the same text
					// successfully.
					myTcpIp.setPort(Integer.parseInt(portfield.getText()));
					myTcpIp.writeIP();
					TcpIp.dispose();
					myRoot.selectScreen(Define.SETTINGS);
				}
				else {
					// Starts a two-second countdown; render subtracts each frame's delta and draws
					// the error image until the countdown reaches zero.
					msgBoxDelay=2.0f;
				}
			}
		});
		
		bt2 = new Button(skin,"butCancel");
		bt2.setPosition(BUT2X, BUT2Y);
		stage.addActor(bt2);
		bt2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				myRoot.selectScreen(Define.SETTINGS);
				ipfield.getOnscreenKeyboard().show(false);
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
		
		// Both timers count down by the frame time and clamp at zero, so neither ever goes
		// negative.
		msgBoxDelay-=delta;
		if (msgBoxDelay<0) msgBoxDelay=0;
		panTm-=delta;
		if (panTm<0) panTm=0;
		
		// Moves the camera 40 units per frame toward x=240 and clamps there; e.g. starting from
		// -240 it takes 12 frames, and starting from 480 it takes 6.
		if (dx < 240) {
			dx+=40;
			if (dx>240) dx=240;
		}
		if (dx > 240) {
			dx-=40;
			if (dx<240) dx=240;
		}
					
		cam.position.set(dx,dy,0);
		
		// Uses the larger of the two virtual-to-screen ratios as the zoom so the whole virtual
		// area fits on screen; e.g. ratios of 1.5 for width and 1.2 for height give a zoom of 1.5.
		if (Define.VIRTUAL_WIDTH/screenW >= (Define.VIRTUAL_HEIGHT/screenH))
			cam.zoom = Define.VIRTUAL_WIDTH/screenW;
		else
			cam.zoom = Define.VIRTUAL_HEIGHT/screenH;
				
		cam.update();
		
		cam.apply(gl);
		
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		batch.draw(bgr, 0.0f, 0.0f);
		batch.draw(textname,IPX,IPY);
		batch.draw(textname,PORTX,PORTY);
		batch.end();
		
		stage.setCamera(cam);
		stage.act();
		stage.draw();
		
		// A second batch pass after the stage is drawn keeps the error image on top of the
		// widgets.
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		// Invalid IP message
		if (msgBoxDelay>0)
			batch.draw(err1,MSGX,MSGY);
		batch.end();

	}

	@Override
	public void resize(int width, int height) {
		// Claims input for this stage again and picks where the pan starts: a negative direction
		// starts at -screenW/2, otherwise at screenW. The direction is then reset to 0, so it only
		// affects this one resize.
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
		err1 = SkinBank.getRegion("obr8IPerror");
		
	}

	private boolean ipOK() {
		boolean valid = false;
		int port;
		try {
			/* Input port should match these statements:
			 * 	1) It must be a number
			 *  2) Its value must be within 1024 - 65535 
			 */
			port = Integer.parseInt(portfield.getText());
			if (port>=1024 && port<=65535) { 
				/* Input text should match these statements:
				 * 	1) Number of words separated by '.' must be 4
				 *  2) There must be values sparated a '.'
				 *  3) Every value must be in range 0-255
				 */
				String strArray[] = ipfield.getText().split("\\.");
				if (strArray.length != 4) return valid;
				for(int i = 0; i < 4; i++) {
					// The port variable is reused to hold each address part.
					port = Integer.parseInt(strArray[i]);
					if (port<0 || port>255) {
						return valid;
					}
				}
				valid = true;
			}
			
		} catch (Exception e) { }
		
	    return valid;
	}
}
