/*
 * Draws a map built from a grid of square PNG tiles, plus point icons, with a SpriteBatch in world
 * units where the map spans 0 to width and 0 to height. Both render methods first clip the
 * camera's visible rectangle to the map. renderTiles turns that rectangle into a column and row
 * range and draws only those tiles. renderIcons draws every point; in debug mode it adds labels,
 * the outline of the whole tile grid, lines at the view edges and ImGui text. Textures come from
 * ResourseManager by path, and each tile path is built from the config's dir and prefix plus the
 * column and row.
 */
package com.elsatia.desk.map.service;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.elsatia.desk.ui.services.ResourseManager;

import imgui.ImGui;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class TiledMapRenderer {
    private final static Logger log = LoggerFactory.getLogger(TiledMapRenderer.class);

    private final SpriteBatch batch;
    private final ShapeRenderer shapeRenderer;
    private final ResourseManager resourseManager;
    private final BitmapFont font;

    @Inject
    public TiledMapRenderer(SpriteBatch batch, ShapeRenderer shapeRenderer, ResourseManager resourseManager) {
        this.batch = batch;
        this.shapeRenderer = shapeRenderer;
        this.resourseManager = resourseManager;
        this.font = resourseManager.skin().getFont("font");
        // Scales the skin's font object itself, by 5 on top of its current scale, so any other use
        // of that font object is affected too.
        this.font.getData().scale(5);
    }

    public void renderTiles(OrthographicCamera camera, MapLoader.MapDataDto map) {
        // The visible half extents grow with zoom: a 1920 wide viewport at zoom 2 gives halfVw
        // 1920.
        float halfVw = camera.viewportWidth * camera.zoom / 2f;
        float halfVh = camera.viewportHeight * camera.zoom / 2f;

        float left = camera.position.x - halfVw;
        float right = camera.position.x + halfVw;
        float bottom = camera.position.y - halfVh;
        float top = camera.position.y + halfVh;

        // Clipping to the map keeps the tile indices below from going negative or past the map
        // edge.
        left = Math.max(left, 0);
        right = Math.min(right, map.width());
        bottom = Math.max(bottom, 0);
        top = Math.min(top, map.height());

        // The camera shows no part of the map.
        if (left >= right || bottom >= top) return; // Nothing to render

        // A column is world x divided by tile size: with size 512, left 700 and right 1600 give
        // columns 1 to 3, since (1600 - 1) / 512 is 3.12. Subtracting 1 stops an edge that falls
        // exactly on a tile boundary, such as 1024, from selecting the next tile, which is not
        // visible.
        int minCol = (int) (left / map.tiles().size());
        int maxCol = (int) ((right - 1) / map.tiles().size());

        int rawBotRow = (int) (bottom / map.tiles().size());
        int rawTopRow = (int) ((top - 1) / map.tiles().size());

        // Clamping covers a map width that reaches past cols * size, so no index outside the grid
        // is built.
        minCol = MathUtils.clamp(minCol, 0, map.tiles().cols() - 1);
        maxCol = MathUtils.clamp(maxCol, 0, map.tiles().cols() - 1);

        // Tile rows are counted from the top of the map
        int minRow = (map.tiles().rows() - 1) - MathUtils.clamp(rawTopRow, 0, map.tiles().rows() - 1);
        // Flipping swaps the ends, so the top of the view gives the smallest row. With 4 rows of
        // 512, bottom 0 and top 700 give raw rows 0 and 1, so tile rows 2 to 3 are drawn.
        int maxRow = (map.tiles().rows() - 1) - MathUtils.clamp(rawBotRow, 0, map.tiles().rows() - 1);

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        for (int row = minRow; row <= maxRow; row++) {
            for (int col = minCol; col <= maxCol; col++) {
                Texture tex = loadTile(col, row, map.tiles());
                // A tile whose texture equals the one loaded for the name "fail" is not drawn;
                // that lookup is repeated for every tile.
                if(!tex.equals(resourseManager.loadTexture("fail"))) {

                    float x = col * map.tiles().size();
                    // A tile's top edge is at height - row * size and its bottom is one tile
                    // height lower. With height 1000 and size 512, row 1 has its top at 488, its
                    // height clipped to 488, and y = 0.
                    float y = map.height() - (row * map.tiles().size()) - Math.min(map.tiles().size(), map.height() - (row * map.tiles().size()));
                    // The last column is cut at the map edge in the same way: with width 1000,
                    // column 1 starts at 512 and is 488 wide.
                    float w = Math.min(map.tiles().size(), map.width() - x);
                    float h = Math.min(map.tiles().size(), map.height() - (row * map.tiles().size()));
                    batch.draw(tex, x, y, w, h);
                }
            }
        }

        batch.end();

    }

    public void renderIcons(OrthographicCamera camera, MapLoader.MapDataDto map, boolean isDebug) {
        float halfVw = camera.viewportWidth * camera.zoom / 2f;
        float halfVh = camera.viewportHeight * camera.zoom / 2f;

        float left = camera.position.x - halfVw;
        float right = camera.position.x + halfVw;
        float bottom = camera.position.y - halfVh;
        float top = camera.position.y + halfVh;

        left = Math.max(left, 0);
        right = Math.min(right, map.width());
        bottom = Math.max(bottom, 0);
        top = Math.min(top, map.height());


        if (left >= right || bottom >= top) return; // Nothing to render

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Multiplying by zoom keeps the label 40 view units above the point on screen at any zoom.
        float labelOffset = 40 * camera.zoom;

        for (MapLoader.PointDto p : map.points()) {
            // Point coordinates run from -1 to 1 across the map: x = -1 maps to 0, x = 0 to width
            // / 2, and x = 1 to width.
            float px = ((p.x() + 1) / 2f) * map.width();
            float py = ((p.y() + 1) / 2f) * map.height();

            // No culling

            Texture icon = resourseManager.loadTexture(p.iconPath());

            // Icons get slightly smaller in world units as the camera zooms in: zoom 1 gives 0.66
            // and zoom 0.2 gives 0.5.
            float scale = 0.7f - (0.04f / camera.zoom);
            float w = icon.getWidth() * scale;
            float h = icon.getHeight() * scale;

            // Offsets the icon so the point sits a fifth of the way across it and about 30 percent
            // of the way up.
            float x = px - (w / 5);
            float y = py - (h / 3.3f);

            batch.draw(icon, x, y, w, h);

            if (isDebug) {
                font.setColor(Color.YELLOW);
                font.draw(batch, p.title(), px, py + (labelOffset));
            }
        }

        batch.end();

        // Everything below is debug output: the grid, the edge lines and the ImGui text.
        if (!isDebug) return;

        shapeRenderer.setColor(Color.RED);

        shapeRenderer.setProjectionMatrix(camera.combined);

        shapeRenderer.begin();

        // Outlines every tile in the grid, not just the visible ones, using the same placement as
        // renderTiles.
        for (int row = 0; row < map.tiles().rows(); row++) {
            for (int col = 0; col < map.tiles().cols(); col++) {

                float x = col * map.tiles().size();
                float y = map.height() - (row * map.tiles().size()) - Math.min(map.tiles().size(), map.height() - (row * map.tiles().size()));
                float w = Math.min(map.tiles().size(), map.width() - x);
                float h = Math.min(map.tiles().size(), map.height() - (row * map.tiles().size()));

                shapeRenderer.rect(x, y, w, h);
            }
        }


        shapeRenderer.set(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setColor(Color.BLUE);
        // Three lines one unit apart, 20 to 22 units inside the top of the clipped view, make a
        // visible band; the pink band below marks the bottom edge the same way.
        shapeRenderer.line(left, top - 20, right, top - 20);
        shapeRenderer.line(left, top - 21, right, top - 21);
        shapeRenderer.line(left, top - 22, right, top - 22);


        shapeRenderer.setColor(Color.PINK);
        shapeRenderer.line(left, bottom + 20, right, bottom + 20);
        shapeRenderer.line(left, bottom + 21, right, bottom + 21);
        shapeRenderer.line(left, bottom + 22, right, bottom + 22);

        shapeRenderer.end();

        ImGui.separator();
        ImGui.text("Map renderer");

        ImGui.text("Camera zoom: " + camera.zoom);
        ImGui.text("Font: " + font);


        // Repeats the range math from renderTiles only for display, so it must be kept in step
        // with that method.
        int minCol = (int) (left / map.tiles().size());
        int maxCol = (int) ((right - 1) / map.tiles().size());

        int rawBotRow = (int) (bottom / map.tiles().size());
        int rawTopRow = (int) ((top - 1) / map.tiles().size());

        minCol = MathUtils.clamp(minCol, 0, map.tiles().cols() - 1);
        maxCol = MathUtils.clamp(maxCol, 0, map.tiles().cols() - 1);

        int minRow = (map.tiles().rows() - 1) - MathUtils.clamp(rawTopRow, 0, map.tiles().rows() - 1);
        int maxRow = (map.tiles().rows() - 1) - MathUtils.clamp(rawBotRow, 0, map.tiles().rows() - 1);

        ImGui.text("Left: " + left + " right: " + right + "bot: " + bottom + " top: " + top);
        ImGui.text("MinCol: " + minCol + " MaxCol: " + maxCol);
        ImGui.text("MinRow: " + minRow + " MaxRow: " + maxRow);
    }

    private Texture loadTile(int col, int row, MapLoader.TileConfig config) {
        String path = config.dir() + config.prefix() + col + "_" + row + ".png";

        return resourseManager.loadTexture(path);
    }

}
