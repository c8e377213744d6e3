/*
 * Supplies one-element message converter lists: Jackson for JSON, and JAXB for XML. Each call
 * builds a new converter. The lists from Collections.singletonList cannot be changed, so a caller
 * must copy one before adding to it.
 */
package com.syvavex.core.security.service.impl;

import java.util.Collections;
import java.util.List;

import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.http.converter.xml.Jaxb2RootElementHttpMessageConverter;

public final class BasicRequestFactory {

    private BasicRequestFactory() {
    }

    public static List<HttpMessageConverter<?>> getJsonMessageConverters() {
        return Collections.singletonList(new MappingJackson2HttpMessageConverter());
    }

    public static List<HttpMessageConverter<?>> getJaxbMessageConverters() {
        return Collections.singletonList(new Jaxb2RootElementHttpMessageConverter());
    }
}
