/*
 * Shows the four most recent alarm-panel events, newest at the top, each inside its own frame with
 * a slot number, a timestamp and a description. The constructor loads the frame region and adds
 * twelve labels to the stage once. After that, every render call draws the frames, lets viewEvents
 * refresh the label text from the shared TcpIp object, and then draws the stage. viewEvents walks
 * back from the newest event index. For each event it turns the code in byte 0 into text through a
 * map of templates, fills the template with makeEventString, and builds the time with
 * makeEventDate.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;
import java.util.StringTokenizer;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;

public class Events extends BasicScreen{

	/**
	 * The one background region drawn behind every slot; createRegions loads it from SkinBank
	 * before any label is built.
	 */
	protected TextureRegion frame;
	protected Label lbl1No;
	protected Label lbl1Text;
	protected Label lbl1Time;
	protected Label lbl2No;
	protected Label lbl2Text;
	protected Label lbl2Time;
	protected Label lbl3No;
	protected Label lbl3Text;
	protected Label lbl3Time;
	protected Label lbl4No;
	protected Label lbl4Text;
	protected Label lbl4Time;
	/**
	 * Bottom-left corners of the four slot frames, 140 units apart from slot 1 (newest, top) down
	 * to slot 4; createLabels places each slot's labels relative to these Y values.
	 */
	protected final int FRAME1X = 10;
	protected final int FRAME1Y = 540;

	protected final int FRAME2X = 10;
	protected final int FRAME2Y = 400;
	
	protected final int FRAME3X = 10;
	protected final int FRAME3Y = 260;
	
	protected final int FRAME4X = 10;
	protected final int FRAME4Y = 120;

	/**
	 * The identifier getID reports for this screen.
	 */
	protected final int screenID = Define.EVENTS;
	
	/**
	 * Builds the frame region and the labels only once; later frames only change the label text.
	 */
	public Events(Root root)
	{
		super(root);
		createRegions();
		createLabels();
	}
	
	@Override
	public void render(float delta)
	{
		super.render(delta);
		batch.setProjectionMatrix(cam.combined);
		// The frames are drawn in their own batch pass before the stage, so the stage's labels
		// appear on top of them.
		batch.begin();
		batch.draw(frame, FRAME1X, FRAME1Y);
		batch.draw(frame, FRAME1X, FRAME2Y);
		batch.draw(frame, FRAME1X, FRAME3Y);
		batch.draw(frame, FRAME1X, FRAME4Y);
		batch.end();
		// Label text is refreshed before stage.draw, so each frame shows the events as they stand
		// at that moment.
		viewEvents();
		stage.setCamera(cam);
		stage.act();
        stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}
	    
	public int getID() {
		return screenID;
	}

	private void createRegions()
	{
		frame = SkinBank.getRegion("obr5EventFrame2");
	}

	/**
	 * Each slot gets three labels: the number at x 410 and the time at x 45 on the frame's upper
	 * line (Y+80), and the description at x 45 on its lower line (Y+30). The number and
	 * description are yellow and the time is white. These starting values stay on screen until
	 * viewEvents finds an event for that slot.
	 */
	private void createLabels()
	{
		lbl1No = new Label("", skin, "font24");
		lbl1No.setColor(1f, 1f, 0f, 1);
		lbl1No.setPosition(410, FRAME1Y+80);
		stage.addActor(lbl1No);

		lbl1Time = new Label("", skin, "font24");
		lbl1Time.setColor(1f, 1f, 1f, 1);
		lbl1Time.setPosition(45, FRAME1Y+80);
		stage.addActor(lbl1Time);

		lbl1Text = new Label("Reading data...", skin, "font24");
		lbl1Text.setColor(1f, 1f, 0f, 1);
		lbl1Text.setPosition(45, FRAME1Y+30);
		stage.addActor(lbl1Text);

		lbl2No = new Label("", skin, "font24");
		lbl2No.setColor(1f, 1f, 0f, 1);
		lbl2No.setPosition(410, FRAME2Y+80);
		stage.addActor(lbl2No);

		lbl2Time = new Label("", skin, "font24");
		lbl2Time.setColor(1f, 1f, 1f, 1);
		lbl2Time.setPosition(45, FRAME2Y+80);
		stage.addActor(lbl2Time);

		lbl2Text = new Label("Reading data...", skin, "font24");
		lbl2Text.setColor(1f, 1f, 0f, 1);
		lbl2Text.setPosition(45, FRAME2Y+30);
		stage.addActor(lbl2Text);

		lbl3No = new Label("", skin, "font24");
		lbl3No.setColor(1f, 1f, 0f, 1);
		lbl3No.setPosition(410, FRAME3Y+80);
		stage.addActor(lbl3No);

		lbl3Time = new Label("", skin, "font24");
		lbl3Time.setColor(1f, 1f, 1f, 1);
		lbl3Time.setPosition(45, FRAME3Y+80);
		stage.addActor(lbl3Time);

		lbl3Text = new Label("Reading data...", skin, "font24");
		lbl3Text.setColor(1f, 1f, 0f, 1);
		lbl3Text.setPosition(45, FRAME3Y+30);
		stage.addActor(lbl3Text);

		lbl4No = new Label("", skin, "font24");
		lbl4No.setColor(1f, 1f, 0f, 1);
		lbl4No.setPosition(410, FRAME4Y+80);
		stage.addActor(lbl4No);

		lbl4Time = new Label("", skin, "font24");
		lbl4Time.setColor(1f, 1f, 1f, 1);
		lbl4Time.setPosition(45, FRAME4Y+80);
		stage.addActor(lbl4Time);

		lbl4Text = new Label("Reading data...", skin, "font24");
		lbl4Text.setColor(1f, 1f, 0f, 1);
		lbl4Text.setPosition(45, FRAME4Y+30);
		stage.addActor(lbl4Text);
	}

	/**
	 * Fills the slots newest first. Slot 1 takes its index from getEventIndex, and each later slot
	 * takes getPreviousEvent of the index before it. A slot is updated only when its index is
	 * above -1; otherwise it keeps the text it last showed.
	 */
	private void viewEvents()
	{
		//hash table
		final byte tamper = 0x0C;
		final byte tamperReset = 0x41;
		final byte areaArmARM = 0x2B;
		final byte areaDisarmCode = 0x5C;
		final byte areaArmCode = 0x27;
		final byte areaDisarmARM = 0x61;
		final byte areaArmPCani = 0x2D;
		final byte areaDisarmPC =0x63;
		final byte zoneActivated = 0x01;
		final byte areaOutSPC = 0x6B;
		final byte areaInSPC = 0x34;
		final byte areaOutSStay = 0x69;
		final byte areaInSPStay = 0x33;
		final byte lowBattery = 0x19;
		// Codes above 0x7F are cast to byte and become negative. Lookups use the signed evnt[0],
		// so these keys must be stored the same way to match.
		final byte outputOnPC = (byte)0x8f;
		final byte outputOffPC = (byte)0x90;
		final byte comsEstPC = 0x76;
		final byte comsDisPC = 0x77;
		final byte outputOnAt = 0x7A;
		final byte outputOffAt = 0x7B;
		final byte evntBufferClear = (byte)0x81;
		final byte acRestoreS= 0x4f;
		final byte acPowerR= 0x6f;
		final byte acFailR= 0x1a;
		final byte acPowerF= 0x6e;
		final byte zoneBypas= 0x09;
		final byte zoneBypasOff= 0x3e;
		final byte zoneRest= 0x36;
		final byte panicAlarm= 0x14;
		final byte fireAlarm= 0x15;
		final byte medicalAlarm= 0x16;
		final byte clockChange= (byte)0x8e;
		final byte keyTamper = 0x17;
		final byte batteryOK = 0x4e;

		
		// Keys are boxed Byte codes. A template marks where event bytes go with words of the form
		// '#:n' or '##:n', which makeEventString fills in.
		HashMap<Byte, String> eventString = new HashMap<Byte, String>();
		eventString.put(tamper, "Tamper #:2 Activated");
		eventString.put(tamperReset, "Tamper #:2 Reset");
		eventString.put(areaArmARM, "Area ##:1 Armed with ARM");
		eventString.put(areaDisarmCode, "Area ##:1 Disarmed by User #:2");
		eventString.put(areaArmCode, "Area ##:1 Armed by User #:2");
		eventString.put(areaDisarmARM, "Area ##:1 Disarmed by Arm");
		eventString.put(areaArmPCani, "Area ##:1 Armed by PC");
		eventString.put(areaDisarmPC, "Area ##:1 Disarmed by PC");
		eventString.put(zoneActivated, "Zone #:2 Activated");
		eventString.put(areaOutSPC, "Area ##:1 Out of STAY by PC");
		eventString.put(areaInSPC, "Area ##:1 In STAY by PC");
		eventString.put(areaOutSStay, "Area ##:1 Out of STAY with STAY B.");
		eventString.put(areaInSPStay, "Area ##:1 in STAY with STAY Button");
		eventString.put(lowBattery, "Low Battery");
		eventString.put(outputOnPC, "Output #:2 turned ON by Control F.");
		eventString.put(outputOffPC, "Output #:2 turned OFF by Control F.");
		eventString.put(comsEstPC, "PC to Pannel Comms Established");
		eventString.put(comsDisPC, "PC to Pannel Comms Disconnected");
		eventString.put(outputOnAt, "Output #:2 turned ON at PC");
		eventString.put(outputOffAt, "Output #:2 turned OFF at PC");
		eventString.put(evntBufferClear, "Event Buffer cleared from PC");
		eventString.put(acRestoreS, "AC Restore sent");
		eventString.put(acPowerR, "AC Power restored");
		eventString.put(acFailR, "AC Fail reported");
		eventString.put(acPowerF, "AC Power failed");
		eventString.put(zoneBypas, "Zone #:2 in ##:1 bypassed");
		eventString.put(zoneBypasOff, "Zone #:2 no longer bypassed");
		eventString.put(zoneRest, "Zone #:2 restored");
		eventString.put(panicAlarm, "Panic Alarm act. at Keypad  #:2");
		eventString.put(fireAlarm, "Fire Alarm act. at Keypad  #:2");
		eventString.put(medicalAlarm, "Medical Alarm act. at Keypad  #:2");
		eventString.put(clockChange, "Clock changed by PC");
		eventString.put(keyTamper, "Pannel/Keyswitch Tamper act.");
		eventString.put(batteryOK, "Battery now OK");
		
		//end hash table
		int in = myTcpIp.getEventIndex();
		String wString;
		byte[] evnt = null;
		if(in > -1)
		{
			evnt = myTcpIp.getEvent(in);
			wString = makeEventDate(evnt);
			lbl1Time.setText(wString);
			// For a code missing from the map, get returns null, and makeEventString then prints
			// the raw bytes instead.
			wString = makeEventString(eventString.get(evnt[0]), evnt);
			lbl1Text.setText(wString);
			lbl1No.setText("1");
		}

		in = myTcpIp.getPreviousEvent(in);
		if(in > -1)
		{
			evnt = myTcpIp.getEvent(in);
			wString = makeEventDate(evnt);
			lbl2Time.setText(wString);
			wString = makeEventString(eventString.get(evnt[0]), evnt);
			lbl2Text.setText(wString);
			lbl2No.setText("2");
		}

		in = myTcpIp.getPreviousEvent(in);
		if(in > -1)
		{
			evnt = myTcpIp.getEvent(in);
			wString = makeEventDate(evnt);
			lbl3Time.setText(wString);
			wString = makeEventString(eventString.get(evnt[0]), evnt);
			lbl3Text.setText(wString);
			lbl3No.setText("3");
		}

		in = myTcpIp.getPreviousEvent(in);
		if(in > -1)
		{
			evnt = myTcpIp.getEvent(in);
			wString = makeEventDate(evnt);
			lbl4Time.setText(wString);
			wString = makeEventString(eventString.get(evnt[0]), evnt);
			lbl4Text.setText(wString);
			lbl4No.setText("4");
		}

	}


	/**
	 * With a null template, code 0 gives the placeholder text, and any other code gives "Event
	 * code, b[5], b[6]". Otherwise the template is filled word by word. Because '&' evaluates both
	 * sides, b[0] is read in every case.
	 */
	private String makeEventString(String s, byte[] b)
	{
		StringBuilder eventString = new StringBuilder("");
		
		if(s == null & b[0] == 0)
			return "Reading data ...";
		if(s == null & b[0] != 0)
		{
			eventString.append("Event ");
			eventString.append(Byte.toString(b[0]));
			eventString.append(", ");
			eventString.append(Byte.toString(b[5]));
			eventString.append(", ");
			eventString.append(Byte.toString(b[6]));
			return eventString.toString();
		}
		// Words are split on whitespace and rejoined with one trailing space each, so double
		// spaces in a template collapse and the result always ends in a space.
		StringTokenizer wToken = new StringTokenizer(s);
		while(wToken.hasMoreElements())
		{
			String word = wToken.nextToken();
			StringTokenizer wT = new StringTokenizer(word, ":");
			if(wT.hasMoreElements() )
			{
				String pck = wT.nextToken();
				// '#:n' becomes b[n+4] as a signed decimal, so bytes 0x80 to 0xFF print as -128 to
				// -1. Example: 'Zone #:2 Activated' with b[6]=5 gives 'Zone 5 Activated '.
				if(pck.equals("#"))
				{
						int ix = Integer.parseInt(wT.nextToken());
						word = Byte.toString(b[ix + 4]);
				}
				// '##:n' becomes 'A' when b[n+4] is 1 and 'B' for any other value. Example: with
				// b[5]=1, 'Area ##:1 Armed by PC' begins 'Area A'.
				if(pck.equals("##"))
				{
						int ix = Integer.parseInt(wT.nextToken());
						if(Byte.toString(b[ix + 4]).equals("1"))
							word = "A";
						else
							word = "B";
				}
			}
			eventString.append(word +" ");
		}
		return eventString.toString();
	}


	/**
	 * Decodes the packed timestamp in b[1]..b[4] into 'D.M.YYYY  H:MM:SS', and returns an empty
	 * string for code 0 so an unfilled slot shows no time. The day is the low 5 bits of b[4]. The
	 * month takes bit 0 of b[3] as its bit 3, joined with the top 3 bits of b[4]. The year is the
	 * upper 7 bits of b[3] plus 2000.
	 */
	String makeEventDate(byte[] b)
	{
		if(b[0] == 0)
			return "";
		int hour;
		int minute;
		int second;
		StringBuilder dateString = new StringBuilder("");
		dateString.append(Byte.toString((byte)(b[4] & 0x1f)));
		dateString.append(".");
		dateString.append(Byte.toString((byte)((b[3] & 1) << 3 | ((b[4] & 0xe0) >> 5))));
		dateString.append(".");
		dateString.append(Integer.toString(((b[3] >> 1) & 0x7f) + 2000));
		dateString.append("  ");
		// The hour is the top 5 bits of b[1]. The minute joins the low 3 bits of b[1] with the top
		// 3 bits of b[2], then hour*4 is added. Example: b[1]=0x52 and b[2]=0x47 give hour 10,
		// minute 16|2=18, then 18+40=58, and second 7*2=14, printed as '10:58:14'.
		hour = (b[1] >> 3) & 0x1f;
		minute = (b[1] << 3) & 0x38 | ((b[2] >> 5) & 7);
		minute = minute + hour * 4;
		// A minute sum of 60 to 119 carries one extra hour, and 120 or more carries two. Example:
		// hour 20 with base minute 18 gives 98, shown as 21:38.
		if(minute > 59 && minute < 120)
		{
			minute = minute - 60;
			hour++;
		}
		if(minute > 119)
		{
			minute = minute - 120;
			hour = hour + 2;
		}
		
		// Seconds are stored halved in the low 5 bits of b[2], so only even values appear.
		second = (b[2] & 0x1f) * 2;
		dateString.append(Integer.toString(hour));
		dateString.append(":");
		// Minutes and seconds are padded to two digits; the hour is not.
		if(minute < 10)
			dateString.append("0");
		dateString.append(Integer.toString(minute));
		dateString.append(":");
		if(second < 10)
			dateString.append("0");
		dateString.append(Integer.toString(second));
		return dateString.toString();
	}
	
}
