package sk.galnetor.alarm;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Singleton SkinBank class which needs to be initialized only once. All
 * Activities, Views will use the same. instance of Skin.
 */
public class SkinBank {

	static Skin skin;
	static TextureAtlas atlas;
	private final String pathJson = "data/foraner.json";
	private final String pathAtlas = "data/foraner.atlas";
	private static SkinBank instance = null;

	private SkinBank() {
		skin = new Skin(Gdx.files.internal(pathJson));
		atlas = new TextureAtlas(pathAtlas);
	}

	public static synchronized Skin getSkin() {
		if (instance == null)
			instance = new SkinBank();
		return skin;
	}

	public static synchronized void dispose() {
		skin.dispose();
		atlas.dispose();
		instance = null;
	}

	public static TextureRegion getRegion(String name) {
		return atlas.findRegion(name);
	}
}
