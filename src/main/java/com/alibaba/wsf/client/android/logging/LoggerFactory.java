package com.alibaba.wsf.client.android.logging;

public abstract class LoggerFactory {

    /**
     * volatile, so a factory set by one thread is seen by the others.
     */
    private static volatile LoggerFactory defaultFactory = null;

    private static LogLevel DEFAULT_LOGLEVEL = LogLevel.WARN;

    public static void setDefaultLoglevel(String logLevel) {
        LogLevel level = LogLevel.get(logLevel);
        // When LogLevel.get returns null, the current level is kept. The level is also pushed to
        // the current default factory.
        DEFAULT_LOGLEVEL = level == null ? DEFAULT_LOGLEVEL : level;
        if (defaultFactory != null) {
            defaultFactory.setDefaultLoglevel(DEFAULT_LOGLEVEL);
        }
    }

    static {
        String prefix = LoggerFactory.class.getName();

        // The console logger is the default logging framework
        LoggerFactory defaultFactory = new ConsoleLoggerFactory();
        // DEFAULT_LOGLEVEL is declared above this block, so it is already WARN here. A missing or
        // unrecognised wsf.client.loglevel property falls back to it. The property's level goes
        // only to the factory, not to DEFAULT_LOGLEVEL.
        LogLevel logLevel = LogLevel
                .get(System.getProperty("wsf.client.loglevel"));
        defaultFactory.setDefaultLoglevel(logLevel == null ? DEFAULT_LOGLEVEL : logLevel);
        defaultFactory
                .newInstance(prefix)
                .debug("Using console logger as the default logging framework");
        // Assigned only after the factory's level is set.
        LoggerFactory.defaultFactory = defaultFactory;
    }

    public static LoggerFactory getDefaultFactory() {
        return defaultFactory;
    }

    public static void setDefaultFactory(LoggerFactory defaultFactory) {
        // Null is rejected so getInstance can always call through. A newly set factory does not
        // receive DEFAULT_LOGLEVEL here.
        if (defaultFactory == null) {
            throw new NullPointerException("defaultFactory");
        }

        LoggerFactory.defaultFactory = defaultFactory;
    }

    public static Logger getInstance(Class<?> clazz) {
        return getInstance(clazz.getName());
    }

    /**
     * Creates a new logger instance with the specified name.
     *
     * @param name the name of the new logger
     */
    public static Logger getInstance(String name) {
        return getDefaultFactory().newInstance(name);
    }

    /**
     * Creates a new logger instance with the specified name.
     *
     * @param name the name of the new logger
     */
    protected abstract Logger newInstance(String name);

    protected abstract void setDefaultLoglevel(LogLevel loglevel);
}
