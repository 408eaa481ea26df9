package sk.galnetor.alarm;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
