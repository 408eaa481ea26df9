/*
 * Shows and controls two alarm areas. Each frame, render polls TcpIp for the area A and B values,
 * the status bits and the battery value. It then chooses which of two overlapping button variants
 * is visible in each slot, draws the frames under the stage and draws overlay icons above it. Each
 * area has three command slots, and each slot holds a normal and an F variant at the same spot.
 * Both variants send the same command, so the polled value changes only their look. Area A buttons
 * pass area 1 and area B buttons pass area 2.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;

public class System extends BasicScreen {

	protected TextureRegion sysTamperON;
	protected TextureRegion sysTamperOFF;
	protected TextureRegion telefonON;
	protected TextureRegion telefonOFF;
	protected TextureRegion powerON;
	protected TextureRegion powerOFF;
	protected TextureRegion bateryON;
	protected TextureRegion bateryOFF;
	protected TextureRegion frame;
	protected TextureRegion iconFrame;
	protected TextureRegion armedexit;
	protected TextureRegion stayexit;
	protected TextureRegion bateryValue;
	
	protected Label lbl1;
	protected Label lbl2;
	protected Label lBat;
	
	protected Button bt1,bt2,bt3;
	protected Button bt11,bt12,bt13;
	protected Button bt1f,bt2f,bt3f;
	protected Button bt11f,bt12f,bt13f;
	
	/**
	 * Values polled in render are kept here so the overlay pass after stage.draw uses the same
	 * reading as the visibility pass.
	 */
	protected int dataA, dataB;
	protected int	work;
	/**
	 * Bit field from getStatus; its low four bits choose the OFF or ON image for the battery,
	 * power, tamper and telephone icons.
	 */
	protected int status;
	
	/**
	 * FRAME1 anchors the area A panel, FRAME2 the area B panel and FRAME3 the icon strip. Button x
	 * offsets of 7, 147 and 287 from FRAMEnX give three slots 140 units apart.
	 */
	protected final int FRAME1X=10;
	protected final int FRAME1Y=440;
	protected final int FRAME2X=10;
	protected final int FRAME2Y=190;
	protected final int FRAME3X=10;
	protected final int FRAME3Y=40;
	
	public System(Root r) {
		super(r);
		// Created after super so the inherited skin and stage are available.
		createRegions();
		createLabels();
		createButtons();
		}
		
	@Override
	public void render(float delta) {
		super.render(delta);	
		cam.update();
        cam.apply(gl);	
        
        batch.setProjectionMatrix(cam.combined);
        // Frames are drawn before the stage, so buttons and labels cover them.
        batch.begin();
        batch.draw(frame,FRAME1X,FRAME1Y);
        batch.draw(frame,FRAME2X,FRAME2Y);
        batch.draw(iconFrame,FRAME3X,FRAME3Y);
        batch.draw(bateryValue,360,60);
        batch.end();
        
        // The six compared values are distinct, so at most one branch runs. It swaps one slot's
        // normal button for its F variant, or shows all normal buttons for 0xFF and 0x42. Example:
        // 0x50 shows bt2f instead of bt2, and bt1 and bt3 stay normal. Any other value leaves
        // visibility as the previous frame set it. Until a listed value arrives, both variants
        // stay visible.
        work=myTcpIp.getAreaA();
        dataA=work;
		if (work==0xFF) {bt1.setVisible(true); bt1f.setVisible(false); bt2.setVisible(true); bt2f.setVisible(false); bt3.setVisible(true); bt3f.setVisible(false);}
		if (work==0x00) {bt1.setVisible(false); bt1f.setVisible(true); bt2.setVisible(true); bt2f.setVisible(false); bt3.setVisible(true); bt3f.setVisible(false);}
		if (work==0x50) {bt1.setVisible(true); bt1f.setVisible(false); bt2.setVisible(false); bt2f.setVisible(true); bt3.setVisible(true); bt3f.setVisible(false);}
		if (work==0x48) {bt1.setVisible(true); bt1f.setVisible(false); bt2.setVisible(true); bt2f.setVisible(false); bt3.setVisible(false); bt3f.setVisible(true);}
		if (work==0x42) {bt1.setVisible(true); bt1f.setVisible(false); bt2.setVisible(true); bt2f.setVisible(false); bt3.setVisible(true); bt3f.setVisible(false);}
		if (work==0x44) {bt1.setVisible(true); bt1f.setVisible(false); bt2.setVisible(false); bt2f.setVisible(true); bt3.setVisible(true); bt3f.setVisible(false);}
		// Applies the same mapping to area B, using bt11 to bt13 and their F variants.
		work=myTcpIp.getAreaB();
		dataB=work;
		if (work==0xFF) {bt11.setVisible(true); bt11f.setVisible(false); bt12.setVisible(true); bt12f.setVisible(false); bt13.setVisible(true); bt13f.setVisible(false);}
		if (work==0x00) {bt11.setVisible(false); bt11f.setVisible(true); bt12.setVisible(true); bt12f.setVisible(false); bt13.setVisible(true); bt13f.setVisible(false);}
		if (work==0x50) {bt11.setVisible(true); bt11f.setVisible(false); bt12.setVisible(false); bt12f.setVisible(true); bt13.setVisible(true); bt13f.setVisible(false);}
		if (work==0x48) {bt11.setVisible(true); bt11f.setVisible(false); bt12.setVisible(true); bt12f.setVisible(false); bt13.setVisible(false); bt13f.setVisible(true);}
		if (work==0x42) {bt11.setVisible(true); bt11f.setVisible(false); bt12.setVisible(true); bt12f.setVisible(false); bt13.setVisible(true); bt13f.setVisible(false);}
		if (work==0x44) {bt11.setVisible(true); bt11f.setVisible(false); bt12.setVisible(false); bt12f.setVisible(true); bt13.setVisible(true); bt13f.setVisible(false);}
		
		// The raw value is divided by 10: 124 gives 12.4f, and the label shows "12.4 V".
		lBat.setText(Float.toString(myTcpIp.getBateryVal() /10.0f)+" V");
        
        stage.setCamera(cam);
		stage.act();
		stage.draw();
		
		// A second batch pass after stage.draw, so these icons sit above the buttons. armedexit at
		// x 157 (297-140) covers the middle slot, FRAME1X+147. stayexit at 297 covers the right
		// slot, FRAME1X+287. Both use y 440 for area A or 190 for area B.
		batch.setProjectionMatrix(cam.combined);
        batch.begin();
        if (dataA==0x44) batch.draw(armedexit,297-140,440);
        if (dataB==0x44) batch.draw(armedexit,297-140,190);	
        if (dataA==0x42) batch.draw(stayexit,297,440);		
        if (dataB==0x42) batch.draw(stayexit,297,190);
        status=myTcpIp.getStatus();
        // A set bit selects the OFF image. Example: status 0x05 draws bateryOFF and sysTamperOFF,
        // with powerON and telefonON. The four icons sit 60 units apart, from x 290 down to 110.
        if ((status & 0x01)>0) batch.draw(bateryOFF,290,60); else batch.draw(bateryON,290,60);
        if ((status & 0x02)>0) batch.draw(powerOFF,230,60); else batch.draw(powerON,230,60);
        if ((status & 0x04)>0) batch.draw(sysTamperOFF,170,60); else batch.draw(sysTamperON,170,60);
        if ((status & 0x08)>0) batch.draw(telefonOFF,110,60); else batch.draw(telefonON,110,60);
        batch.end();
        
        }

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		}
	
	private void createRegions() {
		frame=SkinBank.getRegion("obr4SystemFrame");
		iconFrame=SkinBank.getRegion("obr4IconFrame");
		armedexit=SkinBank.getRegion("obr4ArmedExit");
		stayexit=SkinBank.getRegion("obr4StayExit");
		bateryValue=SkinBank.getRegion("obr4Textbox");
		bateryON=SkinBank.getRegion("obr4BateryON");
		bateryOFF=SkinBank.getRegion("obr4BateryOFF");
		powerON=SkinBank.getRegion("obr4NapajanieON");
		powerOFF=SkinBank.getRegion("obr4NapajanieOFF");
		sysTamperON=SkinBank.getRegion("obr4SystemTamperON");
		sysTamperOFF=SkinBank.getRegion("obr4SystemTamperOFF");
		telefonON=SkinBank.getRegion("obr4TelefonON");
		telefonOFF=SkinBank.getRegion("obr4TelefonOFF");
		}

	private void createLabels() {
    	lbl1=new Label("AREA A",skin,"title");
		lbl1.setColor(1,1,1,1);
		lbl1.setPosition(20,605);
		stage.addActor(lbl1);
		lbl2=new Label("AREA B",skin,"title");
		lbl2.setColor(1,1,1,1);
		lbl2.setPosition(20,355);
		stage.addActor(lbl2);
		// Black text placed inside the bateryValue textbox drawn at 360,60; render replaces the
		// text every frame.
		lBat=new Label("0.0 V",skin);
		lBat.setColor(0,0,0,1);
		lBat.setPosition(390,70);
		stage.addActor(lBat);
		}
		
	private void createButtons() {
        // Each slot's normal button is added before its F variant. When both are visible, the F
        // one draws on top and is hit first by touches.
        bt1 = new Button(skin,"but12");
		bt1.setPosition(FRAME1X+7,440);
    	stage.addActor(bt1);
    	bt1.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.disArmArea(1);
    			}});
    	bt2 = new Button(skin,"but10");
		bt2.setPosition(FRAME1X+147,440);
    	stage.addActor(bt2);
    	bt2.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.armArea(1);
    			}});
    	bt3 = new Button(skin,"but11");
		bt3.setPosition(FRAME1X+287,440);
    	stage.addActor(bt3);
    	bt3.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.stayArea(1);
    			}});
        bt1f = new Button(skin,"but12F");
		bt1f.setPosition(FRAME1X+7,440);
    	stage.addActor(bt1f);
    	bt1f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.disArmArea(1);
    			}});
    	bt2f = new Button(skin,"but10F");
		bt2f.setPosition(FRAME1X+147,440);
    	stage.addActor(bt2f);
    	bt2f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.armArea(1);
    			}});
    	bt3f = new Button(skin,"but11F");
		bt3f.setPosition(FRAME1X+287,440);
    	stage.addActor(bt3f);
    	bt3f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.stayArea(1);
    			}});
    	// Area B mirrors area A at y 190 and sends area 2.
    	bt11 = new Button(skin,"but12");
		bt11.setPosition(FRAME2X+7,190);
    	stage.addActor(bt11);
    	bt11.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.disArmArea(2);
    			}});
    	bt12 = new Button(skin,"but10");
		bt12.setPosition(FRAME2X+147,190);
    	stage.addActor(bt12);
    	bt12.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.armArea(2);
    			}});
    	bt13 = new Button(skin,"but11");
		bt13.setPosition(FRAME2X+287,190);
    	stage.addActor(bt13);
    	bt13.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.stayArea(2);
    			}});
		bt11f = new Button(skin,"but12F");
		bt11f.setPosition(FRAME2X+7,190);
    	stage.addActor(bt11f);
    	bt11f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.disArmArea(2);
    			}});
    	bt12f = new Button(skin,"but10F");
		bt12f.setPosition(FRAME2X+147,190);
    	stage.addActor(bt12f);
    	bt12f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.armArea(2);
    			}});
    	bt13f = new Button(skin,"but11F");
		bt13f.setPosition(FRAME2X+287,190);
    	stage.addActor(bt13f);
    	bt13f.addListener(new ClickListener() {
    		@Override public void clicked(InputEvent event, float x, float y) {
    			myTcpIp.stayArea(2);
    			}});
		}
	}
