package sk.galnetor.alarm.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import sk.galnetor.alarm.BasicScreen;
import sk.galnetor.alarm.Root;
import sk.galnetor.alarm.SkinBank;

/**
 * Shows eight outputs, each with an alias label, on/off buttons and a LED. The LED colour comes
 * from the bit mask read from TcpIp on every frame.
 */
public class Outputs extends BasicScreen {

	protected int outputs;
	// Atributy textur

	protected TextureRegion outputTextBox;
	protected TextureRegion seda;
	protected TextureRegion textBox;
	protected TextureRegion zelena;

	// Konstanty na manipulaciu s tlacidlami
	protected final int BOTTX = 10;

	protected final int BOTTY = 0;
	private Array<Button> offButtons = new Array<Button>();
	// Poloziek listu output
	private Array<Button> onButtons = new Array<Button>();

	private Array<Label> outputLabels = new Array<Label>();

	public Outputs(final Root root) {
		super(root);
		createRegions();
		createLabels();
		createButtons();
	}

	@Override
	public void render(final float delta) {
		super.render(delta);
		batch.setProjectionMatrix(cam.combined);
		batch.begin();

		batch.draw(bgr, 0, 0);
		batch.draw(pubLista, PUBLX, PUBLY);

		// Rows are 70 units apart. Row i's LED and text box are drawn at y = 10 + i*70 (+6 for
		// the LED), so i = 1 is the bottom row, the row of output 8.
		for (int i = 1; i <= 8; i = i + 1) {
			batch.draw(outputTextBox, 15, 10 + i * 70);
		}

		// color leds

		outputs = myTcpIp.getOutputs();

		for (int i = 1; i <= 8; i = i + 1) {
			// Row i uses mask 128 >> (i-1), the bit of output 9-i that Pw sets (output j is bit
			// j-1): the bottom row reads 0x80 for output 8 and the top row 0x01 for output 1.
			if ((outputs & (128 >> (i - 1))) == 0)
				batch.draw(seda, 290, 16 + i * 70);
			else
				batch.draw(zelena, 290, 16 + i * 70);
		}

		batch.end();

		stage.setCamera(cam);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(final int width, final int height) {
		super.resize(width, height);
		for (int i = 1; i <= 8; i = i + 1) {
			// Labels are refreshed from the aliases on each resize. The eight labels must already
			// exist, which createButtons ensures in the constructor.
			outputLabels.get(i - 1).setText(
					myTcpIp.getAliasOut(i - 1));

		}

	}

	private void createRegions() {
		seda = SkinBank.getRegion("obr6Seda");
		zelena = SkinBank.getRegion("obr6Zelena");
		outputTextBox = SkinBank.getRegion("obr6Textbox");
	}

	private void createLabels() {
	}

	private void createButtons() {
		Button buttOff;
		Button buttOn;
		Label label;

		for (int i = 1; i <= 8; i = i + 1) {

			buttOff = new Button(skin, "butobr6Off");
			buttOn = new Button(skin, "butobr6On");
			// A per-iteration final copy, so each listener keeps its own output number.
			final int currentButton = i;
			offButtons.add(buttOff);
			onButtons.add(buttOn);
			buttOff.setPosition(410, 630 - i * 70);
			buttOn.setPosition(340, 630 - i * 70);
			buttOff.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x,
						final float y) {
					// setOut takes the 1-based output number, while getAliasOut takes a 0-based
					// index.
					myTcpIp.setOut(currentButton, 0);
				}
			});
			buttOn.addListener(new ClickListener() {
				@Override
				public void clicked(final InputEvent event, final float x,
						final float y) {
					myTcpIp.setOut(currentButton, 1);
				}
			});
			stage.addActor(buttOff);
			stage.addActor(buttOn);
		}
		for (int i = 1; i <= 8; i = i + 1) {
			label = new Label(" ", skin, "title");
			label.setText(myTcpIp.getAliasOut(i - 1));
			outputLabels.add(label);
			label.setPosition(30, 645 - i * 70);
			stage.addActor(label);
		}
	}
}
