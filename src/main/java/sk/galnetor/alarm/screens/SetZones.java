/*
 * Builds a scene2d stage for editing zone aliases: a zone field and an alias field over drawn
 * textbox frames, plus Next and Accept buttons. Next saves the current alias to TcpIp, advances
 * zoneIndex and loads the following alias. Accept saves the alias and hands control back to Root.
 * Enter, Tab or newline in either field moves keyboard focus to the other. Each frame, render
 * slides the camera toward x 240, zooms it to fit the virtual size, draws the background and
 * frames, and then draws the stage through that same camera.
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
 * Lets the user give each of 16 zones an alias, one zone at a time. Aliases are read from and
 * written back to the shared TcpIp instance. zoneIndex is 0-based while the text shown is 1-based.
 */
public class SetZones implements Screen {
	protected SpriteBatch batch;
	protected TextureRegion bgr;
	protected TextureRegion textname;
	protected Rectangle viewport;
	protected Sprite sprite;
	protected ShapeRenderer sr;
	protected float aspectRatio;
	protected Vector2[] cMarks;
	
	protected final int CONNECTMARKS =16;
	protected final int WAITENDSPLASH = 5;
	
	/**
	 * Each label sits about 50 units above its frame. Each text field is placed 20 units right of
	 * its frame's x, so it lands inside the frame drawn in render.
	 */
	protected final int LZONEX=55;
	protected final int LZONEY=735;
	protected final int ZONEX=50;
	protected final int ZONEY=685;
	protected final int LALIASX=55;
	protected final int LALIASY=640;
	protected final int ALIASX=50;
	protected final int ALIASY=588;
	protected final int BUT1X=30;
	protected final int BUT1Y=475;
	protected final int BUT2X=30;
	protected final int BUT2Y=380;
	
	protected float scale;
	protected Vector2 crop;
	protected float panTm;
	
	protected float timeConnect;
	protected float timeEndSplash;
	protected int connectMarks;
	protected int waitEnd;
	protected int cx,cy;
	
	protected float screenW,screenH;
	protected float dx,dy,fw;
	
	protected Stage stage;
	protected Root myRoot;
	protected TcpIp myTcpIp;
	protected Skin skin;
	protected OrthographicCamera cam;
	protected Label lbl1,lbl2;
	private TextField zonefield,aliasfield;
	private Button bt1,bt2,bt3;
	/**
	 * Only the Next button changes this index; typing in the zone field does not.
	 */
	protected int zoneIndex;
				
	public SetZones(Root r) {
		zoneIndex=0;
		scale=1.0f;
		crop = new Vector2(0,0);
		panTm=0f;
		timeConnect=timeEndSplash=0f;
		connectMarks=0;
		waitEnd=0;
		cx=180;
		cy=170;
		screenW=Gdx.graphics.getWidth();
		screenH=Gdx.graphics.getHeight();
		// Fixed camera y; render only moves x.
		dy=400;
		stage=new Stage();
		Gdx.input.setInputProcessor(stage);
		myRoot=r;
		myTcpIp = TcpIp.instance();
		skin=SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
		cam.setToOrtho(false);
		createRegions();
		
		lbl1=new Label("zone",skin,"title");
		lbl1.setColor(1,1,1,1);
		lbl1.setPosition(LZONEX,LZONEY);
		stage.addActor(lbl1);
		
		zonefield=new TextField("",skin);
		zonefield.setText("zone 1");
		zonefield.setPosition(ZONEX+20,ZONEY);
		stage.addActor(zonefield);
		zonefield.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char key) {
				// Moves focus to the alias field and reopens the soft keyboard, so the user can
				// step between the two fields without tapping them.
				if ((key=='\r')||(key=='\t')||(key=='\n')) {
					stage.setKeyboardFocus(aliasfield);
					aliasfield.getOnscreenKeyboard().show(true);
				}
			}
		});
		
		lbl2=new Label("alias",skin,"title");
		lbl2.setColor(1,1,1,1);
		lbl2.setPosition(LALIASX,LALIASY);
		stage.addActor(lbl2);
		aliasfield=new TextField("",skin);
		aliasfield.setText(myTcpIp.getAliasZone(zoneIndex));
		aliasfield.setPosition(ALIASX+20,ALIASY);
		stage.addActor(aliasfield);
		aliasfield.setTextFieldListener(new TextField.TextFieldListener() {
			@Override
			public void keyTyped(TextField textField, char key) {
				if ((key=='\r')||(key=='\t')||(key=='\n')) {
					stage.setKeyboardFocus(zonefield);
					zonefield.getOnscreenKeyboard().show(true);
				}
			}
		});
		
		zonefield.getOnscreenKeyboard().show(true);
		
    	bt1 = new Button(skin,"butNext");
		bt1.setPosition(BUT1X,BUT1Y);
    	stage.addActor(bt1);
    	bt1.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			//do next zone, reset field
    			myTcpIp.setAliasZone(zoneIndex,aliasfield.getText());
    			zoneIndex++;
    			if (zoneIndex>15) zoneIndex=0;
    			zonefield.setText("zone "+Integer.toString(zoneIndex+1));
    			aliasfield.setText(myTcpIp.getAliasZone(zoneIndex));
    		}
    	});
		
		bt2 = new Button(skin,"butAccept");
		bt2.setPosition(BUT2X,BUT2Y);
    	stage.addActor(bt2);
    	bt2.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			//accept and exit
    			myTcpIp.setAliasZone(zoneIndex,aliasfield.getText());
    			myRoot.selectScreen(Define.SETTINGS);
    			zonefield.getOnscreenKeyboard().show(false);
    		}
    	});
		
		
		Gdx.input.setOnscreenKeyboardVisible(true);
		batch=new SpriteBatch();
		}
	
	@Override
	public void render(float delta) {
		GL10 gl=Gdx.graphics.getGL10();
    	Gdx.gl.glClearColor(0.1f, 0.0f, 0.0f, 0.0f);
    	Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
 
		panTm-=delta;
		if (panTm<0) panTm=0f;
		// Moves dx 40 units per frame toward 240 and clamps it there. The step is counted in
		// frames, not scaled by delta. Example: dx starting at 480 goes 440, 400 and so on,
		// reaching 240 after six frames.
		if (dx<240f) {dx+=40f; if (dx>240f) dx=240f;}
		if (dx>240f) {dx-=40f; if (dx<240f) dx=240f;}
				
    	//calculate zoom,pan
    	cam.position.set(dx,dy,0);
    	// Takes the larger ratio so the whole virtual area fits on screen. If the virtual size
    	// were 480x800 on a 720x1280 screen, the ratios would be 0.667 and 0.625, so zoom becomes
    	// 0.667.
    	if ((Define.VIRTUAL_WIDTH/screenW)>=(Define.VIRTUAL_HEIGHT/screenH)) cam.zoom=Define.VIRTUAL_WIDTH/screenW;
    	else cam.zoom=Define.VIRTUAL_HEIGHT/screenH;
    	cam.update();
        cam.apply(gl);	
        
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        batch.draw(bgr,0,0);
        // One textbox region serves as the frame for both fields. The stage is drawn afterwards
        // with the same camera, so the fields appear on top and stay aligned with the frames.
        batch.draw(textname,ZONEX,ZONEY);
        batch.draw(textname,ALIASX,ALIASY);
        batch.end();
        
        stage.setCamera(cam);
		stage.act();
		stage.draw();
		}

	@Override
	public void resize(int width, int height) {
		// Re-installs the stage as the input processor whenever resize runs, so it regains input
		// if another processor was set in the meantime.
		Gdx.input.setInputProcessor(stage);
		dx=screenW/2;
		panTm=1f;
		// Sets the start of the slide-in. A negative Root direction starts dx at -screenW/2,
		// anything else at screenW, and render then walks dx to 240. The direction is reset to 0
		// once it has been used.
		if (myRoot.getDirectionX()<0) dx=-screenW/2; else dx=screenW;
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
		// The shared skin stays loaded over a pause; Root releases it at dispose.
		}

	@Override
	public void resume() {
		// Fetches the skin and regions from SkinBank again, so drawing uses what SkinBank holds
		// after a resume.
		skin=SkinBank.getSkin();
		createRegions();
		}

	@Override
	public void dispose() {
		// Disposes only the stage and batch created here; the skin and regions come from SkinBank.
		stage.dispose();
		batch.dispose();
		}
	
	/**
	 * Regions come from SkinBank.
	 */
	private void createRegions() {
		bgr=SkinBank.getRegion("bigPictures/pubPozadie");
		textname=SkinBank.getRegion("obr2LoginTextbox");
		}
	
	}
