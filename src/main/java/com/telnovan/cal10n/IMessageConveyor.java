package com.telnovan.cal10n;

/**
 * A <code>MessageConveyor</code> is responsible for delivering messages
 * identified by an enum class.
 * 
 */
public interface IMessageConveyor {

    /**
     * Obtains the message for the given key.
     * 
     * @param key
     *            the message key
     * @param objArray
     *            arguments for formatting
     * @return the message
     */
    <E extends Enum<?>> String getMessage(E key, Object... objArray) throws MessageConveyorException;

    /**
     * Same lookup as the enum-key form, with key and arguments bundled in one object.
     */
    String getMessage(MessageParameterObj tmpObj) throws MessageConveyorException;

}
