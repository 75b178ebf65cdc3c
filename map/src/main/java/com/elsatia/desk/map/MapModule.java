/*
 * Supplies the map's shared objects; with Singleton each is built once per component, so every
 * class injecting the batch, shape renderer, resource manager or voice client gets the same one.
 */
package com.elsatia.desk.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * All methods are static, so Dagger never has to construct this module.
 */
@dagger.Module
public class MapModule {
    @Provides
    @Singleton
    public static SpriteBatch spriteBatch() {
        // SpriteBatch and ShapeRenderer create GL meshes and shaders in their constructors, so
        // these providers may run only after a GL context exists.
        return new SpriteBatch();
    }

    @Provides
    @Singleton
    public static ShapeRenderer shapeRenderer() {
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        // TiledMapRenderer calls begin() without a shape type and switches it with set().
        shapeRenderer.setAutoShapeType(true);
        return shapeRenderer;
    }

    @Provides
    @Singleton
    public static ResourseManager resourseManager() {
        return new ResourseManager();
    }

    @Provides
    @Singleton
    public static VoiceServerClient mapClient() {
        return new VoiceServerClient();
    }
}
