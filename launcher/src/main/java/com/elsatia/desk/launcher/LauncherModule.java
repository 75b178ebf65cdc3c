/*
 * Static providers for the launcher's shared services; the Singleton scope makes a component build
 * each one at most once and reuse it.
 */
package com.elsatia.desk.launcher;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class LauncherModule {
    @Provides
    @Singleton
    public static SpriteBatch spriteBatch() {
        return new SpriteBatch();
    }
    @Provides
    @Singleton
    public static ShapeRenderer shapeRenderer() {
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        // Lets the renderer switch shape type itself when a draw call needs a different one,
        // instead of requiring begin with a matching type.
        shapeRenderer.setAutoShapeType(true);
        return shapeRenderer;
    }
    @Provides
    @Singleton
    public static EBus ebus() {
        return new EBus();
    }
    @Provides
    @Singleton
    public static ResourseManager resourseManager() {
        return new ResourseManager();
    }
}
