/*
 * Adapts a lambda to scene2d's ClickListener, which calls clicked after a press and release over
 * the actor; disabled actors are filtered out before the lambda runs.
 */
package com.elsatia.desk.ui.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;

/**
 * ClickListener made from a lambda; a click on a disabled actor is ignored.
 */
public class SimpleButtonClickListener extends ClickListener {

    public interface OnClick {
        void clicked(InputEvent event, float x, float y);
    }

    private final OnClick onClick;

    public SimpleButtonClickListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // getListenerActor is the actor the listener was added to; actors that are not Disableable
        // always reach the lambda.
        if (event.getListenerActor() instanceof Disableable d && d.isDisabled()) return;
        onClick.clicked(event, x, y);
    }
}
