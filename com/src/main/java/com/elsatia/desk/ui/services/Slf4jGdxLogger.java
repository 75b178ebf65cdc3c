/*
 * Implements libGDX's ApplicationLogger by forwarding each call to an SLF4J logger fetched for
 * that call. log maps to info, error to error and debug to debug.
 */
package com.elsatia.desk.ui.services;

import com.badlogic.gdx.ApplicationLogger;

import org.slf4j.LoggerFactory;

/**
 * Routes libGDX logging to SLF4J under "GDX." + tag; Save's tag becomes
 * "GDX.com.elsatia.desk.ui.services.Save".
 */
public class Slf4jGdxLogger implements ApplicationLogger {
    @Override
    public void log(String tag, String message) {
        // The logger is fetched by name on every call, so any tag works without setup.
        LoggerFactory.getLogger("GDX." + tag).info(message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        // The throwable is the last argument, so SLF4J records its stack trace with the message.
        LoggerFactory.getLogger("GDX." + tag).info(message, exception);
    }

    @Override
    public void error(String tag, String message) {
        LoggerFactory.getLogger("GDX." + tag).error(message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        LoggerFactory.getLogger("GDX." + tag).error(message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        // Printed only when the SLF4J backend enables debug for the GDX.-prefixed name.
        LoggerFactory.getLogger("GDX." + tag).debug(message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        LoggerFactory.getLogger("GDX." + tag).debug(message, exception);
    }
}
