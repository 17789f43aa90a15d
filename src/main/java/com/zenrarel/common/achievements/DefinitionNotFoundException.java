package com.zenrarel.common.achievements;

/**Exception to indicate that the achievement definition was not found */
public  class DefinitionNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
