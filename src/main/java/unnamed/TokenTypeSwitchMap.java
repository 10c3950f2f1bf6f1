/*
 * Builds, once at class load, an int table indexed by TokenType ordinal that gives each of
 * thirteen constants a fixed label from 1 to 13, so a switch can branch on these labels instead of
 * on ordinals.
 */
package unnamed;

// Maps TokenType constants to the case labels used by switch statements over them.
public abstract class TokenTypeSwitchMap {
  /**
   * Sized to hold every TokenType constant; any constant not assigned below keeps the default 0,
   * which matches no label.
   */
  public static final int[] $SwitchMap$unnamed$TokenType = new int[TokenType.values().length];

  static {
    // Each assignment has its own catch, so if a named constant is absent at run time its slot
    // stays 0 and the remaining entries are still filled.
    try {
      $SwitchMap$unnamed$TokenType[TokenType.ASSIGN.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.CONST.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.CREATE_ARRAY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.CREATE_OBJECT.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.EXPRESSION_LIST.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.GET.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.GET_INDEX.ordinal()] = 7;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.GET_PROPERTY.ordinal()] = 8;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.NULL.ordinal()] = 9;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.SET_PROPERTY.ordinal()] = 10;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.TYPEOF.ordinal()] = 11;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.UNDEFINED.ordinal()] = 12;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$unnamed$TokenType[TokenType.VAR.ordinal()] = 13;
    } catch (NoSuchFieldError e) {
    }
  }
}
