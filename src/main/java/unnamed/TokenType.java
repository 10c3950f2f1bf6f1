package unnamed;

/**
 * The kinds of expression node TokenTypeSwitchMap switches over.
 */
public enum TokenType {
    ASSIGN, CONST, CREATE_ARRAY, CREATE_OBJECT, EXPRESSION_LIST, GET, GET_INDEX, GET_PROPERTY, NULL,
    SET_PROPERTY, TYPEOF, UNDEFINED, VAR
}
