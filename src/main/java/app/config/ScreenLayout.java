package app.config;

import app.sprites.Creature;
import shared.PatchHelper;
import engine.ViewController;
import gfx.ViewCamera;
import app.geom.Position;

/**
 * Sets up the world camera and the layout scales derived from the viewport width.
 */
public class ScreenLayout {

	public static float widthScale, heightScale, 
		followZoom, tutorialZoom, tileScale;
	
	public Position destination = null;
	public Float targetZoom = null;

	public Creature follow = null;
	public Callback listener = ReaderAdapter.plainAdapter;

	public float farSpeed, defaultZoom, zoom;

	/** World width: 44 columns of 96 units */
	private static final float VIEW_WIDTH = 3 * 1408f;

	public interface Callback {
		void onChanged();
	}

	public final ViewCamera camera = new ViewCamera();

	public ScreenLayout() {
		ViewController dims = PatchHelper.graphics;
		float screenW = dims.width, screenH = dims.height;

		camera.up.set(0, 1, 0);
		camera.direction.set(0, 0, -1);
		camera.position.set(screenW * camera.zoom / 2,
			screenH * camera.zoom / 2, 0);

		camera.viewportWidth = screenW;
		camera.viewportHeight = screenH;
		camera.update();

		// Replaces the centred position set before update(), giving 1408 * 1.2 = 1689.6 and 1920 *
		// 1.5 = 2880.
		camera.position.set(1408 * 1.2F, 1920 * 1.5F, 0);
		float viewWidth = camera.viewportWidth;
		// Every scale is inversely proportional to the viewport width. For example, a width of
		// 1080 gives widthScale 0.7, heightScale 2.0, tile 1.5, followZoom 0.8, tutorialZoom 1.0 and
		// farSpeed 750. A width of 0 gives Infinity rather than an exception.
		widthScale = 756f / viewWidth;
		heightScale = 2160f / viewWidth;
		float tile = 1620f / viewWidth;
		followZoom = 864f / viewWidth;
		tileScale = tile;
		tutorialZoom = 1080f / viewWidth;
		farSpeed = 810000f / viewWidth;
		defaultZoom = tile;
		zoom = tile;
		// The camera zoom, the zoom field and defaultZoom all take the same tile scale.
		camera.zoom = tile;
	}

	public final float toWorldX(float x, float zoom) {
		// x = 0 maps to the left camera bound and x = 44 to the right one, which matches
		// clampCamera when zoom is the camera zoom.
		float w = PatchHelper.graphics.width / 2f * zoom + 96f;
		float availW = (VIEW_WIDTH - w - w) / 44f;
		return w + availW * x;
	}

	public final float toWorldY(float y, float zoom) {
		// y = 0 maps to the lower camera bound, and y equal to WorldSize.heightInTiles() maps to the upper
		// one.
		float h = PatchHelper.graphics.height / 2f * zoom + 96f;
		float availH = (WorldSize.heightInTiles() * 96 - h - h) / WorldSize.heightInTiles();
		return h + availH * y;
	}

	/** Keeps the camera inside the world, with a margin of 96 units. */
	public final void clampCamera() {
		ViewController dims = PatchHelper.graphics;
		// If the scaled screen is wider or taller than the world, the minimum exceeds the maximum.
		// The later checks then always leave that axis at its maximum bound.
		float minCameraX = dims.width / 2f * camera.zoom + 96f;
		float minCameraY = dims.height / 2f * camera.zoom + 96f;
		float maxCameraX = VIEW_WIDTH - minCameraX;
		float maxCameraY = WorldSize.heightInTiles() * 96 - minCameraY;

		if (camera.position.x < minCameraX) {
			camera.position.x = minCameraX;
		}
		if (camera.position.y < minCameraY) {
			camera.position.y = minCameraY;
		}
		if (camera.position.x > maxCameraX) {
			camera.position.x = maxCameraX;
		}
		if (camera.position.y > maxCameraY) {
			camera.position.y = maxCameraY;
		}
	}

}
