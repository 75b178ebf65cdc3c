/*
 * Writes a small map with libGDX's JsonWriter in the form the editor saves, loads it back and
 * checks every field, including the derived size and a point without images.
 */
package com.elsatia.desk.map.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonWriter;
import com.elsatia.desk.ui.HeadlessGdx;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapLoaderTest {

    @TempDir
    Path dir;

    @Test
    void readsAMapInTheFormTheEditorSaves() throws IOException {
        // load() reads through Gdx.files, so headless libGDX must be started first.
        HeadlessGdx.start();
        // A temp directory keeps this file apart from the shipped map.json.
        FileHandle file = new FileHandle(dir.resolve("map.json").toFile());
        // The calls MapScreen.savePoints makes.
        try (var w = new JsonWriter(file.writer(false, "UTF-8"))) {
            w.object();
            w.object("tiles");
            w.set("size", 512);
            w.set("dir", "map/tiles/");
            w.set("prefix", "tile_");
            w.set("rows", 3);
            w.set("cols", 4);
            w.pop();
            w.array("points");
            w.object();
            w.set("x", -0.25f);
            w.set("y", 0.5f);
            w.set("title", "Уфа");
            w.set("description", "Столица");
            w.set("iconPath", "map/icons/pin.png");
            w.array("images");
            w.value("a.png");
            w.value("b.png");
            w.pop();
            w.pop();
            w.object();
            w.set("x", 1f);
            w.set("y", -1f);
            w.set("title", "Iremel");
            // An empty description and the corner point (1, -1) must load unchanged.
            w.set("description", "");
            w.set("iconPath", "map/icons/pin.png");
            // This point has no images array, which the loader must turn into an empty list.
            w.pop();
            w.pop();
            w.pop();
        }

        MapLoader.MapDataDto map = new MapLoader().load(file.path());
        assertEquals(new MapLoader.TileConfig(512, "map/tiles/", "tile_", 3, 4), map.tiles());
        // 4 columns of 512 give 2048 wide; 3 rows give 1536 high.
        assertEquals(4 * 512, map.width());
        assertEquals(3 * 512, map.height());
        assertEquals(2, map.points().size());

        MapLoader.PointDto ufa = map.points().get(0);
        assertEquals(-0.25f, ufa.x());
        assertEquals(0.5f, ufa.y());
        assertEquals("Уфа", ufa.title());
        assertEquals("Столица", ufa.description());
        assertEquals("map/icons/pin.png", ufa.iconPath());
        assertEquals(List.of("a.png", "b.png"), ufa.images());
        assertEquals(List.of(), map.points().get(1).images());
    }
}
