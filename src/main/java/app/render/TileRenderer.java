/*
 * Draws one tile layer as one quad per cell, through the shared 20-float buffer and the batch,
 * with the layer opacity folded into the colour. BaseRenderer.render reaches drawTiles by casting
 * itself to this class. clipRect picks the cells, which are walked from the top row down and left
 * to right. Each cell's texture coordinates are swapped for flips and rotation before drawing.
 */
package app.render;

import gfx.Texture;
import com.badlogic.gdx.graphics.Color;
import graphics.Batch;
import graphics.TextureRegion;
import maps.TiledMap;
import maps.TiledMapTileLayer;
import maps.TiledMapTile;

/**
 * Draws tile layers using SpriteBatch, limited to the cells inside the visible area.
 */
public class TileRenderer extends BaseRenderer {

	public TileRenderer(TiledMap map, float unitScale, Batch batch) {
		super(map, unitScale, batch);
	}

	public void drawTiles(TiledMapTileLayer layer) {
		Batch sb = batch;
		Color color = sb.color;
		float packed = Color.toFloatBits(color.r, color.g, color.b,
			color.a * layer.opacity);

		int cols = layer.width, rows = layer.height;
		float cellW = layer.tileWidth * unitScale;
		float cellH = layer.tileHeight * unitScale;
		/* Offsets are recomputed first while marked as outdated */
		if (layer.renderOffsetDirty) {
			// Offsets are recomputed only while the layer marks them dirty.
			layer.calcRenderOffsets();
		}
		float offsetX = layer.renderOffsetX * unitScale;
		if (layer.renderOffsetDirty) {
			layer.calcRenderOffsets();
		}
		// The Y offset is negated, so a positive render offset moves the layer down.
		float offsetY = -layer.renderOffsetY * unitScale;

		/* Compute visible tile range from clipRect */
		int startCol = Math.max(0, (int)((clipRect.x - offsetX) / cellW));
		// For example, a clip at x 0 with width 100, cellW 32 and no offset gives (0+100+32)/32 =
		// 4.125, truncated to 4, so columns 0 to 3 are drawn.
		int endCol = Math.min(cols, (int)((clipRect.x + clipRect.width + cellW - offsetX) / cellW));
		int startRow = Math.max(0, (int)((clipRect.y - offsetY) / cellH));
		int endRow = Math.min(rows, (int)((clipRect.y + clipRect.height + cellH - offsetY) / cellH));

		float[] vertices = vertexBuffer;
		// startY is the bottom edge of row endRow, and it drops by one cell height per row.
		float startY = offsetY + endRow * cellH;
		float startX = offsetX + (startCol) * cellW;

		for (int row = endRow; row >= startRow; row--, startY -= cellH) {
			float left = startX;
			for (int col = startCol; col < endCol; col++, left += cellW) {
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);
				// Skipped cells still advance left, so later columns keep their place.
				if (cell == null) continue;
				TiledMapTile tile = cell.tile;
				if (tile == null) continue;

				boolean fx = cell.flipHorizontally, fy = cell.flipVertically;
				int rot = cell.rotation;

				TextureRegion region = tile.getTextureRegion();
				// The quad comes from the tile's scaled offset and region size, so it can be
				// larger than the cell.
				float tx = left + tile.getOffsetX() * unitScale;
				float ty = startY + tile.getOffsetY() * unitScale;
				float tx2 = tx + region.regionWidth * unitScale;
				float ty2 = ty + region.regionHeight * unitScale;
				float u = region.u, v = region.v, u2 = region.u2, v2 = region.v2;

				// Corners run bottom-left, top-left, top-right, bottom-right, each as x, y,
				// colour, u, v, with v2 on the bottom edge.
				vertices[0] = tx;  vertices[1] = ty;  vertices[2] = packed;
				vertices[3] = u;   vertices[4] = v2;
				vertices[5] = tx;  vertices[6] = ty2; vertices[7] = packed;
				vertices[8] = u;   vertices[9] = v;
				vertices[10] = tx2; vertices[11] = ty2; vertices[12] = packed;
				vertices[13] = u2; vertices[14] = v;
				vertices[15] = tx2; vertices[16] = ty;  vertices[17] = packed;
				vertices[18] = u2; vertices[19] = v2;

				/* Apply rotation/flip */
				if (fx) {
					// A horizontal flip swaps u between the left and right corners.
					float tmp = vertices[3]; vertices[3] = vertices[13]; vertices[13] = tmp;
					tmp = vertices[8]; vertices[8] = vertices[18]; vertices[18] = tmp;
				}
				if (fy) {
					// A vertical flip swaps v between the top and bottom corners.
					float tmp = vertices[4]; vertices[4] = vertices[14]; vertices[14] = tmp;
					tmp = vertices[9]; vertices[9] = vertices[19]; vertices[19] = tmp;
				}
				if (rot != 0) {
					// Any rotation other than 1, 2 or 3 leaves the coordinates unchanged.
					switch (rot) {
						case 1: {
							float t;
							// Each corner takes the next corner's coordinates: 0 takes 1's, 1
							// takes 2's, 2 takes 3's, and 3 takes the old 0's.
							t = vertices[4]; vertices[4] = vertices[9]; vertices[9] = vertices[14];
								vertices[14] = vertices[19]; vertices[19] = t;
							t = vertices[3]; vertices[3] = vertices[8]; vertices[8] = vertices[13];
								vertices[13] = vertices[18]; vertices[18] = t;
							break;
						}
						case 2: {
							/* 180: flip both axes */
							float tmp = vertices[3]; vertices[3] = vertices[13]; vertices[13] = tmp;
							tmp = vertices[8]; vertices[8] = vertices[18]; vertices[18] = tmp;
							tmp = vertices[4]; vertices[4] = vertices[14]; vertices[14] = tmp;
							tmp = vertices[9]; vertices[9] = vertices[19]; vertices[19] = tmp;
							break;
						}
						case 3: {
							float t;
							// This is the reverse of case 1: 0 takes 3's, 3 takes 2's, 2 takes
							// 1's, and 1 takes the old 0's.
							t = vertices[4]; vertices[4] = vertices[19]; vertices[19] = vertices[14];
								vertices[14] = vertices[9]; vertices[9] = t;
							t = vertices[3]; vertices[3] = vertices[18]; vertices[18] = vertices[13];
								vertices[13] = vertices[8]; vertices[8] = t;
							break;
						}
					}
				}

				Texture texture = region.texture;
				// Each cell is its own draw call with its region's texture.
				sb.draw(texture, vertices, 0, 20);
			}
		}
	}

}
