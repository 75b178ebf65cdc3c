/*
 * Parses the map JSON into records holding the tile layout, the size in pixels and a list of
 * points. load() reads the tiles object, then each points entry, and derives width and height from
 * the tile grid. PointDto stays mutable so the editor can move and rename a point while the list
 * is in use.
 */
package com.elsatia.desk.map.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the map file in the form MapScreen.savePoints writes: a "tiles" grid and a "points"
 * list. The map is as large as its tiles: cols * size wide, rows * size high.
 */
@Singleton
public class MapLoader {

    public record MapDataDto(int width, int height, TileConfig tiles, List<PointDto> points) {
    }

    /**
     * Tiles are squares of side size, found at dir + prefix + col + "_" + row + ".png".
     */
    public record TileConfig(int size, String dir, String prefix, int rows, int cols) {
    }

    /**
     * x and y run from -1 to 1 across the map; the point editor changes them in place.
     */
    public static class PointDto {
        /**
         * Position and texts can change after loading; the icon and the image list reference stay
         * fixed.
         */
        private float x;
        private float y;
        private String title;
        private String description;
        private final String iconPath;
        private final List<String> images;

        public PointDto(float x, float y, String title, String description, String iconPath, List<String> images) {
            this.x = x;
            this.y = y;
            this.title = title;
            this.description = description;
            this.iconPath = iconPath;
            this.images = images;
        }

        public float x() { return x; }
        public float y() { return y; }
        public String title() { return title; }
        public String description() { return description; }
        public String iconPath() { return iconPath; }
        /**
         * Returns the list itself, so a caller who adds to it changes the point.
         */
        public List<String> images() { return images; }

        public void setX(float x) { this.x = x; }
        public void setY(float y) { this.y = y; }
        public void setTitle(String title) { this.title = title; }
        public void setDescription(String description) { this.description = description; }
    }

    /**
     * Inject lets Dagger build the loader; it holds no state, so one instance serves any number of
     * loads.
     */
    @Inject
    public MapLoader() {
    }

    public MapDataDto load(String name) {
        // name is resolved as an internal file; a missing "tiles" or "points" key makes the next
        // access throw NullPointerException, and a missing field inside them makes getInt or
        // getString throw.
        JsonValue root = new JsonReader().parse(Gdx.files.internal(name));

        JsonValue t = root.get("tiles");
        TileConfig tiles = new TileConfig(t.getInt("size"), t.getString("dir"), t.getString("prefix"),
                t.getInt("rows"), t.getInt("cols"));

        List<PointDto> points = new ArrayList<>();
        for (JsonValue p : root.get("points")) {
            // "images" is left out of the file when a point has none.
            List<String> images = new ArrayList<>();
            JsonValue imageList = p.get("images");
            if (imageList != null) {
                for (JsonValue image : imageList) images.add(image.asString());
            }
            points.add(new PointDto(p.getFloat("x"), p.getFloat("y"), p.getString("title"),
                    p.getString("description"), p.getString("iconPath"), images));
        }
        // For 8 columns and 5 rows of 1024-pixel tiles the map is 8192 by 5120.
        return new MapDataDto(tiles.cols() * tiles.size(), tiles.rows() * tiles.size(), tiles, points);
    }
}
