package app.constants;

public final class EmptyStrings {

    public static final String EMPTY2 = "";
}
