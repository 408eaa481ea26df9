/*
 * Builds six buttons from the skin and puts them on the stage inherited from BasicScreen, then
 * draws that stage after the base render each frame. Each click listener calls Root.selectScreen
 * with a Define constant, except the bottom-right one, which calls Gdx.app.exit. createButtons
 * runs after the super call and uses the inherited skin, stage and myRoot.
 */
package sk.galnetor.alarm.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Define;
import sk.galnetor.alarm.Root;

/**
 * Main menu: six buttons in a two-column, three-row grid. Five switch screens through
 * Root.selectScreen, and the sixth exits the application.
 */
public class MainScreen extends BasicScreen {

	// Atributy tlacidiel

	private Button bt1;
	private Button bt2;
	private Button bt3;
	private Button bt4;
	private Button bt5;
	private Button bt6;

	// Konstanty na manipulaciu s tlacidlami
	protected final int TABX0 = 50;
	/**
	 * Columns sit at x = 50 and 270 and rows at y = 500, 300 and 100. The rows are 200 units
	 * apart, with the first row highest on screen.
	 */
	protected final int TABX1 = 270;
	protected final int TABY0 = 500;
	protected final int TABY1 = 300;
	protected final int TABY2 = 100;

	public MainScreen(final Root root) {
		super (root);	
		createButtons();
	}

	@Override
	public void render(final float delta) {
		// The base render runs first and the stage is drawn after it, so the buttons appear over
		// whatever the base class draws; setting the camera each frame keeps the stage in virtual
		// coordinates.
		super.render(delta);	
		stage.setCamera(cam);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(final int width, final int height) {
		super.resize(width, height);
	}

	/**
	 * Layout, left column first: events and system on the top row, settings and outputs in the
	 * middle, bypass and exit at the bottom. Each listener captures only myRoot, so the buttons
	 * need no further state.
	 */
	private void createButtons() {

		bt1 = new Button(skin, "but4");
		bt1.setPosition(TABX0, TABY0);
		bt1.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				myRoot.selectScreen(Define.EVENTS);
			}
		});
		stage.addActor(bt1);

		bt2 = new Button(skin, "but2");
		bt2.setPosition(TABX1, TABY0);
		bt2.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				myRoot.selectScreen(Define.SYSTEM);
			}
		});
		stage.addActor(bt2);

		bt3 = new Button(skin, "but7");
		bt3.setPosition(TABX0, TABY1);
		bt3.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				myRoot.selectScreen(Define.SETTINGS);
			}
		});
		stage.addActor(bt3);

		bt4 = new Button(skin, "but6");
		bt4.setPosition(TABX1, TABY1);
		bt4.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				myRoot.selectScreen(Define.OUTPUTS);
			}
		});
		stage.addActor(bt4);

		bt5 = new Button(skin, "but3");
		bt5.setPosition(TABX0, TABY2);
		bt5.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				myRoot.selectScreen(Define.BYPASS);
			}
		});
		stage.addActor(bt5);

		bt6 = new Button(skin, "but5");
		bt6.setPosition(TABX1, TABY2);
		bt6.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x,
					final float y) {
				Gdx.app.exit();
			}
		});
		stage.addActor(bt6);
	}
}
