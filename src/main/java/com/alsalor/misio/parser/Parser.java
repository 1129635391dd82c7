/*
 * Contract for turning a response string into a BaseType model, signalling failure with
 * BaseException or ParseException.
 */
package com.alsalor.misio.parser;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.basic.ParseException;
import com.alsalor.misio.model.BaseType;

public interface Parser<T extends BaseType> {
    public T parse(String input) throws BaseException, ParseException;
}
