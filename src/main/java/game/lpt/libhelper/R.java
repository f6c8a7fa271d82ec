package game.lpt.libhelper;

public final class R {
    private R() {
    }
}
