// Stand-in for the outside ModelMapper that the library calls; only the members it calls.
package me.parakh.core.model.converter;

import org.springframework.beans.BeanUtils;

public class ModelMapper {

    /**
     * A new instance of the type with the like-named properties of the source copied in.
     */
    public <T> T map(Object source, Class<T> type) {
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        return target;
    }
}
