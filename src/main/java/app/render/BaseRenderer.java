package app.render;

import gfx.Texture;
import com.badlogic.gdx.graphics.Color;
import graphics.Batch;
import graphics.TextureRegion;
import layers.Component;
import nodes.NodeList;
import nodes.SceneGroup;
import nodes.SceneNode;
import maps.TiledMap;
import maps.MapRenderer;
import maps.TiledMapImageLayer;
import maps.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;

/** 
 * Draws map layers: groups recursively, tile layers through {@link TileRenderer}
 * and image layers directly into the SpriteBatch.
 */
public abstract class BaseRenderer implements MapRenderer {

	public Rectangle scratchRect = new Rectangle();
	/**
	 * 20 floats hold 4 vertices of x, y, packed colour, u and v, which is one quad. The buffer is
	 * reused for every quad, so its contents hold only until the next draw.
	 */
	public float[] vertexBuffer = new float[20];

	public TiledMap map;

	/** Scale applied to layer coordinates */
	public float unitScale;

	/** Visible area; drawing is limited to it */
	public Rectangle clipRect;

	public Batch batch;

	public BaseRenderer(TiledMap map, float unitScale , Batch batch) {
		this.map = map;
		this.unitScale = unitScale;
		this.clipRect = new Rectangle();
		this.batch = batch;
	}

	/** Draws a layer if it is visible. */
	public void render(SceneNode node) {
		// An invisible node is skipped together with its whole subtree.
		if (!node.visible) return;

		// Tile layers are drawn through a cast to TileRenderer. A tile layer reaching any other
		// subclass throws ClassCastException.
		if (node instanceof SceneGroup) {
			renderGroup((SceneGroup) node);
		} else if (node instanceof TiledMapTileLayer) {
			((TileRenderer) this).drawTiles((TiledMapTileLayer) node);
		} else if (node instanceof TiledMapImageLayer) {
			renderImageLayer((TiledMapImageLayer) node);
		} else {
			dispatchComponents(node);
		}
	}

	/** Visits the layer's components; nothing is drawn for them */
	private void dispatchComponents(SceneNode node) {
		for (Component comp : node.components) {
		}
	}

	/** Draws an image layer's region via SpriteBatch directly */
	private void renderImageLayer(TiledMapImageLayer layer) {
		Batch sb = batch;
		Color color = sb.color;
		// The layer's opacity multiplies the batch colour's alpha and so fades the image. Its size
		// comes only from unitScale.
		float packed = Color.toFloatBits(color.r, color.g, color.b,
			color.a * layer.opacity);

		float[] vertices = vertexBuffer;
		TextureRegion region = layer.region;
		// An image layer with no region draws nothing.
		if (region == null) return;

		float x = layer.x * unitScale, y = layer.y * unitScale;
		float x2 = x + region.regionWidth * unitScale;
		float y2 = y + region.regionHeight * unitScale;

		/* Inline clipping test: draw only if inside or overlapping clipRect */
		scratchRect.set(x, y, x2 - x, y2 - y);
		float left = scratchRect.x, right = scratchRect.width + left;
		float bottom = scratchRect.y, top = scratchRect.height + bottom;
		// The inside test uses strict comparisons, so an edge lying on the clip border falls
		// through to the overlap test. Only an image with no overlap at all is skipped.
		boolean inside = left > clipRect.x && left < clipRect.width + clipRect.x
			&& right > clipRect.x && right < clipRect.width + clipRect.x
			&& bottom > clipRect.y && bottom < clipRect.height + clipRect.y
			&& top > clipRect.y && top < clipRect.height + clipRect.y;
		if (!inside) {
			boolean overlaps = clipRect.x < scratchRect.width + scratchRect.x
				&& clipRect.x + clipRect.width > scratchRect.x
				&& clipRect.y < scratchRect.height + scratchRect.y
				&& clipRect.y + clipRect.height > scratchRect.y;
			if (!overlaps) return;
		}

		float u = region.u, v = region.v, u2 = region.u2, v2 = region.v2;
		// Corners run (x,y), (x,y2), (x2,y2), (x2,y), with texture coords (u,v2), (u,v), (u2,v),
		// (u2,v2).
		vertices[0] = x;  vertices[1] = y;  vertices[2] = packed;
		vertices[3] = u;  vertices[4] = v2;
		vertices[5] = x;  vertices[6] = y2; vertices[7] = packed;
		vertices[8] = u;  vertices[9] = v;
		vertices[10] = x2; vertices[11] = y2; vertices[12] = packed;
		vertices[13] = u2; vertices[14] = v;
		vertices[15] = x2; vertices[16] = y;  vertices[17] = packed;
		vertices[18] = u2; vertices[19] = v2;

		Texture texture = region.texture;
		sb.draw(texture, vertices, 0, 20);
	}

	/** Draws the visible children of a group, recursively */
	private void renderGroup(SceneGroup group) {
		NodeList children = group.children;
		// The bound is read again on each pass, and render repeats the visibility check.
		for (int i = 0; i < children.items.size; i++) {
			SceneNode child = children.get(i);
			if (child.visible) {
				render(child);
			}
		}
	}

}
