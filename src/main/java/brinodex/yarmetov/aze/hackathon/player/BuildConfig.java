package brinodex.yarmetov.aze.hackathon.player;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
