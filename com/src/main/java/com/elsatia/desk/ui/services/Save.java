/*
 * Stores the player name and a per-install UUID in libGDX preferences named "config". Construction
 * loads both and creates and flushes a random UUID the first time none is stored. save writes a
 * new name, flushes it, then reloads so the public name field matches what was stored.
 */
package com.elsatia.desk.ui.services;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Singleton
public class Save {

    /**
     * Gdx.app must already exist when this singleton is built, because the field initializer uses
     * it.
     */
    private final Preferences preferences = Gdx.app.getPreferences("config");

    public String name;
    private String uuid;

    @Inject
    public Save() {
        load();
    }

    public String uuid() {
        return uuid;
    }

    public void save(String name) {
        preferences.putString("name", name);
        preferences.flush();
        Gdx.app.log(getClass().getName(), "loaded preferences: " + this);

        load();
    }

    private void load() {
        name = preferences.getString("name", "player");
        if (preferences.contains("uuid")) {
            uuid = preferences.getString("uuid");
        } else {
            generateUuidAndSave();
        }
    }

    /**
     * Flushed at once so the same UUID is read back after a restart.
     */
    private void generateUuidAndSave() {
        uuid = UUID.randomUUID().toString();

        preferences.putString("uuid", uuid);
        preferences.flush();
        Gdx.app.log(getClass().getName(), "generated and saved new uuid: " + uuid);
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
