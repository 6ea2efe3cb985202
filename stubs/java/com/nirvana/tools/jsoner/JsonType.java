/*
 * Stand-in for com.nirvana.tools.jsoner.JsonType (an outside JSON helper library): made as an
 * anonymous subclass, new JsonType<Foo>() {}, it keeps Foo and makes new instances of it.
 */
package com.nirvana.tools.jsoner;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonType<T> {
    private final Class<T> type;

    @SuppressWarnings("unchecked")
    protected JsonType() {
        Type t = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        type = (Class<T>) (t instanceof ParameterizedType ? ((ParameterizedType) t).getRawType() : t);
    }

    public T newInstance() throws ReflectiveOperationException {
        return type.getDeclaredConstructor().newInstance();
    }
}
