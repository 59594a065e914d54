package app.constants;

public final class EmptyStrings {
    public final static String EMPTY3 = "";
}
