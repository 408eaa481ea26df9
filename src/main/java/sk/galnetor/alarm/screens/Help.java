/*
 * Builds its own stage, camera and sprite batch rather than sharing them with other screens.
 * resize places the camera off to one side, and render moves it back to the centre a fixed step at
 * a time, so the screen slides in. On each frame the camera is zoomed so the virtual area fits the
 * real screen, the background is drawn, and then the stage is drawn over it.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;
import sk.galnetor.alarm.TcpIp;

/**
 * Screen with the version label and a cancel button that switches the root to Settings, sliding in
 * horizontally on entry.
 */
public class Help implements Screen
{
	
	/**
	 * Virtual-space positions of the version label and the cancel button.
	 */
	final protected int LVERX = 55;
	final protected int LVERY = 735;
	final protected int BUT1X = 30;
	final protected int BUT1Y = 600;
	
	protected TextureRegion bgr;
	protected ShapeRenderer sr;
	protected Rectangle viewport ;
    protected float aspectRatio;
    float fw;
    protected OrthographicCamera cam;
    protected SpriteBatch batch;
    protected float scale = 1;
    protected Vector2 crop = new Vector2(0f, 0f);
    protected Sprite sprite; 
    protected float panTm;
    protected Vector2[] cMarks;
    protected float timeConnect = 0;
    protected float timeEndSplash = 0;
    protected int connectMarks = 0;
    protected int waitEnd = 0;
    protected int cx = 180;
    protected int cy = 170;
    protected float screenW;
    protected float screenH;
    protected float dx;
    protected float dy;
    protected TcpIp myTcpIp;
    protected Skin skin;
	protected Root myRoot;
    protected Stage stage;
    protected Label lbl1;
    protected Button bt1;
	
	public Help(Root root)
	{
		screenW = Gdx.graphics.getWidth();
		screenH = Gdx.graphics.getHeight();
		// Fixed vertical camera centre; only the horizontal position dx changes during the slide.
		dy = 400;
		stage = new Stage();
		// Takes input right away so the cancel button responds; resize installs the stage as the
		// input processor again.
		Gdx.input.setInputProcessor(stage);
		myRoot = root;
		myTcpIp = TcpIp.instance();
		skin = SkinBank.getSkin();
		cam = new OrthographicCamera(Define.VIRTUAL_WIDTH, Define.VIRTUAL_HEIGHT);
	    // Y points up, so the background drawn at (0,0) sits at the bottom-left of the virtual
	    // area.
	    cam.setToOrtho(false);
	    
	    createRegions();

		lbl1 = new Label(Define.VER, skin, "title");
		lbl1.setColor(1f, 1f, 1f, 1);
		lbl1.setPosition(LVERX , LVERY);
		stage.addActor(lbl1);

		bt1 = new Button(skin, "butCancel");
		bt1.setPosition(BUT1X , BUT1Y);
		stage.addActor(bt1);
		bt1.addListener(
				new ClickListener()
				{
					@Override
				    public void clicked (InputEvent event, float x, float y) {
				       myRoot.selectScreen(Define.SETTINGS);
				    }
				}
				);
		
		batch = new SpriteBatch();
	}
	
	@Override
	public void render(float delta)
	{
		GL10 gl = Gdx.graphics.getGL10(); 																  
	    Gdx.gl.glClearColor(0.1f, 0, 0, 0);
	    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

	    panTm = panTm - delta;
	    if(panTm < 0)
	    	panTm = 0;

		// Moves the camera 40 units per frame toward x=240, whatever the delta, and clamps at 240
		// so it never overshoots. Example: starting at 480, it takes six frames (440, 400, ...
		// 240).
		if(dx < 240)
		{
			dx = dx + 40;
			if(dx > 240)
				dx = 240;
		}

		if(dx > 240)
		{
			dx = dx - 40;
			if(dx < 240)
				dx = 240;
		}
		
	    cam.position.set(dx, dy, 0);
	    // Uses the larger of the width and height ratios so the whole virtual area fits on screen.
	    // Example: ratios of 1.0 and 1.2 give zoom 1.2, leaving spare room across.
	    if(Define.VIRTUAL_WIDTH / screenW >= Define.VIRTUAL_HEIGHT / screenH)
	    	cam.zoom = Define.VIRTUAL_WIDTH / screenW;
	    else
	    	cam.zoom = Define.VIRTUAL_HEIGHT / screenH;
	    
	    cam.update();
	    cam.apply(gl);
	    
	    batch.setProjectionMatrix(cam.combined);
		batch.begin();
		batch.draw(bgr, 0, 0);
		batch.end();
				
		stage.setCamera(cam);
		stage.act();
        stage.draw();
	    
	}
	  
	@Override
	public void resize(int width, int height) 
	{
	    Gdx.input.setInputProcessor(stage);
	    dx = screenW/2;
	    panTm = 1f;
	    // Sets where the slide starts. A negative root direction starts the camera half a screen
	    // to the left, and any other value starts it one screen width to the right. The direction
	    // is then reset to 0, so a later resize starts from the right.
	    if(myRoot.getDirectionX() < 0)
	    	dx = -screenW / 2;
	    else
	    	dx = screenW;
	    myRoot.setDirectionX(0);
	}
	    
	@Override
	public void show() {

	}
	    
	@Override
	public void hide() 
	{
	
	}
	    
	@Override
	public void pause() 
	{	
	}
	    
	@Override
	public void resume()
	{	
		// The shared skin stays loaded over a pause, so this fetches the same skin and background.
		skin = SkinBank.getSkin();
		createRegions();
	}

	@Override
	public void dispose()
	{
		// Frees only the stage and batch made in the constructor; the skin and regions from
		// SkinBank are not released here.
		stage.dispose();
		batch.dispose();
	}

	private void createRegions()
	{
		bgr = SkinBank.getRegion("bigPictures/pubPozadie");
	}
}
