package app.constants;

public final class EmptyStrings {

  /** The empty string. */
  public static final String EMPTY = "";
}
