/*
 * Holds the input for a page as a mutable form: name, alias, option key, content, description,
 * meta title, meta description, meta headers and an availability window. Callers fill it either
 * through the fluent with-methods or through the plain setters used by binding code. Each
 * with-method returns the instance cast to the type parameter FORM, so a subclass that passes
 * itself as FORM keeps its own type through a chain. addMetaHeader writes into whatever map
 * metaHeaders currently holds, so it works on the map most recently set.
 */
package io.lanrara.cms.page.data;

import jakarta.validation.constraints.NotNull;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * FORM is meant to be the concrete subclass. The cast to FORM is unchecked and erased, so if FORM
 * names an unrelated type, a ClassCastException appears only where the caller assigns the result.
 */
public class PageInputForm<FORM> {

    @NotNull
    protected String name;
    protected String alias;
    protected String optionKey;
    protected String content;
    protected String description;
    protected String metaTitle;
    /**
     * Starts as an empty HashMap so addMetaHeader can put entries with no setup. withMetaHeaders
     * and setMetaHeaders replace the map by reference and do not merge into it.
     */
    protected Map<String, String> metaHeaders = new HashMap<>();
    protected String metaDescription;
    protected LocalDateTime availableAt;
    protected LocalDateTime availableUntil;

    public FORM withAlias(String alias) {
        this.alias = alias;
        return (FORM) this;
    }

    public FORM withName(String name) {
        this.name = name;
        return (FORM) this;
    }

    public FORM withContent(String content) {
        this.content = content;
        return (FORM) this;
    }

    public FORM withDescription(String description) {
        this.description = description;
        return (FORM) this;
    }

    public FORM withMetaTitle(String metaTitle) {
        this.metaTitle = metaTitle;
        return (FORM) this;
    }

    public FORM withMetaHeaders(Map<String, String> metaHeaders) {
        this.metaHeaders = metaHeaders;
        return (FORM) this;
    }

    public FORM withMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
        return (FORM) this;
    }

    public FORM withAvailableAt(LocalDateTime availableAt) {
        this.availableAt = availableAt;
        return (FORM) this;
    }

    public FORM withAvailableUntil(LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
        return (FORM) this;
    }

    /**
     * Adds a header key with an empty value by delegating to the two-argument overload.
     */
    public FORM addMetaHeader(String key) {
        return addMetaHeader(key, "");
    }

    public FORM addMetaHeader(String key, String value) {
        // A null value becomes an empty string, so this method never stores a null value; for
        // example addMetaHeader("robots", null) stores robots mapped to an empty string. Adding an
        // existing key overwrites its earlier value.
        value = StringUtils.defaultString(value);

        metaHeaders.put(key, value);

        return (FORM) this;
    }

    public String getName() {
        return this.name;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getOptionKey() {
        return this.optionKey;
    }

    public String getContent() {
        return this.content;
    }

    public String getDescription() {
        return this.description;
    }

    public String getMetaTitle() {
        return this.metaTitle;
    }

    /**
     * Returns the live map, so changes the caller makes show up in this form.
     */
    public Map<String, String> getMetaHeaders() {
        return this.metaHeaders;
    }

    public String getMetaDescription() {
        return this.metaDescription;
    }

    public LocalDateTime getAvailableAt() {
        return this.availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return this.availableUntil;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setAlias(final String alias) {
        this.alias = alias;
    }

    public void setOptionKey(final String optionKey) {
        this.optionKey = optionKey;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setMetaTitle(final String metaTitle) {
        this.metaTitle = metaTitle;
    }

    public void setMetaHeaders(final Map<String, String> metaHeaders) {
        this.metaHeaders = metaHeaders;
    }

    public void setMetaDescription(final String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public void setAvailableAt(final LocalDateTime availableAt) {
        this.availableAt = availableAt;
    }

    public void setAvailableUntil(final LocalDateTime availableUntil) {
        this.availableUntil = availableUntil;
    }
}
