package com.zenrarel.common.achievements;

/**Exception to indicate that the achievement definition was not formed properly */
public  class MalformedDefinitionException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
