/*
 * Builds every application screen once at startup, shows the login screen first, and then switches
 * between the prebuilt screens by integer ID through selectScreen, recording the ID of the current
 * one. create also fetches the shared skin and opens the panel connection through the TcpIp
 * singleton. Rendering, pause and resume are forwarded to whichever screen is current, and dispose
 * releases all screens and then the shared skin.
 */
package sk.galnetor.alarm;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import sk.galnetor.alarm.screens.Events;
import sk.galnetor.alarm.screens.Help;
import sk.galnetor.alarm.screens.Login;
import sk.galnetor.alarm.screens.MainScreen;
import sk.galnetor.alarm.screens.Outputs;
import sk.galnetor.alarm.screens.SetAccount;
import sk.galnetor.alarm.screens.SetIP;
import sk.galnetor.alarm.screens.SetOutputs;
import sk.galnetor.alarm.screens.SetZones;
import sk.galnetor.alarm.screens.Settings;
import sk.galnetor.alarm.screens.Zones;

public class Root extends Game {
	/**
	 * Each screen is constructed once in create and reused, so switching screens never rebuilds
	 * one or loses its state.
	 */
	public Screen login, mainScreen, system, outputs, events, bypass, settings,
			setip, sethelp, setAccount, setOutputs, setZones, myScreen;
	private Skin skin;
	private TcpIp myTcpIp;
	private float directionX = 0.f;
	private float directionY = 0.f;
	/**
	 * Starts at LOGIN to match the setScreen(login) call in create, and only selectScreen changes
	 * it afterwards.
	 */
	private int screenID = Define.LOGIN;

	public void create() {
		// get the singleton instance
		skin = SkinBank.getSkin();
		login = new Login(this);
		mainScreen = new MainScreen(this);
		system = new sk.galnetor.alarm.screens.System(this);
		settings = new Settings(this);
		outputs = new Outputs(this);
		bypass = new Zones(this);
		events = new Events(this);
		setip = new SetIP(this);
		sethelp = new Help(this);
		setAccount = new SetAccount(this);
		setOutputs = new SetOutputs(this);
		setZones = new SetZones(this);
		// The login screen is set before the socket is opened; createSocket only starts a
		// background thread, so create returns without waiting for the network.
		setScreen(login);
		// open socket
		myTcpIp = TcpIp.instance();
		myTcpIp.createSocket();
	}

	public float getDirectionX() {
		return directionX;
	}

	public void setDirectionX(float direct) {
		directionX = direct;
	}

	public float getDirectionY() {
		return directionY;
	}

	public void setDirectionY(float direct) {
		directionY = direct;
	}

	public void dispose() {
		// Every screen is disposed first, and the shared skin is released after the loop.
		for (Screen s : new Screen[] { login, mainScreen, system, settings, outputs, bypass,
				events, setip, sethelp, setAccount, setOutputs, setZones })
			s.dispose();
		SkinBank.dispose();
	}

	public void render() {
		// Passes the frame's delta time in seconds to the current screen.
		getScreen().render(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Left empty, so screens get no resize calls from here.
	 */
	public void resize(int width, int height) {
	}

	public void pause() {
		getScreen().pause();
	}

	public void resume() {
		getScreen().resume();
	}

	public int getScreenID() {
		return screenID;
	}

	/**
	 * An ID with no matching case leaves both the shown screen and screenID unchanged.
	 */
	public void selectScreen(int select) {
		switch (select) {
		case Define.LOGIN: {
			setScreen(login);
			screenID = Define.LOGIN;
			break;
		}
		case Define.MAIN: {
			setScreen(mainScreen);
			screenID = Define.MAIN;
			break;
		}
		case Define.SYSTEM: {
			setScreen(system);
			screenID = Define.SYSTEM;
			break;
		}
		case Define.EVENTS: {
			setScreen(events);
			screenID = Define.EVENTS;
			break;
		}
		case Define.SETTINGS: {
			setScreen(settings);
			screenID = Define.SETTINGS;
			break;
		}
		case Define.OUTPUTS: {
			setScreen(outputs);
			screenID = Define.OUTPUTS;
			break;
		}
		case Define.BYPASS: {
			setScreen(bypass);
			screenID = Define.BYPASS;
			break;
		}
		case Define.SETIP: {
			setScreen(setip);
			screenID = Define.SETIP;
			break;
		}
		case Define.SETACO: {
			setScreen(setAccount);
			screenID = Define.SETACO;
			break;
		}
		case Define.SETOUT: {
			setScreen(setOutputs);
			screenID = Define.SETOUT;
			break;
		}
		case Define.SETZON: {
			setScreen(setZones);
			screenID = Define.SETZON;
			break;
		}
		case Define.SETHELP: {
			setScreen(sethelp);
			screenID = Define.SETHELP;
			break;
		}
		}
	}
}
