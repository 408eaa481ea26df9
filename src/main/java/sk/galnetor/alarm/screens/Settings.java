/*
 * Stacks five navigation buttons in one column at x 50, each 110 units below the previous one,
 * from y 540 down to 100. The buttons live on the inherited stage. render lets BasicScreen draw
 * first, so the buttons appear on top.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;

/**
 * Settings menu with five buttons. Each one calls Root.selectScreen with the screen ID from
 * Define.
 */
public class Settings extends BasicScreen {
	private Button btAcc;
	private Button btIp;
	private Button btOut;
	private Button btZone;
	private Button btHelp;
	/**
	 * Each pair is the x,y of one button; y drops by 110 from one button to the next.
	 */
	protected final int FRAME1X=50;
	protected final int FRAME1Y=540;
	protected final int FRAME2X=50;
	protected final int FRAME2Y=430;
	protected final int FRAME3X=50;
	protected final int FRAME3Y=320;
	protected final int FRAME4X=50;
	protected final int FRAME4Y=210;
	protected final int FRAME5X=50;
	protected final int FRAME5Y=100;
	
	public Settings(Root r) {
		// createButtons uses the inherited skin, stage and myRoot, so the BasicScreen constructor
		// has to run first.
		super(r);
		createButtons();
		}
		
	@Override
	public void render(float delta) {
		super.render(delta);
		// Setting the stage camera every frame keeps the button positions in the camera's virtual
		// coordinates.
		stage.setCamera(cam);
		stage.act();
		stage.draw();
		}

	@Override
	public void resize(int width, int height) {
		// Only delegates; the button positions are fixed virtual coordinates, so nothing here
		// needs laying out again.
		super.resize(width, height);
		}
	
	private void createButtons() {
    	// Each listener only forwards a screen ID; where the user ends up is decided by
    	// Root.selectScreen.
    	btAcc = new Button(skin,"butAcc");
		btAcc.setPosition(FRAME1X,FRAME1Y);
		btAcc.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    				//Account
    				myRoot.selectScreen(Define.SETACO);
    				}   
    		});
    	stage.addActor(btAcc);
    	
    	btIp = new Button(skin,"butIp");
		btIp.setPosition(FRAME2X,FRAME2Y);
		btIp.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    				//Network
    				myRoot.selectScreen(Define.SETIP);
    				}   
    		});
    	stage.addActor(btIp);
    	
       	btOut = new Button(skin,"butOut");
		btOut.setPosition(FRAME3X,FRAME3Y);
		btOut.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    				//Outputs
    				myRoot.selectScreen(Define.SETOUT);
    		}   
    		});
    	stage.addActor(btOut);
    	
    	btZone = new Button(skin,"butZone");
		btZone.setPosition(FRAME4X,FRAME4Y);
		btZone.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    				//zones
    				    myRoot.selectScreen(Define.SETZON);
    		}   
    		});
    	stage.addActor(btZone);
    	
    	btHelp = new Button(skin,"butHelp");
		btHelp.setPosition(FRAME5X,FRAME5Y);
		btHelp.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    				//Help
    			myRoot.selectScreen(Define.SETHELP);
    		}   
    		});
    	stage.addActor(btHelp);
		}
}
