/*
 * Declares how the component builds four shared graphics and event services. @Singleton makes each
 * one be built at most once per component.
 */
package com.elsatia.desk.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.elsatia.desk.ui.events.EBus;
import com.elsatia.desk.ui.services.ResourseManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class GraphicsModule {

    @Provides
    @Singleton
    public static SpriteBatch spriteBatch(){
        return new SpriteBatch();
    }

    @Provides
    @Singleton
    public static ShapeRenderer shapeRenderer(){
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        // Lets callers begin without a shape type; the renderer switches type itself when a
        // different shape is drawn.
        shapeRenderer.setAutoShapeType(true);
        return shapeRenderer;
    }

    @Provides
    @Singleton
    public static EBus ebus(){
        return new EBus();
    }

    @Provides
    @Singleton
    public static ResourseManager resourseManager(){
        return new ResourseManager();
    }


}
