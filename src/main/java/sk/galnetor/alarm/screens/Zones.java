/*
 * Draws a page of eight zone rows from state read through myTcpIp on every frame: a text box, a
 * status icon chosen by zone status, a tamper marker, an alias label and a bypass toggle button.
 * Buttons and labels are built once in the constructor and kept in lists, and render then rewrites
 * their text and checked state before the stage draws. The page field is shared by render and the
 * click listeners, so row i addresses zone page*8+i, and resize flips page between 0 and 1.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;

public class Zones extends BasicScreen
{
	protected TextureRegion bypasstextBox;
	protected TextureRegion c;
	protected TextureRegion cch;
	protected TextureRegion cy;
	protected TextureRegion cych;
	protected TextureRegion mg;
	protected TextureRegion mgch;
	protected TextureRegion nill;
	protected TextureRegion szch;
	protected TextureRegion tm;
	protected TextureRegion tmch;
	protected TextureRegion tmp;
	protected TextureRegion tz;

	protected final int BOTTX=10;
    protected final int BOTTY=0;

	/**
	 * Page index used in every zone number; the initial 1 makes rows 1 to 8 address zones 9 to 16,
	 * while 0 addresses zones 1 to 8.
	 */
	protected int page=1;

	/**
	 * Toggles in row order, so row i sits at index i-1; filled by createButtons and read by
	 * render.
	 */
	private Array <Button> bypassButtons = new Array<Button>();

	private Array <Label> bypassLabels = new Array<Label>();

	/**
	 * Create a new zones screen instance.
	 * @param root root of application
	 */
	public Zones(Root root)
	{
        super (root);
        createRegions();
        createLabels ();
        createButtons();
    }
	
	@Override
	public void render (float delta)
	{
		super.render(delta);
		batch.setProjectionMatrix (cam.combined);
        batch.begin ();
        batch.draw (pubLista,PUBLX,PUBLY);
        // Rows run from 1 to 8 downward: the text box y is 645-i*70, so row 1 is at 575 and row 8
        // at 85.
        for (int i=1;i<=8;i++){
        	batch.draw (bypasstextBox,15,645-i*70);
            int zoneStatus = myTcpIp.getZoneStatus (page*8+i);
        	int tamperStatus =  myTcpIp.getTamper (page*8+i);
        	// A status that matches no case draws no icon for that row.
        	switch (zoneStatus){
                case Define.TM:
            		batch.draw (tm,365,652-i*70);break;
                case Define.TMCH:
            		batch.draw (tmch,365,652-i*70);break;
                case Define.TZ:
            		batch.draw (tz,365,652-i*70);break;
                case Define.SZCH:
            		batch.draw (szch,365,652-i*70);break;
                case Define.C:
            		batch.draw (c,365,652-i*70);break;
                case Define.CCH:
            		batch.draw (cch,365,652-i*70);break;
                case Define.CY:
            		batch.draw (cy,365,652-i*70);break;
                case Define.CYCH:
            		batch.draw (cych,365,652-i*70);break;
                case Define.MG:
            		batch.draw (mg,365,652-i*70);break;
                case Define.MGCH:
            		batch.draw (mgch,365,652-i*70);break;
                case Define.NILL:
            		batch.draw (nill,365,652-i*70);break;
        	}
        
	        // Any positive tamper value adds a marker just left of the status icon.
	        if(tamperStatus > 0){
	        	batch.draw (tmp,315,652-i*70);
	        }
        }
        batch.end();
        
     // Runs every frame so labels and toggles follow state changes from myTcpIp.
     for (int i=1;i<=8;i++){
     	bypassLabels.get (i-1).setText(myTcpIp.getAliasZone(page*8+(i-1)));
     	// The toggle is checked when the zone is not bypassed and unchecked when it is.
     	if (myTcpIp.isBypass(page*8+i)){
     		bypassButtons.get (i-1).setChecked(false);
   		} else {
    	 bypassButtons.get (i-1).setChecked(true);}
 	}
 
 
        stage.setCamera (cam);
       
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height)
    {
        super.resize(width, height);
        // Each resize toggles the page, switching which eight zones the rows address.
        if (page==0) page=1; else page=0; 

    }

    private void createRegions()
    {   
    	// Every region is drawn without a null check in render, so all must be loaded here before
    	// the first frame.
    	bypasstextBox = SkinBank.getRegion ("obr7Textbox");
    	tz = SkinBank.getRegion ("obr7Zelena2");
    	szch = SkinBank.getRegion ("obr7Zelena1");
    	tm = SkinBank.getRegion ("obr7Modra3");
    	tmch = SkinBank.getRegion ("obr7Modra2");
    	c = SkinBank.getRegion ("obr7Cervena2");
    	cch = SkinBank.getRegion ("obr7Cervena1");
    	cy = SkinBank.getRegion ("obr7Modra4");
    	cych = SkinBank.getRegion ("obr7Modra1");
    	mg = SkinBank.getRegion ("obr7Ruzova2");
    	mgch = SkinBank.getRegion ("obr7Ruzova1");
    	nill = SkinBank.getRegion ("obr7Cierna");       		
    	tmp =  SkinBank.getRegion ("obr7T");
    }

    private void createLabels()
    {   
        
	}

    private void createButtons()
    {
    	for(int i = 1;i <= 8;i++){
			Button button = new Button (skin, "toggleBypass");
			// A final copy of the loop variable, so each listener keeps its own row number.
			final int currentButton = i;
			bypassButtons.add(button);
			button.setPosition(410, 635-i*70);
			button.addListener (new ClickListener()
	        {
	            @Override
				public void clicked(InputEvent event, float x, float y)
	            {
	            	// The checked state has already been flipped by the click: checked sends 0,
	            	// unchecked sends 1, for the zone on the page current at click time.
	            	if (button.isChecked()) {
	            		myTcpIp.bypass (currentButton+page*8, 0);
	            	} else { myTcpIp.bypass (currentButton+page*8, 1);
	        	 }
	            	}
	        });
	        stage.addActor (button);
    		}
        
    	
    	for(int i = 1;i <= 8;i++){
    	 
    			// The first text comes from zones 1 to 8 whatever the page; render replaces it on
    			// the first frame.
    			Label label = new Label (" ", skin,"title");	
    			label.setText(myTcpIp.getAliasZone(i));
    	        bypassLabels.add(label);
    	        label.setPosition(30, 645-i*70);
    	        stage.addActor (label);
    	 
    	 
    	}
       
    	
    
    }
}
